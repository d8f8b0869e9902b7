// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
// me answers with the account given as system properties while the session is open.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.usermgmt.response.model.Profile;
import com.kakao.usermgmt.response.model.UserAccount;

public class UserManagement {
    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void me(MeV2ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Session.getCurrentSession().isOpened()) {
                callback.onSessionClosed(new ErrorResult("session is closed"));
                return;
            }
            try {
                long id = Long.parseLong(System.getProperty("kakao.id"));
                Profile profile = new Profile(System.getProperty("kakao.nickname"),
                        System.getProperty("kakao.image"), System.getProperty("kakao.thumbnail"));
                callback.onSuccess(new MeV2Response(id, new UserAccount(System.getProperty("kakao.email"), profile)));
            } catch (RuntimeException e) {
                callback.onFailure(new ErrorResult(String.valueOf(e)));
            }
        });
    }

    public void requestLogout(LogoutResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Session.getCurrentSession().close();
            callback.onCompleteLogout();
        });
    }
}
