/*
 * Maps each FreeTrial constant to a fixed offer id string. FreeTrial uses this mapping by default
 * through its companion provider.
 */
package co.prisator.monetization.domain

class DevFreeTrialProductIdProvider : FreeTrialProductIdProvider {
    override fun productIdFor(freeTrial: FreeTrial): String =
        when (freeTrial) {
            FreeTrial.DAYS_7 -> "freetrial"
            FreeTrial.DAYS_14 -> "free-trial-14-days"
            FreeTrial.MONTHS_1 -> "free-trial-1-month"
            FreeTrial.DAYS_7_FULL_PRICE -> "freetrial-full-price"
        }
}
