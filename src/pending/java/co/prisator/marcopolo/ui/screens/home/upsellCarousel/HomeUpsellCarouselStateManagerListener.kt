/*
 * Declares the callbacks HomeUpsellCarouselStateManager calls: one when the page index changes,
 * and one for each of its two minimal-view events.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

interface HomeUpsellCarouselStateManagerListener {
    fun homeUpsellCarouselStateManagerCurrentPageChanged(currentPage: Int)
    fun homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView: HomeUpsellCarouselView)
    fun homeUpsellCarouselStateManagerMinimalViewHidden(carouselView: HomeUpsellCarouselView)
}
