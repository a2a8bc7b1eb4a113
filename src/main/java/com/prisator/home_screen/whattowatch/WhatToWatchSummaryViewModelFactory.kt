/*
 * Builds a WhatToWatchSummaryViewModel for the ViewModelProvider from values captured at
 * construction: the conversation id, the family-group flag, the use cases, environment URLs, an
 * optional analytics tracker, the preview referrer, the playback and transcript feature objects,
 * the screen data source and the feature manager. Each create call passes the same captured values
 * to a new view model.
 */
package com.prisator.home_screen.whattowatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases

/**
 * Holds every view model dependency because the provider passes only a class to create;
 * analyticTracker may be null and is forwarded unchanged.
 */
class WhatToWatchSummaryViewModelFactory(
    private val conversationId: Long,
    private val forceFamilyGroup: Boolean,
    private val whatToWatchUseCases: WhatToWatchUseCases,
    private val environmentUrlIntf: EnvironmentUrlIntf,
    private val analyticTracker: AnalyticTracker?,
    private val previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    private val playbackAppFeatures: PlaybackAppFeatures,
    private val transcriptAppFeatures: TranscriptAppFeatures,
    private val screenDataSource: ScreenDataSource,
    private val featureManager: AppFeaturesFeatureManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never inspected, so the result is always a WhatToWatchSummaryViewModel
        // with an unchecked cast to T; a request for any other class fails only where the result
        // is used.
        return WhatToWatchSummaryViewModel(
            conversationId = conversationId,
            forceFamilyGroup = forceFamilyGroup,
            whatToWatchUseCases = whatToWatchUseCases,
            environmentUrlIntf = environmentUrlIntf,
            analyticTracker = analyticTracker,
            previewReferrer = previewReferrer,
            playbackAppFeatures = playbackAppFeatures,
            transcriptAppFeatures = transcriptAppFeatures,
            screenDataSource = screenDataSource,
            featureManager = featureManager
        ) as T
    }
}
