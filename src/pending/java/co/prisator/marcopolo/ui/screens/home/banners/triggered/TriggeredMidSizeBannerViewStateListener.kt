/*
 * Lets banner views hear that another banner view was hidden.
 */
package co.prisator.marcopolo.ui.screens.home.banners.triggered

interface TriggeredMidSizeBannerViewStateListener {
    fun triggeredMidSizeBannerViewWasHidden(bannerView: TriggeredMidSizeBannerView)
}
