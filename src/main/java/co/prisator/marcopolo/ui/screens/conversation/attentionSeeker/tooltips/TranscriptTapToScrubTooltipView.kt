/*
 * Shows a balloon tooltip telling the user to tap a word above to skip to it, and fades it in
 * together with a separate storyline overlay view. Calling install with the
 * FRONT_CONVERSATION_PLAYER_CONTROLS placement adds the view to that placement's parent layout,
 * keeps the overlay, and starts the fade-in. Detaching from the window hides the overlay and drops
 * the reference. Tapping the balloon asks the delegate to dismiss the tooltip. animateOut fades
 * the tooltip, then tracks the dismissal and runs its completion.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.log
import co.prisator.designsystem.tooltip.BalloonTooltip
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

/**
 * Tooltip explaining that tapping a word in the storyline overlay skips to it.
 */
class TranscriptTapToScrubTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val delegate: TooltipViewDelegate? = null,
    private val analyticTracker: AnalyticTracker? = null
) : AbstractComposeView(context, attrs),
    ConversationTooltipViewIntf,
    LogProducer {

    override val rootType: TooltipType
        get() = TooltipType.CONVERSATION

    override val shouldDismissOnDisappear: Boolean
        get() = false

    override val view: View
        get() = this

    override val desiredPlacement: TooltipPlacementType
        get() = TooltipPlacementType.CONVERSATION_FRONT_PLAYER_CONTROLS
    /**
     * Set only by install. The overlay is shown with this tooltip and hidden when the tooltip
     * detaches, so its visibility follows the tooltip's lifetime.
     */
    private var storylineOverlay: View? = null

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A tap anywhere on the balloon asks the delegate to dismiss this view. With no
            // delegate, the tap does nothing.
            BalloonTooltip(
                text = "Tap any word above to skip to it.",
                modifier = Modifier.fillMaxSize(),
                onClick = { delegate?.dismissTooltip(this@TranscriptTapToScrubTooltipView) }
            )
        }
    }

    override fun onAutomaticallyDismissed() {
    }

    /**
     * The conversation, message, playback and force-hide updates all do nothing, because the
     * tooltip's text is fixed.
     */
    override fun updateConversation(conversation: Conversation) {
    }

    override fun updateMessage(message: Message) {
    }

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
    }

    override fun updateForceHide(forceHide: Boolean) {
    }

    override fun install(placement: TooltipPlacement) {
        // Any other placement only logs an error. The view stays unattached and storylineOverlay
        // stays null.
        if (placement is TooltipPlacement.FRONT_CONVERSATION_PLAYER_CONTROLS) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

            )
            // The overlay is stored before animateIn runs, so the overlay fades in along with the
            // tooltip.
            storylineOverlay = placement.storylineOverlay
            placement.parentLayout.addView(this, layoutParams)
            animateIn {}
        } else {
            log.error("FRONT_CONVERSATION_PLAYER_CONTROLS is the only TooltipPlacement supported by FollowAlongFeatureDiscoveryTooltipView")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any path that removes the tooltip from the window also hides the overlay. Clearing the
        // reference means the view no longer holds onto the overlay.
        storylineOverlay?.visibility = GONE
        storylineOverlay = null
    }

    override fun animateIn(completion: (() -> Unit)?) {
        // A show event is tracked on every call. Both views are then made visible and their alpha
        // goes from 0 to 1 over 500 ms.
        analyticTracker?.track(AnalyticSchema.Convo.TranscriptTooltipShow)

        storylineOverlay?.visibility = VISIBLE
        visibility = VISIBLE

        // Start the overlay and the tooltip at 0 alpha to fade them in
        storylineOverlay?.alpha = 0f
        alpha = 0f

        storylineOverlay?.animate()?.alpha(1f)?.setDuration(500)
        animate().alpha(1f).setDuration(500)
    }

    override fun animateOut(completion: () -> Unit) {
        // The fade lasts 450 ms while the callback below waits 500 ms. For example, completion
        // runs about 50 ms after the tooltip reaches zero alpha.
        animate().alpha(0f).setDuration(450)

        postDelayed({
            analyticTracker?.track(AnalyticSchema.Convo.TranscriptTooltipDismiss)

            completion()
        }, 500)
    }
}
