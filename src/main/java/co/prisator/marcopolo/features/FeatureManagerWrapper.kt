/*
 * Gives one shared object whose four properties hold feature flags taken from FeatureManager, so
 * callers reach those flags through a single instance.
 */
package co.prisator.marcopolo.features

class FeatureManagerWrapper : FeatureManagerIntf {
    companion object {
        /**
         * Built once, when the companion loads; each flag is read at that moment.
         */
        private val s_instance = FeatureManagerWrapper()
        val instance get() = s_instance
    }

    val secondsRecorderRepositoryRefactor: FeatureFlagIntf = FeatureManager.secondsRecorderRepositoryRefactor
    val scrapbooksExploreAndroid: FeatureFlagIntf = FeatureManager.scrapbooksExploreAndroid
    val scrapbooksRecorderLayoutAndroid: FeatureFlagIntf = FeatureManager.scrapbooksRecorderLayoutAndroid
    val scrapbookCards: FeatureFlagIntf = FeatureManager.scrapbookCards

}
