/*
 * Gives fixed feature-flag values as constructor defaults: family plan and free pro beta are on,
 * and the rest are off. Being a data class, copy can change single flags.
 */
package co.prisator.monetization_ui.mocks

import co.prisator.monetization.di.MonetizationFeatureManager

data class MockMonetizationFeatureManager(
    override var familyPlanEnabled: Boolean = true,
    override val isFreeProBetaEnabled: Boolean = true,
    override val killPromotionalOfferUpgradeLogicAndroid: Boolean = false,
    override val homeScreenTakeoverPricingAndroid: Boolean = false,
    override val composeSettingsEnabled: Boolean = false,
    override val logBillingIssuesAndroid: Boolean = false
) : MonetizationFeatureManager
