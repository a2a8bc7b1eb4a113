/*
 * Per-member record that exposes its attributes, its linked user and conversation, and a
 * last-watched message. commit receives attributes together with a HashSet mask of
 * ConversationUserFields.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface ConversationUserIntf
{
    @NonNull
    ConversationUserAttributes getAttributes();

    void setLastWatchedMessageIntf(@Nullable MessageIntf message);

    @Nullable
    MessageIntf getLastWatchedMessageIntf();

    @Nullable
    UserIntf getUserIntf();

    @Nullable
    ConversationIntf getConversationIntf();

    void commit(
            @NonNull ConversationUserAttributes attributes,
            @NonNull HashSet<ConversationUserFields> mask);

    void deleteObject();
}
