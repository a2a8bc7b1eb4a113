package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

/**
 * This interface provides a way to share some common behaviors amongst all Conversation-based tooltip ids.
 */
interface TooltipProvider {
    val origin: TooltipTrackerKey
    /**
     * Both default to empty sets, so a provider overrides them only when it needs show qualifiers
     * or spacing events.
     */
    val showQualifiers: Set<ShowQualifier> get() = emptySet()
    val spacingEvents: Set<SpacingEvent> get() = emptySet()

    /**
     * Create a [ConversationTooltipViewIntf] for this tracker.
     */
    suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf?
}
