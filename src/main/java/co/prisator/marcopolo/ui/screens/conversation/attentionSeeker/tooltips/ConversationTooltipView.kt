/*
 * A View-based conversation tooltip whose visibility follows the view model's isVisible LiveData.
 * It starts hidden. init binds isVisible to the view with animation, for as long as lifecycleOwner
 * is active. install supports only the below-header placement. animateIn completes at once, and
 * animateOut fades alpha to zero over 350 ms. The update methods forward to the view model, which
 * then recomputes isVisible.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import co.prisator.common.utils.log
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.utils.bindVisible

open class ConversationTooltipView<ViewModel : ConversationTooltipViewModel>(
    context: Context,
    viewModel: ViewModel,
    lifecycleOwner: LifecycleOwner,
    delegate: TooltipViewDelegate
) : TooltipView<ViewModel>(context, viewModel, delegate), ConversationTooltipViewIntf {

    init {
        // Initially hide the view instantly by setting alpha to 0.
        alpha = 0.0f
        visibility = View.GONE

        // From this point on, showing and hiding is driven by the view model rather than by
        // animateIn.
        viewModel
            .isVisible
            .bindVisible(view = view, lifecycleOwner = lifecycleOwner, animated = true)
    }

    /**
     * Other placements are logged and the view is never added to a parent.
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
            else -> {
                log.error(
                    ".belowConversationHeaderView is the only TooltipPlacement " +
                        "supported by ConversationTooltipView"
                )
            }
        }
    }

    override fun animateIn(completion: (() -> Unit)?) {
        // Instantly show the view by default.
        completion?.let { it() }
    }

    /**
     * The view stays in its parent at alpha 0. completion runs from withEndAction once the fade
     * ends.
     */
    override fun animateOut(completion: () -> Unit) {
        // Fade the view out by default.
        animate()
            .alpha(0f)
            .setDuration(350)
            .withEndAction { completion() }
    }

    /**
     * The cast holds because the class's ViewModel type parameter is bounded by
     * ConversationTooltipViewModel. Each update method changes one input of isVisible.
     */
    override fun updateMessageIsPlaying(isPlaying: Boolean) {
        (viewModel as ConversationTooltipViewModel)
            .updateMessageIsPlaying(isPlaying)
    }

    override fun updateForceHide(forceHide: Boolean) {
        (viewModel as ConversationTooltipViewModel)
            .updateForceHide(forceHide)
    }

    override fun updateConversation(conversation: Conversation) {
        (viewModel as ConversationTooltipViewModel)
            .updateConversation(conversation)
    }
}
