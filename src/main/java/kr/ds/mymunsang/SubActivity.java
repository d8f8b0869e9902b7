/*
 * Sets the title from the intent and adds one history fragment. On recreation the fragment manager
 * restores the fragment it already holds, so a new one is added only on a first start.
 */
package kr.ds.mymunsang;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kr.ds.config.Config;
import kr.ds.fragment.KeyListFragment;
import kr.ds.fragment.PointListFragment;

/**
 * Shows the intent's "title" and, by its "position", the point or the purchase history.
 */
public class SubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        ((TextView) findViewById(R.id.textView_title)).setText(getIntent().getStringExtra("title"));

        if (savedInstanceState == null) {
            Fragment fragment;
            // Only SUB_KEYLIST_FRAGMENT picks the purchase list; a missing or any other position
            // falls back to the point list.
            if (getIntent().getIntExtra("position", Config.SUB_POINTLIST_FRAGMENT) == Config.SUB_KEYLIST_FRAGMENT) {
                fragment = new KeyListFragment();
            } else {
                fragment = new PointListFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
        }
    }

}
