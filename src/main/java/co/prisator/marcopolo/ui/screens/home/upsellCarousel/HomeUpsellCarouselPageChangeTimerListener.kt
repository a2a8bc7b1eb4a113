/*
 * Receives the index of the carousel page the timer wants shown next.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

interface HomeUpsellCarouselPageChangeTimerListener {
    fun homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex: Int)
}
