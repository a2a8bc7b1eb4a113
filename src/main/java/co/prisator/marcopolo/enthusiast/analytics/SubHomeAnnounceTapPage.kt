/*
 * Converts a home upsell carousel page into an analytics property reported under the "Page" key,
 * pairing each page with a readable description.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel.HomeUpsellCarouselPage

enum class SubHomeAnnounceTapPage(
    override val description: String
) : AnalyticProperty {
    INTRODUCTION("introduction"),
    WHY_NOW("why now"),
    CLOSE_RELATIONSHIPS("close relationships"),
    WELCOME("welcome"),
    INVEST("invest"),
    /**
     * createFrom never returns this value, so it can only be used by referring to it directly.
     */
    FULL_BANNER_BASELINE("full-banner baseline");

    override val key = "Page"

    companion object {
        /**
         * The mapping is one-to-one by name, and the exhaustive when forces every carousel page to
         * have a branch.
         */
        fun createFrom(page: HomeUpsellCarouselPage): SubHomeAnnounceTapPage {
            return when (page) {
                HomeUpsellCarouselPage.INTRODUCTION -> INTRODUCTION
                HomeUpsellCarouselPage.WHY_NOW -> WHY_NOW
                HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS -> CLOSE_RELATIONSHIPS
                HomeUpsellCarouselPage.WELCOME -> WELCOME
                HomeUpsellCarouselPage.INVEST -> INVEST
            }
        }
    }
}
