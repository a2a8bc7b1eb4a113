// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): the credentials of a signed-in session for the app's server. Sign-in stays signed out, so there are
// never any to give.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.Map;

public class cd {
    public cd(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
    }

    public Map<String, String> a() {
        throw new IllegalStateException("Digits sign-in is not available");
    }
}
