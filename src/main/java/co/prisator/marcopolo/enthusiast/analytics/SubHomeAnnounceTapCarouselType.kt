/*
 * Converts the home upsell carousel state into an analytics property reported under the
 * "CarouselType" key, each value carrying a readable description.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel.HomeUpsellCarouselState

enum class SubHomeAnnounceTapCarouselType(
    override val description: String
) : AnalyticProperty {
    NEW_USER("new user"),
    EXISTING_USER("existing user");

    override val key = "CarouselType"

    companion object {
        /**
         * The when has no else branch, so a new HomeUpsellCarouselState constant breaks
         * compilation until it is mapped here.
         */
        fun createFrom(state: HomeUpsellCarouselState): SubHomeAnnounceTapCarouselType {
            return when (state) {
                HomeUpsellCarouselState.NEW_USER -> NEW_USER
                HomeUpsellCarouselState.EXISTING_USER -> EXISTING_USER
            }
        }
    }
}
