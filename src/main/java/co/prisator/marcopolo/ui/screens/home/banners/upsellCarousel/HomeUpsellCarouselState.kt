/*
 * Names the two states the upsell carousel can be in: existing user or new user.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

enum class HomeUpsellCarouselState {
    EXISTING_USER,
    NEW_USER
}
