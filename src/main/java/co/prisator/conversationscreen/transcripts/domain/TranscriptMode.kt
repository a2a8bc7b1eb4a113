/*
 * Describes whether the transcript is shown or offered for purchase, along with an optional
 * analytics view event for each mode.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.marcopolo.analytics.AnalyticSchema

sealed interface TranscriptMode {

    /**
     * This is true only for Available with a ShowButton header; Upsell always gives false.
     */
    val isHeaderButtonVisible: Boolean
        get() = this is Available && headerState is TranscriptSummaryHeaderState.ShowButton

    val analyticEvent: AnalyticSchema.MessageTranscript.View?

    data class Available(
        val headerState: TranscriptSummaryHeaderState,
        override val analyticEvent: AnalyticSchema.MessageTranscript.View? = null,
    ) : TranscriptMode

    /**
     * Holds the display price and offer for a transcript the user does not yet have.
     */
    data class Upsell(
        val price: String,
        val offer: TranscriptAppFeatures.TranscriptOffer,
        val showBasicSeeMore: Boolean = false,
        override val analyticEvent: AnalyticSchema.MessageTranscript.View? = null,
    ) : TranscriptMode
}
