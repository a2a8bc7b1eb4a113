/*
 * A banner reports taps on its dismiss button through this callback.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

interface LegacyRemovalBannerViewListener {
    fun legacyRemovalDismissButtonPressed(bannerView: LegacyRemovalBannerView?)
}
