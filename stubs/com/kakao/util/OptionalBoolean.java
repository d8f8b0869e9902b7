// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
package com.kakao.util;

public enum OptionalBoolean {
    TRUE, FALSE, NONE
}
