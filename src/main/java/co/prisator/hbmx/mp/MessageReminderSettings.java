/*
 * Holds one immutable set of reminder preferences: a time string, a time zone string, and two
 * flags for push and email. All four are fixed at construction and read back through getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class MessageReminderSettings
{
    /**
     * Stored exactly as given. No format is parsed or checked here, so these strings mean only
     * what their producer and their reader agree on.
     */
    @NonNull
    final String mTime;

    @NonNull
    final String mTimeZone;

    final boolean mPushEnabled;

    final boolean mEmailEnabled;

    public MessageReminderSettings(
            @NonNull String mTime,
            @NonNull String mTimeZone,
            boolean mPushEnabled,
            boolean mEmailEnabled)
    {
        this.mTime = mTime;
        this.mTimeZone = mTimeZone;
        this.mPushEnabled = mPushEnabled;
        this.mEmailEnabled = mEmailEnabled;
    }

    @NonNull
    public String getTime()
    {
        return this.mTime;
    }

    @NonNull
    public String getTimeZone()
    {
        return this.mTimeZone;
    }

    public boolean getPushEnabled()
    {
        return this.mPushEnabled;
    }

    public boolean getEmailEnabled()
    {
        return this.mEmailEnabled;
    }

    @Override
    public String toString()
    {
        // Lists every field in declaration order, with the strings printed bare and unquoted.
        return "MessageReminderSettings{" +
                "mTime=" + mTime +
                "," + "mTimeZone=" + mTimeZone +
                "," + "mPushEnabled=" + mPushEnabled +
                "," + "mEmailEnabled=" + mEmailEnabled +
                "}";
    }
}
