/*
 * Message object operations: commit and commitSynchronouslyOnMain take complete attributes plus
 * the changed MessageFields, as MessageEdit pairs them; getAttributes is non-null, while
 * conversation, creator, backoff timing and video lookups may return null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface MessageIntf {
    void deleteObject();
    void commit(@NonNull MessageAttributes finalized_message_attributes, @NonNull HashSet<MessageFields> changed_message_fields);
    void commitSynchronouslyOnMain(@NonNull MessageAttributes finalized_message_attributes, @NonNull HashSet<MessageFields> changed_message_fields);
    @NonNull
    MessageAttributes getAttributes();
    @Nullable
    ConversationIntf getConversationIntf();
    @Nullable
    UserIntf getCreatorIntf();
    @Nullable
    BackoffTimingIntf getPutBackoffTimingIntf();
    void setPutBackoffTimingIntf(@Nullable BackoffTimingIntf put_backoff_timing_db);
    @Nullable
    VideoIntf getVideoIntf();
}
