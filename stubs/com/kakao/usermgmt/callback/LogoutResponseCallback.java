// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
