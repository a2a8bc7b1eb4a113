// Stand-in for the Appsee SDK (com.appsee, not served by any registry): session recording is not available, so
// nothing is recorded.
package com.appsee;

public final class Appsee {
    private Appsee() {
    }

    public static void start(String apiKey) {
    }

    public static void setUserId(String userId) {
    }

    public static void addEvent(String eventName) {
    }

    public static void startScreen(String screenName) {
    }
}
