// The composable file in main already takes the ProConversationFeatureDiscoveryTooltipViewKt class name.
@file:JvmName("ProConversationFeatureDiscoveryTooltipViewContentKt")

package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.extensions.pxToDp
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.utils.centerInPx

/**
 * Blue column that stacks one composable per ProTooltipFeature entry in enum order, each with no
 * pointer offset and a tap that does nothing.
 */
val proConversationFeatureDiscoveryTooltipContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(color = DesignKitColor.blue)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProTooltipFeature.entries.forEach {
            ProConversationFeatureDiscoveryTooltipComposable(
                feature = it,
                pointerOffset = null,
                onTap = { }
            )
        }
    }
}

/**
 * The delegate is passed only to the base class, whose delegate AnimatedContent uses; feature,
 * analyticTracker and delegate default to null but are dereferenced with !!, so callers that
 * install or compose this view must supply them.
 */
class ProConversationFeatureDiscoveryTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val feature: ProTooltipFeature? = null,
    delegate: TooltipViewDelegate? = null,
    private val analyticTracker: AnalyticTracker? = null,
) : ConversationTooltipComposableView(context, attrs, delegate), LogProducer {

    /**
     * Pointer position in pixels, null until install reads it from the last message cell; because
     * it is Compose state, setting it recomposes AnimatedContent.
     */
    private var pointerOffset by mutableStateOf<Int?>(null)

    /**
     * A clickable view consumes touches on its own bounds, so taps are not passed to views
     * underneath.
     */
    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * Express the placement this view desires
     */
    override val desiredPlacement: TooltipPlacementType
        get() = TooltipPlacementType.CONVERSATION_ABOVE_STORYLINE_MESSAGE

    override fun install(placement: TooltipPlacement) {
        // The base install runs for every placement; only the storyline placement also resolves
        // the pointer and tracks the show event.
        super.install(placement)
        when (placement) {
            is TooltipPlacement.CONVERSATION_ABOVE_STORYLINE_MESSAGE -> {
                // Only the first component of the centerInPx pair is kept; without a last message
                // cell the offset stays null and the composable gets no pointer offset.
                pointerOffset = placement.lastMessageCell?.centerInPx?.let { (tooltipCenterPx, _) -> tooltipCenterPx }
                // The show event is tracked on every install call with this placement.
                analyticTracker!!.track(feature!!.showEvent)
            }
            // Other placements only get the base class install.
            else -> Unit
        }
    }

    @Composable
    override fun AnimatedContent() {
        // Converts pixels to dp for the composable, and a null offset stays null.
        val pointer = pointerOffset?.let { it.pxToDp() }
        // A tap tracks the feature's dismiss event first and then asks the delegate to dismiss
        // this view.
        ProConversationFeatureDiscoveryTooltipComposable(
            feature = feature!!,
            pointerOffset = pointer,
            onTap = {
                analyticTracker!!.track(feature.dismissEvent)
                delegate!!.dismissTooltip(this)
            },
        )
    }
}
