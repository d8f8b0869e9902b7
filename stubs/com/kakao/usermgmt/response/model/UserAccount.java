// Stand-in for Kakao's sign-in SDK (not served here): just what the app calls.
package com.kakao.usermgmt.response.model;

import com.kakao.util.OptionalBoolean;

public class UserAccount {
    private final String email;
    private final Profile profile;

    public UserAccount(String email, Profile profile) {
        this.email = email;
        this.profile = profile;
    }

    public String getEmail() {
        return email;
    }

    public OptionalBoolean emailNeedsAgreement() {
        return email == null ? OptionalBoolean.TRUE : OptionalBoolean.FALSE;
    }

    public Profile getProfile() {
        return profile;
    }

    public OptionalBoolean profileNeedsAgreement() {
        return profile == null ? OptionalBoolean.TRUE : OptionalBoolean.FALSE;
    }
}
