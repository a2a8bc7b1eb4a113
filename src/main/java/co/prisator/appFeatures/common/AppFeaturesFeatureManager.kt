package co.prisator.appFeatures.common

/**
 * Feature switches that decide which transcript 'See More' options are shown.
 */
interface AppFeaturesFeatureManager {

  /**
   * Check if 'See More' functionality should be enabled in basic transcript
   */
  fun isBasicTranscriptSeeMoreEnabled(): Boolean

  /**
   * Check if 'See More' in conversation functionality should be enabled in basic transcript
   */
  fun isBasicTranscriptSeeMoreConversationEnabled(): Boolean
}
