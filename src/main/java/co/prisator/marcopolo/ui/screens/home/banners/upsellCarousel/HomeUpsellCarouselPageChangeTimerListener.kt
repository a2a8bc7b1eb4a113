/*
 * Callback through which the carousel timer requests the next page index.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

interface HomeUpsellCarouselPageChangeTimerListener {
    fun homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex: Int)
}
