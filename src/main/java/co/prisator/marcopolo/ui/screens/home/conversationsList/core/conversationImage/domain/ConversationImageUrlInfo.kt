/*
 * Carries the conversation fields an image URL is chosen from, apart from Room.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain

interface ConversationImageUrlInfo {
    val conversationId: Long
    val iconId: String?
    val needsApproval: Boolean
    val isBroadcast: Boolean
    val isGroup: Boolean
}
