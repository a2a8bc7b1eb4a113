/*
 * Builds the summary view model for one conversation, handing it the use cases, environment URLs,
 * optional analytics tracker, preview referrer and playback features captured at construction. The
 * view-model provider calls create, which passes these values straight through in constructor
 * order.
 */
package com.prisator.whattowatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * analyticTracker is nullable, so a view model can be built without a tracker.
 */
class WhatToWatchSummaryViewModelFactory(
    private val conversationId: Long,
    private val whatToWatchSummaryUseCases: WhatToWatchSummaryUseCases,
    private val environmentUrlIntf: EnvironmentUrlIntf,
    private val analyticTracker: AnalyticTracker?,
    private val previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    private val playbackAppFeatures: PlaybackAppFeatures,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; each call constructs a new WhatToWatchSummaryViewModel and
     * casts it to the requested type T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        WhatToWatchSummaryViewModel(
            conversationId,
            whatToWatchSummaryUseCases,
            environmentUrlIntf,
            analyticTracker,
            previewReferrer,
            playbackAppFeatures,
        ) as T
}
