/*
 * Click events from the transcript header; clicks on the upsell box are wrapped in UpsellClick so
 * callers handle them through one sealed type.
 */
package co.prisator.conversationscreen.transcripts.ui

import co.prisator.designsystem.transcripts.UpsellBox

object TranscriptHeader {
    sealed interface ClickEvent {
        data object ShowMore : ClickEvent
        data object UpgradeToPlus : ClickEvent
        data object ViewSummary : ClickEvent
        data object LearnMore : ClickEvent
        data class UpsellClick(val upsellClick: UpsellBox.ClickEvent) : ClickEvent
    }
}
