/*
 * Shows a paste-from-clipboard button as a Compose-backed Android view that fades in over the
 * conversation player controls. install attaches the view to the placement's parent layout and
 * calls animateIn. animateIn sets the shared isVisible state that drives AnimatedVisibility, then
 * asks the delegate to dismiss the view 3.5 s after the 500 ms fade ends. Tapping the button
 * tracks a tap, runs onClick and requests dismissal. animateOut clears the same state and calls
 * completion once the exit fade has had time to finish.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

/**
 * Label composable that shows the localized paste text; because it is a RowScope extension, it can
 * only be invoked from a Row-scoped content lambda such as a button's slot.
 */
val pasteFromClipboardText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.conversation_paste_from_clipboard),
    )
}

@Suppress("detekt:LongParameterList")
class PasteFromClipboardTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val delegate: TooltipViewDelegate? = null,
    private val analyticTracker: AnalyticTracker? = null,
    private val onClick: (() -> Unit)? = null,
) : AbstractComposeView(context, attrs), ConversationTooltipViewIntf, LogProducer {
    /**
     * Compose state read by Content; it starts false, so the view attaches invisible and the
     * fade-in plays when animateIn sets it true.
     */
    private val isVisible = mutableStateOf(false)

    companion object {
        // Fade length in milliseconds, shared by the tween specs and the postDelayed waits so
        // callbacks line up with the end of each fade.
        const val ANIMATION_MS = 500L
    }

    @Composable
    override fun Content() {
        // AnimatedVisibility keeps the button composed during the fade-out and drops it only after
        // the exit animation ends.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(animationSpec = tween(ANIMATION_MS.toInt())),
            exit = fadeOut(animationSpec = tween(ANIMATION_MS.toInt())),
        ) {
            // The 60 dp bottom padding lifts the centered button away from the bottom edge of the
            // view.
            Box(
                modifier = Modifier.padding(bottom = 60.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Tap order is analytics, then the caller's onClick, then dismissal; the qualified
                // this is needed because a bare this inside Box would be its BoxScope.
                SmallButton(onClick = {
                    analyticTracker?.track(AnalyticSchema.ConvoPasteButton.Tap)
                    onClick?.invoke()
                    delegate?.dismissTooltip(this@PasteFromClipboardTooltipView)
                }) {
                    // Empty
                }
            }
        }
    }

    override fun updateConversation(conversation: Conversation) {
        // Not used by this tooltip.
    }

    override fun updateForceHide(forceHide: Boolean) {
        // Not used by this tooltip.
    }

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
        // Not used by this tooltip.
    }

    override fun install(placement: TooltipPlacement) {
        // The smart cast exposes parentLayout; any other placement only logs, and the view is
        // neither attached nor animated.
        if (placement is TooltipPlacement.ABOVE_CONVERSATION_PLAYER_CONTROLS) {
            // Full-width params let the centered Box center the button horizontally in the parent,
            // while the height wraps the content.
            placement.parentLayout.addView(
                this,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT),
            )
            animateIn {
                // Empty
            }
        } else {
            log.error("ABOVE_CONVERSATION_STORYLINE is the only TooltipPlacement supported by ${this::class.simpleName}")
        }
    }

    override val rootType: TooltipType
        get() = TooltipType.CONVERSATION
    override val desiredPlacement: TooltipPlacementType
        get() = TooltipPlacementType.CONVERSATION_ABOVE_PLAYER_CONTROLS

    /**
     * Example timeline: at 0 ms the Show event is tracked and the fade starts, at 500 ms
     * completion runs, and at 4000 ms dismissal is requested through the delegate.
     */
    override fun animateIn(completion: (() -> Unit)?) {
        analyticTracker?.track(AnalyticSchema.ConvoPasteButton.Show)
        isVisible.value = true
        // The auto-dismiss timer is nested inside this one, so the 3.5 s wait starts counting from
        // the end of the fade-in.
        postDelayed({
            completion?.invoke()
            postDelayed({
                // After 3.5s the tooltip should dismiss automatically.
                delegate?.dismissTooltip(this)
            }, 3500L)
        }, ANIMATION_MS)
    }

    /**
     * Clearing the state plays the exit fade, and completion is delayed by the fade length; the
     * view is not removed from its parent here.
     */
    override fun animateOut(completion: () -> Unit) {
        isVisible.value = false
        postDelayed({ completion() }, ANIMATION_MS)
    }

    override val shouldDismissOnDisappear: Boolean
        get() = true

    /**
     * Returns the view itself, so callers can handle this Compose view as a plain View.
     */
    override val view: View get() = this
}
