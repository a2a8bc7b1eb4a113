// Stand-in for a Twitter Kit class that older files reference under a scrambled name (not decoded): the kit made
// with the app's auth config, whose config is read back from c().d. Sign-in stays signed out.
package com.twitter.sdk.android.core;

public class s {
    private static volatile s instance;

    public final TwitterAuthConfig d;

    public s(TwitterAuthConfig authConfig) {
        this.d = authConfig;
        instance = this;
    }

    /** The kit made last, or null before one is made. */
    public static s c() {
        return instance;
    }
}
