// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): the sign-in callback.
package com.digits.sdk.android;

public abstract class g_2 {
    public abstract void success(ch_2 session, String phoneNumber);

    public abstract void failure(cb exception);
}
