/*
 * Records whether the free-trial variant was shown; the key can be overridden per instance.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

data class FreeTrialVariantShown(
    val freeTrialShown: Boolean,
    override val key: String = "FreeTrialVariantShown"
) : AnalyticProperty {
    override val description: String get() = freeTrialShown.toString()
}
