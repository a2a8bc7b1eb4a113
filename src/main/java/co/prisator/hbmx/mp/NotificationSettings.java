/*
 * Holds a single optional transcript push setting as a boxed Boolean, so the setting can be true,
 * false or null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public final class NotificationSettings
{
    /**
     * Null is a third state, distinct from false. Unboxing a null value into a plain boolean
     * throws NullPointerException.
     */
    @Nullable
    final Boolean mTranscriptPushEnabled;

    public NotificationSettings(@Nullable Boolean mTranscriptPushEnabled)
    {
        this.mTranscriptPushEnabled = mTranscriptPushEnabled;
    }

    @Nullable
    public Boolean getTranscriptPushEnabled()
    {
        return this.mTranscriptPushEnabled;
    }

    @Override
    public String toString()
    {
        return "NotificationSettings{" +
                "mTranscriptPushEnabled=" + mTranscriptPushEnabled +
                "}";
    }
}
