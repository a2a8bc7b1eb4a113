/*
 * Callback that receives the bound page when its call-to-action button is tapped.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

interface HomeUpsellCarouselPageViewListener {
    fun homeUpsellCarouselPageCallToActionButtonClicked(page: HomeUpsellCarouselPage)
}
