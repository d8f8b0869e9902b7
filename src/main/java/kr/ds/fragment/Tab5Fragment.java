/*
 * Shows the member menu tab. Two buttons open SubActivity on the point history or the purchase
 * history, and a third opens a server page in whatever app handles the URL. The member passed
 * through newInstance only serves as a gate: while it is empty the two history buttons do nothing,
 * while the page button always works.
 */
package kr.ds.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import kr.ds.config.Config;
import kr.ds.handler.MemberHandler;
import kr.ds.mymunsang.R;
import kr.ds.mymunsang.SubActivity;
import kr.ds.prferences.PrferencesSetting;
import kr.ds.utils.DsObjectUtils;

public class Tab5Fragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private View mView;

    private PrferencesSetting mPrferencesSetting;

    /**
     * Member read from the "data" argument in onCreateView; only checked for emptiness, never read
     * field by field.
     */
    private MemberHandler mSaveData;

    private RelativeLayout mRelativeLayoutButton1, mRelativeLayoutButton2, mRelativeLayoutButton3;


    /**
     * Same argument scheme as the first tab: the member is stored under "data" and read back in
     * onCreateView.
     */
    public static Tab5Fragment newInstance(Parcelable Data) {
        Tab5Fragment myFragment = new Tab5Fragment();
        Bundle args = new Bundle();
        args.putParcelable("data", Data);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mSaveData = getArguments().getParcelable("data");
        }

        mPrferencesSetting = new PrferencesSetting(mContext);

        mView = inflater.inflate(R.layout.tab5_fragment, null);

        mRelativeLayoutButton1 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button1);
        mRelativeLayoutButton1.setOnClickListener(this);
        mRelativeLayoutButton2 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button2);
        mRelativeLayoutButton2.setOnClickListener(this);
        mRelativeLayoutButton3 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button3);
        mRelativeLayoutButton3.setOnClickListener(this);

        return mView;
    }


    /**
     * Each history button passes a title and a position constant as extras that SubActivity
     * receives. The third button builds its URL from the Config parts and hands it to ACTION_VIEW
     * with no member check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relativeLayout_button1: {

                if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData)) {
                    Intent intent = new Intent(mContext, SubActivity.class);
                    intent.putExtra("title", "포인트 적립 내역");
                    intent.putExtra("position", Config.SUB_POINTLIST_FRAGMENT);
                    startActivity(intent);
                }
            }
            break;

            case R.id.relativeLayout_button2: {

                if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData)) {
                    Intent intent = new Intent(mContext, SubActivity.class);
                    intent.putExtra("title", "상품 구매 내역");
                    intent.putExtra("position", Config.SUB_KEYLIST_FRAGMENT);
                    startActivity(intent);
                }
            }
            break;

            case R.id.relativeLayout_button3: {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.URL + Config.URL_XML + Config.URL_AGREE2));
                startActivity(intent);
            }
            break;
        }
    }


}
