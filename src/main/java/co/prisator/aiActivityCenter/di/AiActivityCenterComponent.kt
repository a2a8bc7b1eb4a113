/*
 * Declares what the AI Activity Center screens get from dependency injection: shared use cases,
 * plus factory methods that build each screen's view model from arguments supplied at the call
 * site.
 */
package co.prisator.aiActivityCenter.di

import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Dependencies of the AI Activity Center screens.
 */
interface AiActivityCenterComponent {
    val aiActivityCenterUseCases: AiActivityCenterUseCases

    /**
     * The referrer is an analytics property, so the view model also learns where the user came
     * from.
     */
    fun aiActivityCenterViewModel(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.ActivityCenterReferrer,
    ): AiActivityCenterViewModelIntf

    fun transcriptDetailsViewModel(
        messageXid: String,
    ): TranscriptDetailsViewModelIntf
}
