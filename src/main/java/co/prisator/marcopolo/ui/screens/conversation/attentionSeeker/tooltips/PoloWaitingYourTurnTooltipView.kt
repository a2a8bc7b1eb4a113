/*
 * Shows a Compose balloon tooltip, with a bold title and a subtext built from shortName, inside a
 * classic Android view hierarchy. The host calls install with a placement. Only the
 * ABOVE_CONVERSATION_RECORDING_BUTTON case adds the view to that placement's ConstraintLayout,
 * anchors it above the recording button and fades it in. Tapping the balloon passes this view to
 * the delegate's dismissTooltip. animateOut fades the view partway, then after a delay records an
 * analytics event and runs the caller's completion.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.log
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.tooltip.BalloonTooltip
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.utils.toPx
import androidx.compose.ui.platform.AbstractComposeView

/**
 * The constructor needs a shortName after the usual view arguments, so the lint check for standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class PoloWaitingYourTurnTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val delegate: TooltipViewDelegate? = null,
    private val analyticTracker: AnalyticTracker? = null,
    private val shortName: String,
) : AbstractComposeView(context, attrs), ConversationTooltipViewIntf, LogProducer {

    @Composable
    override fun Content() {
        // Keyed on Unit, this runs once each time Content enters composition, not on each
        // recomposition. Nothing is tracked when analyticTracker is null.
        LaunchedEffect(Unit) {
            analyticTracker?.track(
                AnalyticSchema.ConvoHint.Show(type = AnalyticSchema.Properties.ConvoHintType.YOUR_TURN)
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A click with a null delegate does nothing.
            BalloonTooltip(
                modifier = Modifier.fillMaxWidth(),
                weight = 0.52f,
                onClick = { delegate?.dismissTooltip(this@PoloWaitingYourTurnTooltipView) }
            ) {
                Column {
                    Text(
                        text = stringResource(id = R.string.polo_waiting_your_turn_tooltip_title),
                        color = MPColor.walter,
                        style = MPTextStyle.bold17
                    )
                    // shortName fills the format argument of the subtext string resource.
                    Text(
                        text = stringResource(id = R.string.polo_waiting_your_turn_tooltip_subtext, shortName),
                        color = MPColor.walter,
                        style = MPTextStyle.medium15
                    )
                }

            }
        }
    }

    override fun install(placement: TooltipPlacement) {
        if (placement is TooltipPlacement.ABOVE_CONVERSATION_RECORDING_BUTTON) {
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // ConstraintSet refers to views by id, so the view needs an id before the set is
            // built.
            id = generateViewId()
            placement.parentLayout.addView(this, params)

            val constraintSet = ConstraintSet()
            // Cloning after addView puts this view in the copied constraints, along with every
            // existing child's. applyTo then keeps the other children where they were.
            constraintSet.clone(placement.parentLayout)
            // The tooltip's bottom sits above the top of the recording button, with a margin of 4
            // converted by toPx.
            constraintSet.connect(this.id, ConstraintSet.BOTTOM, placement.recordingButton.id, ConstraintSet.TOP, 4.toPx)
            constraintSet.applyTo(placement.parentLayout)

            animateIn { }
        } else {
            // For any other placement the view is never added to a parent.
            log.error("ABOVE_CONVERSATION_RECORDING_BUTTON is the only TooltipPlacement supported by " + PoloWaitingYourTurnTooltipView::class.java.simpleName)
        }
    }

    /**
     * Visibility and zero alpha are set first so the 500 ms fade always starts from fully
     * transparent.
     */
    override fun animateIn(completion: (() -> Unit)?) {
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).duration = 500L
    }

    override fun animateOut(completion: () -> Unit) {
        // The view fades only to 0.55 alpha and is neither hidden nor removed here. The callback
        // posted for 500 ms runs just after the 450 ms fade ends.
        animate().alpha(0.55f).duration = 450L
        postDelayed(
            {
                analyticTracker?.track(AnalyticSchema.Convo.TranscriptTooltipDismiss)
                completion()
            }, 500L
        )
    }

    override val rootType: TooltipType get() = TooltipType.CONVERSATION

    override val desiredPlacement: TooltipPlacementType get() = TooltipPlacementType.CONVERSATION_ABOVE_RECORDING_BUTTON

    override val shouldDismissOnDisappear: Boolean
        get() = false

    override val view: View get() = this

    override fun updateForceHide(forceHide: Boolean) {
        // do nothing
    }

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
        // do nothing
    }

    override fun updateConversation(conversation: Conversation) {
        // do nothing
    }
}
