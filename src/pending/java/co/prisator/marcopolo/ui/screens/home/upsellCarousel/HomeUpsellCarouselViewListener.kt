package co.prisator.marcopolo.ui.screens.home.upsellCarousel

/**
 * Declares the callbacks for carousel actions: pressing the minimal view with its call to action,
 * pressing dismiss, and clicking a page's call-to-action button.
 */
interface HomeUpsellCarouselViewListener {
    fun homeUpsellCarouselMinimalViewPressed(carouselView: HomeUpsellCarouselView, callToAction: HomeUpsellCarouselMinimalViewCallToAction)
    fun homeUpsellCarouselDismissButtonPressed(carouselView: HomeUpsellCarouselView)
    fun homeUpsellCarouselViewDidClickCallToActionButton(page: HomeUpsellCarouselPage, state: HomeUpsellCarouselState)
}
