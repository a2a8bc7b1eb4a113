// Stand-in for Twitter Kit core (com.twitter.sdk.android.core, not served by any registry): the app's consumer key
// and secret. Sign-in through Twitter is not available, so nothing uses them to sign in.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }
}
