/*
 * Gathers the fields ConversationImageUrlResolverIntf takes as input; ConversationAvatarBuilder
 * passes its ConversationAvatarInfo here for group and broadcast avatars.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.datalayer.conversation.data.BroadcastSpecialType

interface ConversationImageUrlInfo {
    val conversationId: Long
    val iconId: String?
    val broadcastSpecialType: BroadcastSpecialType?
    val needsApproval: Boolean
    val isBroadcast: Boolean
    val isGroup: Boolean
}
