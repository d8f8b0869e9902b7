// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
