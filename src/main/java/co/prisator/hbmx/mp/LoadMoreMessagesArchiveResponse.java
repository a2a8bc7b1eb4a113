package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import co.prisator.hbmx.Status;

/**
 * Result of one load-more request on a message archive: the page of messages and the archive's
 * state. It is immutable because every field is final and set once in the constructor. The status and the archive view state may be null, so
 * read both through their nullable getters. The four flags are plain values with no default beyond
 * what the caller passed.
 */
public final class LoadMoreMessagesArchiveResponse {


/*package*/ final ArrayList<ArchiveMessage> mMessages;


/*package*/ final Status mStatus;


/*package*/ final ArchiveViewState mArchiveViewState;


/*package*/ final boolean mWasArchived;


/*package*/ final boolean mCanFreeze;


/*package*/ final boolean mUserRequestedThaw;


/*package*/ final boolean mReachedEndOfArchive;

    public LoadMoreMessagesArchiveResponse(@NonNull ArrayList<ArchiveMessage> messages, @Nullable Status status, @Nullable ArchiveViewState archive_view_state, boolean was_archived, boolean can_freeze, boolean user_requested_thaw, boolean reached_end_of_archive) {
        this.mMessages = messages;
        this.mStatus = status;
        this.mArchiveViewState = archive_view_state;
        this.mWasArchived = was_archived;
        this.mCanFreeze = can_freeze;
        this.mUserRequestedThaw = user_requested_thaw;
        this.mReachedEndOfArchive = reached_end_of_archive;
    }
    /** The page of archived messages this request loaded. */
    @NonNull
    public ArrayList<ArchiveMessage> getMessages() { return mMessages; }
    @Nullable
    public Status getStatus() { return mStatus; }
    @Nullable
    public ArchiveViewState getArchiveViewState() { return mArchiveViewState; }
    public boolean getWasArchived() { return mWasArchived; }
    public boolean getCanFreeze() { return mCanFreeze; }
    public boolean getUserRequestedThaw() { return mUserRequestedThaw; }
    public boolean getReachedEndOfArchive() { return mReachedEndOfArchive; }

    @Override
    public String toString() {
        return "LoadMoreMessagesArchiveResponse{"+
            "mMessages=" + mMessages +
            ","+
            "mStatus=" + mStatus +
            ","+
            "mArchiveViewState=" + mArchiveViewState +
            ","+
            "mWasArchived=" + mWasArchived +
            ","+
            "mCanFreeze=" + mCanFreeze +
            ","+
            "mUserRequestedThaw=" + mUserRequestedThaw +
            ","+
            "mReachedEndOfArchive=" + mReachedEndOfArchive +
        "}";
    }
}
