/*
 * Pairs a nullable Status with the list of message ID strings that MessageOpsIntf.getReminders
 * returns.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.ArrayList;

public final class MessageRemindersResponse
{
    @Nullable
    final Status mStatus;

    @NonNull
    final ArrayList<String> mMessageIDs;

    public MessageRemindersResponse(
            @Nullable Status mStatus,
            @NonNull ArrayList<String> mMessageIDs)
    {
        this.mStatus = mStatus;
        this.mMessageIDs = mMessageIDs;
    }

    @Nullable
    public Status getStatus()
    {
        return this.mStatus;
    }

    @NonNull
    public ArrayList<String> getMessageIDs()
    {
        // Returns the stored list itself rather than a copy, so any edit a caller makes to it
        // shows up in this response too.
        return this.mMessageIDs;
    }

    @Override
    public String toString()
    {
        return "MessageRemindersResponse{" +
                "mStatus=" + mStatus +
                "," + "mMessageIDs=" + mMessageIDs +
                "}";
    }
}
