/*
 * Lists the two states a carousel page can be bound with.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

enum class HomeUpsellCarouselState {
    EXISTING_USER,
    NEW_USER
}
