/*
 * Boolean feature flags for monetization behaviour, supplied externally and exposed unchanged by
 * the component.
 */
package co.prisator.monetization.di

interface MonetizationFeatureManager {
    val killPromotionalOfferUpgradeLogicAndroid: Boolean
    val homeScreenTakeoverPricingAndroid: Boolean
    val logBillingIssuesAndroid: Boolean
    val composeSettingsEnabled: Boolean
    val familyPlanEnabled: Boolean

    val isFreeProBetaEnabled: Boolean
}
