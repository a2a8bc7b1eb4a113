/*
 * Fills a reused BroadcastInteractionCellView from one BroadcastInteraction. decorate first clears
 * every part of the cell, then dispatches on the interaction type. Each type shows the sender
 * avatar and a message made of the bolded sender names plus an optional action string. Emoji
 * reactions add a scrolling emoji line, and video responses add the video. Senders are loaded
 * through querySenders, and the name text comes from getSenderNames.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteraction.InteractionType
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.StringUtils

object BroadcastInteractionCellDecorator {
    fun decorate(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        // The same cell may have shown another type before; without the reset, an old emoji line
        // or video would stay visible.
        reset(cellView)
        when (interaction.interactionType) {
            InteractionType.JOIN -> decorateJoin(cellView, interaction)
            InteractionType.LEAVE -> decorateLeave(cellView, interaction)
            InteractionType.REACT_EMOJI -> decorateReactEmoji(cellView, interaction)
            InteractionType.VIEW -> decorateView(cellView, interaction)
            InteractionType.VIDEO_RESPONSE -> decorateVideoResponse(cellView, interaction)
            else -> pass
        }
    }

    private fun decorateJoin(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        decorateSendersAndMessage(
            cellView,
            interaction,
            R.string.broadcast_interaction_joined
        )
    }

    private fun decorateLeave(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        decorateSendersAndMessage(
            cellView,
            interaction,
            R.string.broadcast_interaction_left
        )
    }

    private fun decorateReactEmoji(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        // No action id is passed, so the message shows the names alone and the emojis carry the
        // meaning.
        decorateSendersAndMessage(cellView, interaction)

        cellView.emojisText.let { textView ->
            textView.visibility = View.VISIBLE
            // -1 repeats the marquee without end.
            textView.setMarqueeRepeatLimit(-1)
            // A TextView marquee scrolls only while the view is selected.
            textView.isSelected = true
            textView.text = interaction.emojis
        }
    }

    private fun decorateView(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        decorateSendersAndMessage(
            cellView,
            interaction,
            R.string.broadcast_interaction_viewed
        )
    }

    private fun decorateVideoResponse(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction
    ) {
        decorateSendersAndMessage(
            cellView,
            interaction,
            R.string.broadcast_interaction_video_response
        )

        cellView.videoImage.let { video ->
            video.visibility = View.VISIBLE
            // A response with no video passes null, the same value reset uses to clear the view.
            video.setVideo(interaction.videoResponse?.video)
        }
    }

    private fun decorateSendersAndMessage(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction,
        @StringRes action: Int = 0
    ) {
        // A string resource id is never 0, so 0 serves as "no action" and becomes a null string.
        decorateSendersAndMessage(cellView, interaction, if (action == 0) null else cellView.context.getString(action))
    }

    @SuppressLint("SetTextI18n")
    private fun decorateSendersAndMessage(
        cellView: BroadcastInteractionCellView,
        interaction: BroadcastInteraction,
        action: String?
    ) {
        val senders = BroadcastInteractionUser
            .querySenders(interaction)
            .synchronouslyOnMain

        // The first sender with an icon URL is preferred, then simply the first sender; with no
        // senders the avatar is cleared.
        cellView.userImage.setUser(
            senders.firstOrNull { it.iconURL != null } ?: senders.firstOrNull()
        )

        cellView.messageText.let { textView ->
            textView.visibility = View.VISIBLE

            textView.text = SpannableStringBuilder().apply {
                // With INCLUSIVE_EXCLUSIVE, text appended after the names does not pick up the
                // bold, so only the names are bold.
                append(getSenderNames(senders), StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                if (action == null) {
                    // Both branches set the width, because a reused cell keeps whatever width its
                    // last decoration left behind.
                    textView.layoutParams = (textView.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    // MATCH_CONSTRAINT lets the longer "names + action" text fill the width its
                    // constraints allow and wrap there.
                    textView.layoutParams = (textView.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    }

                    // The space separates the names from the action, giving for example "Ann
                    // joined".
                    append(' ')
                    append(action)
                }
            }
        }
    }

    private fun getSenderNames(senders: List<User>): String {
        // One sender shows the full name. Two or more show their short names joined by seriesName
        // with the true flag, for example three senders give one series of three short names.
        return if (senders.size == 1) {
            senders.first().fullName
        } else {
            StringUtils.seriesName(senders.map { it.shortName }, 4, true)
        }
    }

    private fun reset(cellView: BroadcastInteractionCellView) {
        cellView.userImage.setUser(null)

        // The visibility of messageText is not reset here, because every decorated type sets it to
        // VISIBLE again.
        cellView.messageText.text = null

        cellView.emojisText.let { textView ->
            textView.visibility = View.GONE
            textView.text = null
        }

        cellView.videoImage.let { videoImage ->
            videoImage.visibility = View.GONE
            videoImage.setVideo(null)
        }
    }
}
