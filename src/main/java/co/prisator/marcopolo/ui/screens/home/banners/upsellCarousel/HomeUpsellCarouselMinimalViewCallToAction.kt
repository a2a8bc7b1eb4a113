/*
 * Selects the compact upsell row's text, styling and tap behavior.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

enum class HomeUpsellCarouselMinimalViewCallToAction {
    SHOW_UPSELL,
    SUBSCRIPTION_ENDED
}
