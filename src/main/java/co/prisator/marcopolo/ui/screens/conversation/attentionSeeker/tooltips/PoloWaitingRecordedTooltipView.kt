/*
 * Shows an up-pointing text balloon, as a Compose-backed Android view, that sits below the
 * conversation header. The first composition tracks a hint-shown analytics event, and a tap
 * anywhere on the balloon asks the delegate to dismiss it. install adds the view to a
 * ConstraintLayout parent only for the below-header placement. Unlike Compose state, animateIn and
 * animateOut drive the view's alpha with property animations. animateOut waits 500 ms before
 * tracking a dismiss event and running completion. Conversation, playback and force-hide updates
 * leave the view unchanged.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.tooltip.PointerDirection
import co.prisator.designsystem.tooltip.TooltipBalloonRow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

/**
 * Two-line column with a bold 17 title over a medium 15 subtext, both in the same color; as a
 * RowScope extension it can only be placed in a Row-scoped slot.
 */
val poloWaitingRecordedTooltipContent: @Composable RowScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.polo_waiting_recorded_tooltip_title),
            color = MPColor.walter,
            style = MPTextStyle.bold17,
        )
        Text(
            text = stringResource(R.string.polo_waiting_recorded_tooltip_subtext),
            color = MPColor.walter,
            style = MPTextStyle.medium15,
        )
    }
}

class PoloWaitingRecordedTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val delegate: TooltipViewDelegate? = null,
    private val analyticTracker: AnalyticTracker? = null
) : AbstractComposeView(context, attrs), ConversationTooltipViewIntf,
    LogProducer {

    @Composable
    override fun Content() {
        // Keyed on Unit, the effect runs once each time this composition is created, so
        // recompositions do not repeat the show event.
        LaunchedEffect(Unit) {
            analyticTracker?.track(
                AnalyticSchema.ConvoHint.Show(
                    type = AnalyticSchema.Properties.ConvoHintType.YOU_RECORDED_YOUR_FIRST_POLO
                )
            )
        }

        // The whole padded, full-width balloon is the tap target, and the upward pointer suits a
        // balloon placed below the header.
        TooltipBalloonRow(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .clickable {
                    // The clickable lambda has no receiver, so this is the view itself and the
                    // delegate receives this tooltip.
                    delegate?.dismissTooltip(tooltip = this)
                },
            pointerDirection = PointerDirection.Up
        ) {
            // The balloon body holds a single semibold string rather than the title-and-subtext
            // column defined above.
            Text(
                text = stringResource(id = R.string.ftu_recording_tip_your_recipient_s_ta),
                color = MPColor.walter,
                style = MPTextStyle.medium15,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    override val rootType: TooltipType
        get() = TooltipType.CONVERSATION

    override val desiredPlacement: TooltipPlacementType
        get() = TooltipPlacementType.CONVERSATION_HEADER_VIEW

    override fun install(placement: TooltipPlacement) {
        // The when smart-casts the placement; any other placement only logs, leaving the view
        // unattached.
        when (placement) {
            is TooltipPlacement.BELOW_CONVERSATION_HEADER_VIEW -> {
                // The width matches the parent and the height wraps the balloon; no constraints
                // are set here.
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                placement.parentLayout.addView(this, params)
            }
            else -> log.error(".belowConversationHeaderView is the only TooltipPlacement supported by ConversationTooltipView")
        }
    }

    /**
     * Makes the view visible, resets alpha to 0 and animates it to 1 over 500 ms with the view's
     * property animator.
     */
    override fun animateIn(completion: (() -> Unit)?) {
        visibility = View.VISIBLE
        alpha = 0f
        animate()
            .alpha(1f)
            .setDuration(500)
    }

    /**
     * Example: alpha fades to 0.55 over 450 ms, and at 500 ms, after that fade has ended, the
     * dismiss event is tracked and then completion runs.
     */
    override fun animateOut(completion: (() -> Unit)) {
        animate()
            .alpha(0.55f)
            .setDuration(450)

        postDelayed({
            analyticTracker?.track(AnalyticSchema.Convo.TranscriptTooltipDismiss)

            completion()
        }, 500)
    }

    override val shouldDismissOnDisappear: Boolean
        get() = false
    override val view: View
        get() = this

    /**
     * The balloon content does not depend on conversation, playback or hide state, so these hooks
     * leave it untouched.
     */
    override fun updateConversation(conversation: Conversation) {
    }

    override fun updateMessageIsPlaying(isPlaying: Boolean) {
    }

    override fun updateForceHide(forceHide: Boolean) {
    }
}
