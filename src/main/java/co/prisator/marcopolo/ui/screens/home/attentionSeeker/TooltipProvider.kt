/*
 * Contract for one tooltip source that can log: it names an origin key, may list spacing events
 * and show qualifiers, and must build a tooltip or return null.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf
import co.prisator.marcopolo.utils.pass

interface TooltipProvider : LogProducer {

    val origin: TooltipTrackerKey
    /**
     * Empty by default, so a provider lists no events it must wait on.
     */
    val spacingEvents: Set<SpacingEvent> get() = setOf()
    val showQualifiers: Set<ShowQualifier> get() = setOf()
    /**
     * Receives the tooltips already shown so the provider can decide against them; null means no
     * tooltip is offered.
     */
    suspend fun createTooltip(
        localContext: AttentionSeekerContext,
        currentlyShownTooltips: List<TooltipType>,
        delegate: TooltipViewDelegate,
    ): TooltipViewIntf?

    fun onSpacingEventTooSoon(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>) = pass
}
