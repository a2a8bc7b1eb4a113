/*
 * Hosts a Compose balloon tooltip inside a classic Android view so the conversation screen can
 * place it above the player controls. The host pushes message and playback state in through the
 * update methods, which write into the view model's state holders. Content collects those holders,
 * draws nothing for live messages and animates the balloon in or out as isVisible changes. Tapping
 * the balloon hands control back to the view model through onCloseClicked.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import co.prisator.common.utils.log
import co.prisator.designsystem.tooltip.BalloonTooltip
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType

class ClosedCaptionFeatureDiscoveryTooltipView @JvmOverloads constructor(
    context: Context,
    val viewModel: ClosedCaptionFeatureDiscoveryTooltipUIModel? = null,
    attributeSet: AttributeSet? = null,
) : AbstractComposeView(
    context,
    attributeSet
),
    ConversationTooltipViewIntf {

    override val rootType = TooltipType.CONVERSATION

    override val desiredPlacement = TooltipPlacementType.CONVERSATION_ABOVE_PLAYER_CONTROLS

    init {
        // Runs during construction, so the view model can reach this view from the start.
        viewModel?.tooltipView = this
    }

    @Composable
    override fun Content() {
        // With no view model nothing is drawn, and Content stops here. So the later viewModel!! in
        // onClick is only reached when a view model exists.
        val viewModel = viewModel ?: return

        // collectAsState recomposes Content whenever updateMessage or the view model writes a new
        // value.
        val isLive by viewModel.isLive.collectAsState()
        val isVisible by viewModel.isVisible.collectAsState()

        // Never shown on Live Polos.
        if (isLive) {
            return
        }

        AnimatedVisibility(isVisible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BalloonTooltip(
                    text = "New! Read along with closed captions and transcripts",
                    modifier = Modifier.width(286.dp),
                    onClick = { this@ClosedCaptionFeatureDiscoveryTooltipView.viewModel!!.onCloseClicked() }
                )
            }
        }
    }

    /**
     * These hooks do nothing: the tooltip ignores conversation changes, automatic dismissal and
     * forced hiding.
     */
    override fun updateConversation(conversation: Conversation) {}
    override fun onAutomaticallyDismissed() {}

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
        viewModel?.isPlaying?.value = isPlaying
    }

    /**
     * Each new message overwrites both flags, so a live message hides the balloon on the next
     * recomposition.
     */
    override fun updateMessage(message: Message) {
        viewModel?.isLive?.value = message.isLive
        viewModel?.isNote?.value = message.isNotePolo
    }

    override fun updateForceHide(forceHide: Boolean) {}

    override fun install(placement: TooltipPlacement) {
        // Only this placement attaches the view, full width and content height, to the given
        // parent. Any other placement just logs an error and leaves the view detached.
        if (placement is TooltipPlacement.ABOVE_CONVERSATION_PLAYER_CONTROLS) {
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            placement.parentLayout.addView(this, lp)
        } else {
            log.error("ABOVE_CONVERSATION_STORYLINE is the only TooltipPlacement supported by ClosedCaptionTooltipView")
        }
    }

    override fun animateIn(completion: (() -> Unit)?) {}
    /**
     * Clears isPlaying at once, then runs completion 500 ms later through a delayed post on this
     * view.
     */
    override fun animateOut(completion: (() -> Unit)) {
        viewModel?.isPlaying?.value = false
        postDelayed(
            {
                completion()
            },
            500
        )
    }

    override val shouldDismissOnDisappear = false

    override val view: View get() = this
}
