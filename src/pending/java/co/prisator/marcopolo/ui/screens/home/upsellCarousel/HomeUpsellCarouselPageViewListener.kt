/*
 * Receives the page whose call-to-action button the user clicked.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

interface HomeUpsellCarouselPageViewListener {
    fun homeUpsellCarouselPageCallToActionButtonClicked(page: HomeUpsellCarouselPage)
}
