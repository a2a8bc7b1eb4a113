/*
 * Immutable display state for the quick-reply overlay, split into the reaction row and the text
 * message area.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.graphics.drawable.Drawable

data class SecondsQuickReplyViewEntity(
    val isVisible: Boolean,
    val bottomMargin: Int,
    val reactionContainerViewEntity: ReactionContainerViewEntity,
    val messageContainerViewEntity: MessageContainerViewEntity
) {
    /**
     * A null editTextBackground removes the edit text's background when configure assigns it.
     */
    data class MessageContainerViewEntity(
        val isVisible: Boolean,
        val isSendButtonVisible: Boolean,
        val editTextHintColor: Int,
        val editTextBackground: Drawable?
    )

    data class ReactionContainerViewEntity(
        val isVisible: Boolean,
        val messageButtonText: String
    )
}
