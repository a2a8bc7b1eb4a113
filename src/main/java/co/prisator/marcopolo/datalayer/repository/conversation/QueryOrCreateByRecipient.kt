/*
 * Wraps Conversation.queryOrCreateByRecipient as an internal suspend function, passing the user,
 * the three flags and the creation location through in order.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

internal suspend fun queryOrCreateByRecipient(
    user: User,
    sortEmptyByQuality: Boolean,
    needsAttention: Boolean,
    highPriority: Boolean,
    conversationCreationLocation: ConversationCreationLocation
): Conversation? {
    // Returns whatever get() yields on the model's result, which may be null.
    return Conversation.queryOrCreateByRecipient(
        user,
        sortEmptyByQuality,
        needsAttention,
        highPriority,
        conversationCreationLocation
    ).get()
}
