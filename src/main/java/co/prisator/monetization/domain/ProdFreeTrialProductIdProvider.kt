/*
 * Maps each FreeTrial option to its production product id. The exhaustive when means every new
 * constant needs its own id here.
 */
package co.prisator.monetization.domain

class ProdFreeTrialProductIdProvider: FreeTrialProductIdProvider {
    override fun productIdFor(freeTrial: FreeTrial): String {
        return when (freeTrial) {
            FreeTrial.DAYS_7 -> "freetrial"
            FreeTrial.DAYS_14 -> "free-trial-14-days"
            FreeTrial.MONTHS_1 -> "free-trial-1-month"
            FreeTrial.DAYS_7_FULL_PRICE -> "freetrial-full-price"
        }
    }
}
