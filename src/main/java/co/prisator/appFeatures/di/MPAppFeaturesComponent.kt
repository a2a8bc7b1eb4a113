/*
 * Implements AppFeaturesComponent by wiring together the common, monetization, data layer and
 * analytic components and a feature manager. Each property is a getter that builds a new object on
 * every access, so nothing is cached here. Two reads of one property give two distinct instances.
 * Composite objects such as playbackAppFeatures and transcriptAppFeatures also get fresh
 * dependencies through the other getters.
 */
package co.prisator.appFeatures.di

import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.common.di.CommonComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.monetization.di.MonetizationComponent

class MPAppFeaturesComponent(
  private val commonComponent: CommonComponent,
  private val monetizationComponent: MonetizationComponent,
  private val dataLayerComponent: DataLayerComponent,
  private val featureManager: AppFeaturesFeatureManager,
  private val analyticComponent: AnalyticComponentIntf
) :
  AppFeaturesComponent {
  override val playbackDataSource: PlaybackAppFeaturesDataSource
    get() = PlaybackAppFeaturesDataSource(
      commonComponent.application,
      commonComponent.sharedPreferences
    )

  /**
   * Reading playbackDataSource here creates a new data source for each PlaybackAppFeatures.
   */
  override val playbackAppFeatures: PlaybackAppFeatures
    get() = PlaybackAppFeatures(
      playbackDataSource,
      dataLayerComponent.audioManager,
      analyticComponent.playbackAnalytics,
      monetizationComponent.subscriptionFeaturesUseCases
    )

  /**
   * Every instance opens the same named preferences file, so separate ScreenDataSource objects
   * read and write the same flags.
   */
  override val screenDataSource: ScreenDataSource
    get() = ScreenDataSource(
      commonComponent.application
    )

  override val transcriptImpressionTracker: TranscriptImpressionTracker
    get() = TranscriptImpressionTracker(
      commonComponent.application,
      commonComponent.clock,
      analyticComponent.analyticTracker
    )
  override val whatToWatchImpressionTracker: WhatToWatchImpressionTracker
    get() = WhatToWatchImpressionTracker(
      commonComponent.application,
      commonComponent.clock,
      analyticComponent.analyticTracker
    )

  /**
   * Each access builds new transcriptImpressionTracker and whatToWatchImpressionTracker objects
   * rather than reusing earlier ones.
   */
  override val transcriptAppFeatures: TranscriptAppFeatures
    get() = TranscriptAppFeatures(
      monetizationComponent.subscriptionTierUseCases,
      transcriptImpressionTracker,
      whatToWatchImpressionTracker,
      monetizationComponent.pricingEngine,
      monetizationComponent.paidProductManagerIntf,
      featureManager
    )
}
