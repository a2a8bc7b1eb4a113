/*
 * Callbacks a carousel state manager sends: the current page index changed, the move to the
 * minimal view, and the minimal view being hidden.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

interface HomeUpsellCarouselStateManagerListener {
    fun homeUpsellCarouselStateManagerCurrentPageChanged(currentPage: Int)
    fun homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView: HomeUpsellCarouselView)
    fun homeUpsellCarouselStateManagerMinimalViewHidden(carouselView: HomeUpsellCarouselView)
}
