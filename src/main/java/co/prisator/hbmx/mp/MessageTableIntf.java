package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Storage access for messages: batch commits, lookups by xid, and queries by conversation,
 * bookmark, pending put or reminder.
 */
public interface MessageTableIntf
{
    /**
     * Save all edits to the database in a single batch.
     * @param messages a list of messages
     * @param messageEdits a list of message edits
     */
    void batchCommit(@NonNull ArrayList<MessageIntf> messages, @NonNull ArrayList<MessageEdit> messageEdits);

    /**
     * Query a Message by its xid
     * @param xid the xid to match
     * @return A Message, or nil if none found
     */
    @Nullable
    MessageIntf queryByXid(@NonNull String xid);

    /**
     * Query the Message for the passed in XID, if not found creates it.
     * @param xid the xid to match
     * @param parentConversation the parent conversation
     * @param user owner User
     */
    @Nullable
    MessageIntf queryOrCreateByXid(@NonNull String xid, @Nullable ConversationIntf parentConversation, @Nullable UserIntf user);

    /**
     * Every argument may be null as annotated, and the result is nullable.
     */
    @Nullable
    MessageIntf createVideoMessage(@Nullable ConversationIntf parentConversation, @Nullable VideoIntf video, @Nullable UserIntf owner);

    /**
     * Query the next Message after this one
     * @return A Message, or nil if none found
     */
    @Nullable
    MessageIntf queryFirstAfter(@Nullable MessageIntf previousMessage);

    /**
     * Query the latest Message for the given conversation
     * @param conversation parent conversation
     * @param needDownload return a message that hasn't been watched nor fully downloaded
     * @return A Message, or nil if none found
     */
    @Nullable
    MessageIntf queryLatest(@Nullable ConversationIntf conversation, boolean needDownload);

    /**
     * The list results here are annotated non-null, so when nothing matches the caller gets an
     * empty list rather than null.
     */
    @NonNull
    ArrayList<MessageIntf> queryOldestUnwatched(@Nullable ConversationIntf parent, int count);

    @NonNull
    ArrayList<MessageIntf> queryAllBookmarked();

    /**
     * The cutoff is a raw long timestamp. Callers must pass the same unit the stored messages use.
     */
    @NonNull
    ArrayList<MessageIntf> queryAllNeedingPut(long expireOlderThanTimestamp);

    @NonNull
    ArrayList<MessageIntf> queryAllWithReminder();

}
