// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): starts sign-in. Digits is not available, so sign-in stays signed out and the callback hears of it.
package com.digits.sdk.android;

public class au {
    public static void a(bh settings) {
        if (settings.callback != null) {
            settings.callback.failure(new cb("Digits sign-in is not available"));
        }
    }
}
