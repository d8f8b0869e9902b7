// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
package com.kakao.auth;

public enum AuthType {
    KAKAO_LOGIN_ALL
}
