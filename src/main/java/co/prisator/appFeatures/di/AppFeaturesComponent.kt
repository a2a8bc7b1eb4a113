/*
 * Declares the objects the app features module hands out: playback data and features, the
 * screen-opened store, impression trackers for transcripts and WhatToWatch, and transcript
 * features.
 */
package co.prisator.appFeatures.di

import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures

interface AppFeaturesComponent {
  val playbackDataSource: PlaybackAppFeaturesDataSource

  val playbackAppFeatures: PlaybackAppFeatures

  val screenDataSource: ScreenDataSource

  val transcriptImpressionTracker: TranscriptImpressionTracker

  val whatToWatchImpressionTracker: WhatToWatchImpressionTracker

  /**
   * In MPAppFeaturesComponent, this is built from both impression trackers declared above.
   */
  val transcriptAppFeatures: TranscriptAppFeatures
}
