/*
 * Reads a stored boolean eligibility flag, which is false when it was never written.
 */
package co.prisator.marcopolo.monetization.domain

import co.prisator.hbmx.KeyValueStore

class HomeScreenTakeoverPricingQualificationUseCase(
    private val preferences: KeyValueStore
) {
    val areRequirementsSatisfied: Boolean
        get() = preferences.getBoolean(
            "HOME_SCREEN_TAKEOVER_PRICING_ELIGIBLE",
            false
        )
}
