/*
 * Looks up or creates the record for a conversation-user pair, and updates the last-watched
 * message using an Instant timestamp supplied by the caller.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public interface ConversationUserTableIntf
{
    @Nullable
    ConversationUserIntf queryOrCreateByConversationAndUser(
            @Nullable ConversationIntf conversation,
            @Nullable UserIntf user);

    void updateLastWatchedMessage(
            @NonNull Instant timestamp,
            @Nullable ConversationIntf c,
            @Nullable UserIntf participant);
}
