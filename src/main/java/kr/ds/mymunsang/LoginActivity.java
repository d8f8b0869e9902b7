/*
 * Kakao login screen. On start it fetches an agreement text from the server into mTextViewMsg, and
 * tapping the Kakao button opens a Kakao session only if the terms box is checked. When the
 * session opens, SessionCallback calls requestMe, which reads the Kakao profile and posts it with
 * the stored "token" preference to the SNS login URL through JoinData. A non-null MemberHandler
 * reply stores the member UID and type "kakao" in PrferencesSetting and ends the activity with
 * RESULT_OK. The Back key instead finishes and kills the whole process.
 */
package kr.ds.mymunsang;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.usermgmt.response.model.Profile;
import com.kakao.usermgmt.response.model.UserAccount;
import com.kakao.util.OptionalBoolean;
import com.kakao.util.exception.KakaoException;
import com.tnkfactory.ad.Logger;

import java.security.MessageDigest;
import java.util.HashMap;

import kr.ds.config.Config;
import kr.ds.data.AgreeData;
import kr.ds.data.BaseResultListener;
import kr.ds.data.JoinData;
import kr.ds.fragment.CustomDialogFragment;
import kr.ds.handler.AgreeHandler;
import kr.ds.handler.MemberHandler;
import kr.ds.prferences.PrferencesSetting;
import kr.ds.utils.DsObjectUtils;
import kr.ds.utils.SharedPreference;

public class LoginActivity extends BaseActivity implements OnClickListener {

    /**
     * Terms-agreement box; its state gates the Kakao login in onClick.
     */
    private CheckBox mCheckBox;
    private LinearLayout mLinearLayoutKakao;
    /**
     * The same callback object is added to the session on each login tap and removed in onDestroy,
     * so it must stay one instance.
     */
    private SessionCallback mKakaoCallback;

    /**
     * Profile values that requestMe fills from the Kakao reply and sends to the server; name and
     * image stay null when the account has no profile.
     */
    private String mmd_name;
    private String mmd_image;
    private String mmd_kakao_id;
    private PrferencesSetting mPrferencesSetting;
    private TextView mTextViewMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mPrferencesSetting = new PrferencesSetting(getApplicationContext());
        mLinearLayoutKakao = (LinearLayout) findViewById(R.id.linearLayout_kakaologin);
        mLinearLayoutKakao.setOnClickListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.checkBox);

        // Logs every signing-key hash of the package; BaseActivity.onCreate has already logged the
        // first one in no-wrap form.
        this.getAppKeyHash(getApplicationContext());

        mKakaoCallback = new SessionCallback();

        mTextViewMsg = (TextView) findViewById(R.id.textView_msg);

        // Requests the agreement data from Config.URL + URL_XML + URL_AGREE. OnComplete casts the
        // result to AgreeHandler, and the other two callbacks ignore their input.
        new AgreeData(getApplicationContext())
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T mData) {
                        AgreeHandler mAgreeHandler = (AgreeHandler) mData;

                        if (mAgreeHandler != null) {
                            // An empty or missing message keeps whatever text the layout set.
                            if (!DsObjectUtils.getInstance(getApplicationContext()).isEmpty(mAgreeHandler.getMsg())) {
                                mTextViewMsg.setText(mAgreeHandler.getMsg());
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
                .setUrl(Config.URL + Config.URL_XML + Config.URL_AGREE)
                .getView();

    }

    private void requestMe() {
        Log.i("TEST", "0");
        // Asks Kakao for the current user. A failure or a closed session is only logged, so the
        // screen stays open and the user may tap again.
        UserManagement.getInstance().me(new MeV2ResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.d("failed to get user info. msg=" + errorResult);
                Log.i("TEST", "1");
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Logger.d("user id : " + errorResult.getErrorMessage());
                Log.i("TEST", "2");
            }

            @Override
            public void onSuccess(MeV2Response userProfile) {
                Log.i("TEST", "" + userProfile.getId());
                Log.i("TEST", "3");

                UserAccount kakaoAccount = userProfile.getKakaoAccount();
                // Without a Kakao account object, nothing is sent to the server and the activity
                // stays open.
                if (kakaoAccount != null) {
                    String email = kakaoAccount.getEmail();
                    if (email != null) {
                        Logger.d("TEST: " + email);
                    } else if (kakaoAccount.emailNeedsAgreement() == OptionalBoolean.TRUE) {
                        // 동의 요청 후 이메일 획득 가능
                    } else {
                        // 이메일 획득 불가
                    }

                    // 프로필 정보 획득
                    Profile profile = kakaoAccount.getProfile();

                    if (profile != null) {
                        Log.i("TEST", profile.getNickname());
                        Log.i("TEST: ", profile.getProfileImageUrl());
                        Log.i("TEST: ", profile.getThumbnailImageUrl());
                    } else if (kakaoAccount.profileNeedsAgreement() == OptionalBoolean.TRUE) {
                        // 동의 요청 후 프로필 정보 획득 가능
                    } else {
                        // 프로필 획득 불가
                    }
                    // Kakao's numeric user id becomes the string the server receives as
                    // mmd_kakao_id.
                    mmd_kakao_id = String.valueOf(userProfile.getId());
                    mmd_name = profile != null ? profile.getNickname() : null;
                    mmd_image = profile != null ? profile.getProfileImageUrl() : null;

                    // Form fields for the POST; mmd_type is fixed to "kakao", matching the type
                    // saved locally on success.
                    HashMap<String, String> mSubmitList = new HashMap<String, String>();
                    mSubmitList.put("mmd_kakao_id", mmd_kakao_id);
                    mSubmitList.put("mmd_name", mmd_name);
                    mSubmitList.put("mmd_image", mmd_image);
                    mSubmitList.put("mmd_type", "kakao");
                    // reg_id is the value stored under "token", the same key IntroActivity checks
                    // before deciding how long to wait.
                    mSubmitList.put("reg_id", SharedPreference.getSharedPreference(getApplicationContext(), "token"));

                    // Posts the form to Config.URL + URL_XML + URL_LOGIN_SNS; the reply arrives in
                    // OnComplete as a MemberHandler.
                    new JoinData(getApplicationContext())
                            .clear()
                            .setCallBack(new BaseResultListener() {
                                @Override
                                public <T> void OnComplete(T mData) {
                                    MemberHandler mMemberHandler = (MemberHandler) mData;
                                    // A null reply leaves the user on this screen with nothing
                                    // saved.
                                    if (mMemberHandler != null) {
                                        Log.i("TEST----", "" + mMemberHandler.getMmd_uid());
                                        mPrferencesSetting = new PrferencesSetting(getApplicationContext());
                                        // The UID and the type are stored before finishing, so
                                        // code that reads PrferencesSetting once this screen
                                        // closes sees the logged-in member.
                                        mPrferencesSetting.setMmdUid(mMemberHandler.getMmd_uid());
                                        mPrferencesSetting.setMmdType("kakao");
                                        // RESULT_OK is set before finish so it reaches the
                                        // activity that started this one for a result.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }

                                @Override
                                public <T> void OnComplete() {

                                }

                                @Override
                                public void OnMessage(String msg) {
                                    // Any message passed to OnMessage is shown as a short toast,
                                    // and nothing is saved.
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setUrl(Config.URL + Config.URL_XML + Config.URL_LOGIN_SNS)
                            .getViewPost(mSubmitList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.linearLayout_kakaologin:
                // An unchecked terms box shows a dialog instead of starting the login; its finish
                // callback only dismisses it.
                if (mCheckBox.isChecked()) {
                    isKakaoLogin();
                } else {
                    final CustomDialogFragment mDialog = new CustomDialogFragment("이용약관 동의 체크 하셔야 가능합니다.", false);
                    mDialog.setCallback(new CustomDialogFragment.ResultListener() {
                        @Override
                        public void OnOk() {

                        }

                        @Override
                        public void OnFinish() {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show(getSupportFragmentManager(), null);
                }

                break;
        }
    }

    /*
     * getAppKeyHash
     */
    private void getAppKeyHash(Context context) {
        // Hashes each signature with SHA-1 and logs it with Base64 default flags, which end in a
        // line break. Any exception is logged and ends the loop.
        try {
            PackageInfo info = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("Hash key", new String(
                        Base64.encode(md.digest(), 0)));
            }
        } catch (Exception e) {
            Log.e("name not found", e.toString());
        }

    }

    /*
     * isKakaoLogin
     */
    private void isKakaoLogin() {
        // The callback is registered before opening, so onSessionOpened or onSessionOpenFailed
        // reaches this activity.
        Session.getCurrentSession().addCallback(mKakaoCallback);
        // checkAndImplicitOpen reuses a cached session if one is valid; open then starts a login
        // with every Kakao login type allowed.
        Session.getCurrentSession().checkAndImplicitOpen();
        Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, LoginActivity.this);
    }

    /**
     * Bridges Kakao session events to this activity: an opened session leads to requestMe, and a
     * failed one is only logged.
     */
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            Log.i("TEST", "onSessionOpened");
            // 카카오 회원 정보 가져오기
            requestMe();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            Log.i("TEST", "onSessionOpenFailed");
            if (exception != null) {
                Log.i("TEST", "" + exception.getMessage());
                Logger.e(String.valueOf(exception));
            }
        }
    }

    /*
     * isLogout
     */
    public void isKakaoLogout() {
        // Asks Kakao to log the user out; the completion callback does nothing, so no local
        // preference is cleared here.
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
                // 로그아웃이 성공했을 때 호출됨
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TEST", "onActivityResult--");
        // Results from Kakao's login screen are handed to the session first; when it handles one
        // it returns true and the method stops, and other results get no further handling.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            Log.i("TEST", "카카오톡 onActivityResult");
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TEST", "onDestroy");
        // Removing the callback stops session events from reaching this destroyed activity.
        if (mKakaoCallback != null)
            Session.getCurrentSession().removeCallback(mKakaoCallback);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task behind, finishes and kills the process, so the app closes fully
        // instead of returning to an earlier screen; returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
