/*
 * Carries the trial days left and both plan prices for the upgrade banner.
 */
package co.prisator.proPlan.settings.domain

import java.math.BigDecimal

data class ProPlanUpgradeBannerData(
    val daysRemaining: Int,
    val monthlyPrice: BigDecimal,
    val yearlyPrice: BigDecimal,
)
