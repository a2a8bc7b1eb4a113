// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): a signed-in session, whose auth token is field d. Sign-in stays signed out, so none is made.
package com.digits.sdk.android;

public class ch_2 {
    public final Object d;

    ch_2(Object authToken) {
        this.d = authToken;
    }
}
