/*
 * Drives the first tab's member panel. It shows the member's name, point balance and profile
 * image, and offers two ad walls for earning points, a daily check-in and a promoted app-install
 * reward. Member data first arrives as a Parcelable argument. getMember later reloads it from the
 * server, after the check-in dialog closes and on the first resume after an ad wall was opened.
 * getDevApp fetches the promoted app into mDevInstallHandler, which the install click reads to
 * either open the store page or report the install and save the reward. Each server call uses a
 * builder-style data object that gets or posts a Config URL and answers through BaseResultListener
 * callbacks.
 */
package kr.ds.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nextapps.naswall.NASWall;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tnkfactory.ad.TnkSession;

import java.util.HashMap;
import java.util.Random;

import kr.ds.config.Config;
import kr.ds.data.BaseResultListener;
import kr.ds.data.DevInstallData;
import kr.ds.data.DevSaveData;
import kr.ds.data.MemberData;
import kr.ds.data.SummeryData;
import kr.ds.data.TodayData;
import kr.ds.handler.DevInstallHandler;
import kr.ds.handler.MemberHandler;
import kr.ds.handler.TodayHandler;
import kr.ds.mymunsang.MainActivity2;
import kr.ds.mymunsang.R;
import kr.ds.mymunsang.SubActivity;
import kr.ds.prferences.PrferencesSetting;
import kr.ds.utils.DsObjectUtils;

public class Tab1Fragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private View mView;

    private PrferencesSetting mPrferencesSetting;

    /**
     * Member read from the "data" argument in onCreateView; null when no arguments were set. While
     * it is empty, onViewCreated leaves the panel untouched and clicking the point label does
     * nothing.
     */
    private MemberHandler mSaveData;
    /**
     * Promoted app stored by the getDevApp callback; null until that callback runs with a result,
     * so every reader must check it first.
     */
    private DevInstallHandler mDevInstallHandler;

    private RelativeLayout mRelativeLayoutButton1, mRelativeLayoutButton2, mRelativeLayoutButton3;
    private LinearLayout mLinearLayoutButton5;

    private CircularImageView mCircularImageView;
    private TextView mTextViewName;

    /**
     * Static so other classes can reach the point label; onCreateView reassigns it, so it points
     * at the most recently created view.
     */
    public static TextView mTextViewPoint;

    private TextView mTextViewTitle, mTextViewInstall;

    /**
     * Set whenever an ad wall is opened; onResume reads it once to reload the member, so points
     * earned in the wall show on return.
     */
    private Boolean isLoding = false;


    /**
     * Stores the member in the argument bundle under "data", which onCreateView reads back as a
     * MemberHandler. The framework keeps argument bundles when it recreates a fragment, so the
     * member survives recreation.
     */
    public static Tab1Fragment newInstance(Parcelable Data) {
        Tab1Fragment myFragment = new Tab1Fragment();
        Bundle args = new Bundle();
        args.putParcelable("data", Data);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Keeps the host context for preferences, data loaders and resource lookups; every later
     * method assumes this has run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Reads the member argument and builds the preference helper that supplies the stored uid. It
     * then inflates the layout and routes the point label, the buttons and the install label to
     * this fragment's onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mSaveData = getArguments().getParcelable("data");
        }

        mPrferencesSetting = new PrferencesSetting(mContext);

        mView = inflater.inflate(R.layout.tab1_fragment, null);

        mCircularImageView = (CircularImageView) mView.findViewById(R.id.circularImageView);
        mTextViewName = (TextView) mView.findViewById(R.id.textView_name);
        mTextViewPoint = (TextView) mView.findViewById(R.id.textView_point);
        mTextViewPoint.setOnClickListener(this);

        mRelativeLayoutButton1 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button1);
        mRelativeLayoutButton1.setOnClickListener(this);
        mRelativeLayoutButton2 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button2);
        mRelativeLayoutButton2.setOnClickListener(this);
        mRelativeLayoutButton3 = (RelativeLayout) mView.findViewById(R.id.relativeLayout_button3);
        mRelativeLayoutButton3.setOnClickListener(this);

        mLinearLayoutButton5 = (LinearLayout) mView.findViewById(R.id.linearLayout_button5);
        mLinearLayoutButton5.setOnClickListener(this);

        mTextViewTitle = (TextView) mView.findViewById(R.id.textView_title);
        mTextViewInstall = (TextView) mView.findViewById(R.id.textView_install);
        mTextViewInstall.setOnClickListener(this);

        return mView;
    }

    /**
     * Fills the panel only when the argument member is non-empty. Labels are cleared first, then
     * each field is set only if present; for example, point "150" shows as "(150P)". Without an
     * image URL the launcher icon is drawn instead. The promoted app is fetched in every case,
     * logged in or not.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData)) {
            setLayoutLogin();
            if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData.getMmd_name())) {
                mTextViewName.setText(mSaveData.getMmd_name() + "님 환영 합니다.");
            }
            if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData.getMmd_point())) {
                mTextViewPoint.setText("(" + mSaveData.getMmd_point() + "P)");
            }
            if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData.getMmd_image())) {
                // All listener callbacks are empty; the image loader itself puts the downloaded
                // image into the view.
                ImageLoader.getInstance().displayImage(mSaveData.getMmd_image(), mCircularImageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                setCircularImageViewLogin();
            }
        }

        getDevApp();

    }

    /**
     * Opens one of the two ad walls at random. nextInt(2) yields 0 or 1: 1 shows the TnkSession
     * list and 0 opens NASWall, each with about even chance. Both use the stored uid as the user
     * identity; with no uid nothing opens and isLoding stays unchanged.
     */
    public void getPointView() {

        Random rand = new Random();
        int index = rand.nextInt(2);
        if (index == 1) {
            if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
                TnkSession.setUserName(mContext, mPrferencesSetting.getMmdUid());
                TnkSession.showAdList(mContext, getString(R.string.app_name));
                isLoding = true;
            }
        } else {
            if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
                NASWall.init(mContext, false);
                NASWall.open(getActivity(), mPrferencesSetting.getMmdUid());
                isLoding = true;
            }
        }
    }

    /**
     * Clears name and point labels so a field missing from the new data does not keep the old
     * value.
     */
    private void setLayoutLogin() {
        mTextViewPoint.setText("");
        mTextViewName.setText("");
    }

    /**
     * Fallback profile bitmap now shown; kept so it can be recycled before a new one replaces it.
     */
    private Bitmap mProfile;

    /**
     * Draws the launcher icon with a fixed one-unit border as the profile. The previous fallback
     * bitmap is recycled first, so repeated calls do not keep several decoded copies.
     */
    private void setCircularImageViewLogin() {
        if (mCircularImageView != null) {

            if (mProfile != null) {
                mProfile.recycle();
            }

            mProfile = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            mCircularImageView.setImageBitmap(mProfile);
            mCircularImageView.setBorderColor(0xFF646569);
            mCircularImageView.setBorderWidth(1);
        }
    }

    /**
     * Reloads the member by posting the stored uid to the member URL; without a stored uid no
     * request is made. On a non-null result the labels are cleared and refilled as in
     * onViewCreated. The raw point value, without brackets or suffix, is also copied to
     * MainActivity2's point label when that label exists.
     */
    private void getMember() {
        HashMap item = new HashMap<>();
        if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
            item.put("mmd_uid", mPrferencesSetting.getMmdUid());
            new MemberData(mContext)
                    .clear()
                    .setCallBack(new BaseResultListener() {
                        @Override
                        public <T> void OnComplete(T t) {
                            MemberHandler resultData = (MemberHandler) t;
                            if (resultData != null) {
                                setLayoutLogin();
                                if (!DsObjectUtils.getInstance(mContext).isEmpty(resultData.getMmd_point())) {
                                    // Null check because that activity's label may not have been
                                    // created while this fragment is shown.
                                    if(MainActivity2.mTextViewPoint != null ){
                                        MainActivity2.mTextViewPoint.setText(resultData.getMmd_point());
                                    }
                                }
                                if (!DsObjectUtils.getInstance(mContext).isEmpty(resultData.getMmd_name())) {
                                    mTextViewName.setText(resultData.getMmd_name() + "님 환영 합니다.");
                                }
                                if (!DsObjectUtils.getInstance(mContext).isEmpty(resultData.getMmd_point())) {
                                    mTextViewPoint.setText("(" + resultData.getMmd_point() + "P)");
                                }
                                if (!DsObjectUtils.getInstance(mContext).isEmpty(resultData.getMmd_image())) {
                                    ImageLoader.getInstance().displayImage(resultData.getMmd_image(), mCircularImageView, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                } else {
                                    setCircularImageViewLogin();
                                }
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
    }

    /**
     * Loads the promoted app with a plain get. A non-null result is stored and its title and point
     * value are shown; for example, title "A" with pointer 300 gives "A 300P". Messages and empty
     * completions are ignored, so on failure mDevInstallHandler stays null and the install click
     * does nothing.
     */
    public void getDevApp() {
        new DevInstallData(mContext)
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T t) {

                        if (t != null) {
                            mDevInstallHandler = (DevInstallHandler) t;
                            mTextViewTitle.setText(mDevInstallHandler.getTitle() + " " + mDevInstallHandler.getPointer() + "P");

                        }
                    }

                    @Override
                    public <T> void OnComplete() {

                    }

                    @Override
                    public void OnMessage(String msg) {

                    }
                })
                .setUrl(Config.URL + Config.URL_XML + Config.URL_DEV_INSTALL)
                .getView();
    }


    /**
     * Reports whether the promoted package is installed by asking the package manager for its
     * launch intent; an empty package name counts as not installed. Requires mDevInstallHandler to
     * be non-null, which onClick checks before calling.
     */
    public boolean isDevAppChck() {
        if (!DsObjectUtils.isEmpty(mDevInstallHandler.dev_package)) {
            // installed apps have a launch intent
            Intent appStartIntent = mContext.getPackageManager().getLaunchIntentForPackage(mDevInstallHandler.dev_package);
            return appStartIntent != null;
        }
        return false;
    }

    /**
     * Routes clicks by view id. Both ad wall buttons set isLoding so onResume reloads points after
     * the wall closes. The point label opens the point history only when a member was passed in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relativeLayout_button1: {

                if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
                    TnkSession.setUserName(mContext, mPrferencesSetting.getMmdUid());
                    TnkSession.showAdList(mContext, getString(R.string.app_name));
                    isLoding = true;
                }
            }
            break;

            case R.id.relativeLayout_button2: {

                if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
                    NASWall.init(mContext, false);
                    NASWall.open(getActivity(), mPrferencesSetting.getMmdUid());
                    isLoding = true;
                }
            }
            break;


            case R.id.textView_point: {

                if (!DsObjectUtils.getInstance(mContext).isEmpty(mSaveData)) {
                    Intent intent = new Intent(mContext, SubActivity.class);
                    intent.putExtra("title", "포인트 적립 내역");
                    intent.putExtra("position", Config.SUB_POINTLIST_FRAGMENT);
                    startActivity(intent);
                }

            }
            break;

            case R.id.linearLayout_button5: {

                TodayCheck();
            }
            break;

            // Nothing happens until getDevApp has stored an app. If the app is installed and uid,
            // type, key and package are all set, the install is reported with a get carrying key,
            // type and uid as query parameters. A server message from that report is shown as a
            // toast. If the app is not installed, its store page opens with a hint toast; an
            // installed app with any empty field does nothing.
            case R.id.textView_install: {
                if (DsObjectUtils.getInstance(mContext).isEmpty(mDevInstallHandler)) {
                    break;
                }
                if (isDevAppChck()) {
                    if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
                        if (!DsObjectUtils.getInstance(mContext).isEmpty(mDevInstallHandler.getType())) {
                            if (!DsObjectUtils.getInstance(mContext).isEmpty(mDevInstallHandler.getKey())) {
                                if (!DsObjectUtils.getInstance(mContext).isEmpty(mDevInstallHandler.getDev_package())) {
                                    new SummeryData(mContext)
                                            .clear()
                                            .setCallBack(new BaseResultListener() {
                                                @Override
                                                public <T> void OnComplete(T t) {
                                                }

                                                // The reward is posted only from this no-argument
                                                // completion of the report. The saved price is the
                                                // same pointer value shown in the title.
                                                @Override
                                                public <T> void OnComplete() {
                                                    HashMap item = new HashMap<>();
                                                    item.put("mmd_uid", mPrferencesSetting.getMmdUid());
                                                    item.put("type", mDevInstallHandler.getType());
                                                    item.put("key", mDevInstallHandler.getKey());
                                                    item.put("price", mDevInstallHandler.getPointer());
                                                    item.put("title", mDevInstallHandler.getTitle());
                                                    new DevSaveData(mContext)
                                                            .clear()
                                                            .setCallBack(new BaseResultListener() {
                                                                @Override
                                                                public <T> void OnComplete(T t) {

                                                                }

                                                                @Override
                                                                public <T> void OnComplete() {

                                                                }

                                                                @Override
                                                                public void OnMessage(String msg) {

                                                                }
                                                            })
                                                            .setUrl(Config.URL + Config.URL_XML + Config.URL_DEV_SAVE)
                                                            .getViewPost(item);
                                                }

                                                @Override
                                                public void OnMessage(String msg) {
                                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .setUrl(Config.URL + Config.URL_XML + Config.URL_DEV_INSTALL_OK)
                                            .setParam("?key=" + mDevInstallHandler.getKey() + "&type=" + mDevInstallHandler.getType() + "&mmd_uid=" + mPrferencesSetting.getMmdUid())
                                            .getView();
                                }
                            }
                        }
                    }
                } else {

                    // The market URI hands the package id to whichever store app handles it.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("market://details?id=" + mDevInstallHandler.getDev_package()));
                    startActivity(goToMarket);
                    Toast.makeText(mContext, "어플 설치 후 적립 가능 합니다.", Toast.LENGTH_SHORT).show();
                }
            }
            break;


        }
    }


    /**
     * Posts the stored uid to the daily check-in URL and shows the server's message in a dialog;
     * no uid means no request. isAdded is checked because the answer can arrive after the fragment
     * has left its activity, when there is no fragment manager to show the dialog on. Closing the
     * dialog dismisses it and reloads the member so new points appear.
     */
    public void TodayCheck() {
        HashMap item = new HashMap<>();
        if (!DsObjectUtils.getInstance(mContext).isEmpty(mPrferencesSetting.getMmdUid())) {
            item.put("mmd_uid", mPrferencesSetting.getMmdUid());
            new TodayData(mContext)
                    .clear()
                    .setCallBack(new BaseResultListener() {
                        @Override
                        public <T> void OnComplete(T t) {

                            TodayHandler resultData = (TodayHandler) t;
                            if (resultData != null && isAdded()) {

                                final CustomDialogFragment mDialog = new CustomDialogFragment(resultData.getMsg(), false);
                                mDialog.setCallback(new CustomDialogFragment.ResultListener() {
                                    @Override
                                    public void OnFinish() {
                                        mDialog.dismiss();
                                        getMember();
                                    }

                                    @Override
                                    public void OnOk() {

                                    }
                                });
                                mDialog.show(getFragmentManager(), null);

                            }
                        }

                        @Override
                        public <T> void OnComplete() {

                        }

                        @Override
                        public void OnMessage(String msg) {

                        }
                    })
                    .setUrl(Config.URL + Config.URL_XML + Config.URL_TODAY)
                    .getViewPost(item);
        }

    }

    /**
     * Refreshes the member once after returning from an ad wall. The flag is cleared before the
     * reload so later resumes do not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoding) {
            isLoding = false;
            getMember();
        }
    }

}
