// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): sign-in settings, made by the nested builder from its callback (d) and theme (e).
package com.digits.sdk.android;

public class bh {
    final g_2 callback;
    final int theme;

    bh(g_2 callback, int theme) {
        this.callback = callback;
        this.theme = theme;
    }

    public static class a_2 {
        public g_2 d;
        public int e;

        public bh a() {
            return new bh(d, e);
        }
    }
}
