/*
 * A Compose-backed conversation tooltip that attaches itself to a screen layout and shows or hides
 * its content through one Compose state flag. Subclasses supply AnimatedContent. Content wraps it
 * in the design theme and an AnimatedVisibility that is keyed on isComposableVisible. install adds
 * the view to the placement's parent layout and then calls animateIn. animateIn and animateOut
 * flip the flag and run their completion on a fixed 500 ms timer. Message, playback and
 * conversation updates are ignored here, while a force-hide update asks the delegate to dismiss
 * the tooltip.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.common.utils.log
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

abstract class ConversationTooltipComposableView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    val delegate: TooltipViewDelegate? = null
) : AbstractComposeView(context, attributeSet), ConversationTooltipViewIntf {

    override fun onAutomaticallyDismissed() {
        // Runs the interface's default implementation; the qualified super names which supertype
        // supplies it.
        super<ConversationTooltipViewIntf>.onAutomaticallyDismissed()
    }

    override fun updateMessage(message: Message) {
    }

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
    }

    override fun updateForceHide(forceHide: Boolean) {
        // Composable tooltips are not hidden temporarily; any force-hide dismisses them.
        delegate?.dismissTooltip(this)
    }

    override fun updateConversation(conversation: Conversation) {
    }

    /**
     * The tooltip stays attached when it disappears, because dismissal here goes through the
     * delegate in updateForceHide.
     */
    override val shouldDismissOnDisappear: Boolean = false
    override val rootType: TooltipType = TooltipType.CONVERSATION
    override val view: View = this

    /**
     * Compose snapshot state, so changing it recomposes Content. It starts false, which keeps the
     * content hidden until animateIn sets it.
     */
    private var isComposableVisible by mutableStateOf(false)

    @Composable
    abstract fun AnimatedContent()

    @Composable
    override fun Content() {
        DesignKitTheme {
            // Animates the subclass content in and out whenever isComposableVisible changes.
            AnimatedVisibility(isComposableVisible) {
                AnimatedContent()
            }
        }
    }

    /**
     * Each supported placement gets layout params that match its parent's type, ConstraintLayout
     * or FrameLayout, filling the width and wrapping the height.
     */
    override fun install(placement: TooltipPlacement) {
        when (placement) {
            is TooltipPlacement.BELOW_CONVERSATION_HEADER_VIEW -> {
                placement
                    .parentLayout
                    .addView(
                        this,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
            }

            is TooltipPlacement.CONVERSATION_ABOVE_STORYLINE_MESSAGE -> {
                placement
                    .parentLayout
                    .addView(
                        this,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
            }
            else -> log.error(placement::class.simpleName + " not supported.")
        }
        // Runs after the when in every branch, so an unsupported placement also sets the
        // visibility flag even though the view was not added.
        animateIn {}
    }

    override fun animateIn(completion: (() -> Unit)?) {
        isComposableVisible = true
        // The completion fires on a 500 ms timer posted to this view, not when the Compose
        // animation actually ends.
        postDelayed({
            completion?.invoke()
        }, 500L)
    }

    override fun animateOut(completion: () -> Unit) {
        isComposableVisible = false
        postDelayed({
            completion()
        }, 500L)
    }
}
