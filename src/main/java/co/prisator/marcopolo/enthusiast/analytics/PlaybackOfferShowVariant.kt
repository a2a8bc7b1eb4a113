/*
 * Analytics property with one variant, reporting baseline under the key Variant.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

enum class PlaybackOfferShowVariant(override val description: String) : AnalyticProperty {
    BASELINE("baseline");

    override val key: String = "Variant"
}
