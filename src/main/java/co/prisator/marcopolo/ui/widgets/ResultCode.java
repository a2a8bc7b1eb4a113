/*
 * Matches integer activity result codes against these constants, treating the platform's OK and
 * canceled values as Ok and Canceled and otherwise comparing by position.
 */
package co.prisator.marcopolo.ui.widgets;

import android.app.Activity;

/**
 * Result codes for activity results
 */
public enum ResultCode {
    Canceled, Ok, OkShowHome, OkShowConversation,
    OkWelcomeRecorded, OkWelcomeDeleted, OkShowSeconds,
    OkAdvanceSecondsOnboarding, OkShowCreateBroadcast;

    public boolean equals(int code) {
        if(code == Activity.RESULT_OK && this.equals(Ok)) {
            return true;
        }
        if(code == Activity.RESULT_CANCELED && this.equals(Canceled)) {
            return true;
        }
        // Other codes match by ordinal, so OkShowHome equals 2, and reordering the constants
        // changes which codes match.
        return this.ordinal() == code;
    }
}
