/*
 * Hosts the point header and a fragment container, and holds the member record from MemberData
 * that every tab is built from. onCreate sends the user to LoginActivity when no uid is stored,
 * otherwise it loads the member at once; a successful login result loads it too. Each load writes
 * the points into the static header view, and the first load opens the home tab, since setTab does
 * nothing while no member is loaded. getMember is public, so a fragment can reload the points
 * after a purchase.
 */
package kr.ds.mymunsang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import kr.ds.config.Config;
import kr.ds.data.BaseResultListener;
import kr.ds.data.MemberData;
import kr.ds.fragment.CategoryListFragment;
import kr.ds.fragment.Tab1Fragment;
import kr.ds.fragment.Tab5Fragment;
import kr.ds.handler.MemberHandler;
import kr.ds.prferences.PrferencesSetting;
import kr.ds.utils.DsObjectUtils;

/**
 * The main screen: the member's points in the header and the home, store and my page tabs. Without
 * a stored member it asks LoginActivity first.
 */
public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the login screen's result.
     */
    private static final int REQUEST_LOGIN = 1;

    /**
     * Static, so it holds the header view of the most recently created instance and is shared by
     * every instance.
     */
    public static TextView mTextViewPoint;

    private PrferencesSetting mPrferencesSetting;
    private MemberHandler mMemberHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Every screen after this one shows images through the loader, so it is set up first.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        mTextViewPoint = (TextView) findViewById(R.id.textView_point);
        findViewById(R.id.textView_tab1).setOnClickListener(this);
        findViewById(R.id.textView_tab2).setOnClickListener(this);
        findViewById(R.id.textView_tab5).setOnClickListener(this);

        mPrferencesSetting = new PrferencesSetting(getApplicationContext());
        // An empty uid, the default when none was saved, means no member is signed in.
        if (DsObjectUtils.isEmpty(mPrferencesSetting.getMmdUid())) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            getMember();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login loads no member, so no tab is ever shown.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getMember();
        }
    }

    /**
     * Loads the stored member and shows its points. The home tab opens with the first load.
     */
    public void getMember() {
        HashMap<String, String> item = new HashMap<>();
        item.put("mmd_uid", mPrferencesSetting.getMmdUid());
        new MemberData(getApplicationContext())
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T data) {
                        // Checked before the assignment, so later loads, such as the refresh after
                        // a purchase, only update the points and keep the current tab.
                        boolean isFirst = mMemberHandler == null;
                        mMemberHandler = (MemberHandler) data;
                        mTextViewPoint.setText(mMemberHandler.getMmd_point());
                        if (isFirst) {
                            setTab(R.id.textView_tab1);
                        }
                    }

                    @Override
                    public <T> void OnComplete() {

                    }

                    @Override
                    public void OnMessage(String msg) {

                    }
                })
                .setUrl(Config.URL + Config.URL_XML + Config.URL_MEMBER)
                .getViewPost(item);
    }

    private void setTab(int id) {
        // Tab clicks before the first load are ignored; isFinishing prevents a fragment
        // transaction on an activity that is closing.
        if (mMemberHandler == null || isFinishing()) {
            return;
        }
        Fragment fragment;
        switch (id) {
            case R.id.textView_tab2:
                fragment = CategoryListFragment.newInstance(mMemberHandler);
                break;

            case R.id.textView_tab5:
                fragment = Tab5Fragment.newInstance(mMemberHandler);
                break;

            // Any other id, including textView_tab1, opens the home tab.
            default:
                fragment = Tab1Fragment.newInstance(mMemberHandler);
                break;
        }
        // commitAllowingStateLoss lets a switch run after the state was saved, at the cost of that
        // change being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        setTab(v.getId());
    }

}
