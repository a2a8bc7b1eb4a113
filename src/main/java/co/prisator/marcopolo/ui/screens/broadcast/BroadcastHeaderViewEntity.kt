/*
 * Holds the immutable values a broadcast header view renders: identity, title, blur radius and
 * which buttons and overlays show.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.marcopolo.models.Conversation

/**
 * Data class equality compares every field, including conversation, so any changed value makes two
 * entities unequal.
 */
data class BroadcastHeaderViewEntity(
    val stableId: Long,
    val conversation: Conversation,
    val introMessageXID: String?,
    val conversationId: Int,
    val groupShareURL: String?,
    val title: String,
    val subtitleVisible: Boolean,
    val blurRadius: Int,
    val editOverlayVisible: Boolean,
    val inviteViewersButtonVisible: Boolean,
    val pendingInviteButtonVisible: Boolean,
    val pendingInviteButtonText: String,
    val pendingInviteButtonEnabled: Boolean,
    val broadcastLinkButtonVisible: Boolean
)
