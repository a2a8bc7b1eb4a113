package co.prisator.marcopolo.ui.screens.home.upsellCarousel

enum class HomeUpsellCarouselMinimalViewCallToAction {
    HIDE_BANNER, // Hide banner & don't show upsell
    SHOW_PREANNOUNCEMENT_TAKEOVER, // Show preannouncement & don't show upsell
    SHOW_UPSELL, // Show upsell
    /**
     * Trial used and not yet acknowledged, for a grandfathered user.
     */
    UPDATE_UI
}
