/*
 * Applies a SecondsQuickReplyViewEntity to the bound quick-reply layout: visibility flags, the
 * message button label and the edit text's hint colour and background are copied onto their views,
 * and the root layout is lifted by the entity's bottom margin.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import co.prisator.marcopolo.databinding.SecondsQuickReplyViewV4Binding

import kotlin.math.max

fun SecondsQuickReplyViewV4Binding.configure(viewEntity: SecondsQuickReplyViewEntity) {
    root.isVisible = viewEntity.isVisible
    reactionContainer.isVisible = viewEntity.reactionContainerViewEntity.isVisible
    messageButton.text = viewEntity.reactionContainerViewEntity.messageButtonText
    messageContainer.isVisible = viewEntity.messageContainerViewEntity.isVisible
    sendButton.isVisible = viewEntity.messageContainerViewEntity.isSendButtonVisible
    replyEditText.setHintTextColor(viewEntity.messageContainerViewEntity.editTextHintColor)
    replyEditText.background = viewEntity.messageContainerViewEntity.editTextBackground
    rootLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
        // Negative margins are clamped to 0, so a bottomMargin of -20 keeps the layout at the
        // bottom edge.
        bottomMargin = max(viewEntity.bottomMargin, 0)
    }
}
