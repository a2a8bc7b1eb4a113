package co.prisator.marcopolo.ui.screens.legacyRemoval

/**
 * Callback that receives the banner view when it moves to its minimal view.
 */
interface LegacyRemovalBannerStateManagerListener {
    fun legacyRemovalBannerStateManagerTransitionToMinimalView(bannerView: LegacyRemovalBannerView)
}
