// Stand-in for Twitter Kit core (com.twitter.sdk.android.core, not served by any registry): a user's access token
// and secret. Sign-in stays signed out, so no token is ever made by the stand-in.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
