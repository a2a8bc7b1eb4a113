/*
 * Pairs a nullable Status with a list of conversation id strings; both are fixed at construction
 * and read back through getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.ArrayList;

public final class MutedConversationsResponse
{
    @Nullable
    final Status mStatus;

    @NonNull
    final ArrayList<String> mMutedConversations;

    public MutedConversationsResponse(
            @Nullable Status mStatus,
            @NonNull ArrayList<String> mMutedConversations)
    {
        this.mStatus = mStatus;
        this.mMutedConversations = mMutedConversations;
    }

    @Nullable
    public Status getStatus()
    {
        return this.mStatus;
    }

    @NonNull
    public ArrayList<String> getMutedConversations()
    {
        // Returns the stored list itself rather than a copy, so a caller that edits the list
        // changes what this response reports.
        return this.mMutedConversations;
    }

    @Override
    public String toString()
    {
        return "MutedConversationsResponse{" +
                "mStatus=" + mStatus +
                "," + "mMutedConversations=" + mMutedConversations +
                "}";
    }
}
