// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
// The session opens when the run has given an account as system properties (kakao.id,
// kakao.nickname, kakao.image, kakao.thumbnail, kakao.email); without kakao.id it fails.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session CURRENT = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private boolean opened;

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** No token is cached here, so only an already open session counts. */
    public boolean checkAndImplicitOpen() {
        return opened;
    }

    public void open(AuthType authType, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            opened = System.getProperty("kakao.id") != null;
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                if (opened) {
                    callback.onSessionOpened();
                } else {
                    callback.onSessionOpenFailed(new KakaoException("no Kakao account given to the stand-in"));
                }
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        opened = false;
    }
}
