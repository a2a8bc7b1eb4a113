/*
 * Declares what the monetization UI module offers its screens: four shared objects plus one
 * factory method per upsell screen. Every factory takes the offer referrer, and some also take a
 * tracker key, variant, plan type or offer; the component supplies everything else the view model
 * needs. Screens reach the component through the Fragment and Activity extension functions in this
 * package.
 */
@file:JvmName("MonetizationUIComponentKt")

package co.prisator.monetization_ui.di

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.aiFeaturesLaunch.AIFeaturesLaunchUpsellViewModel
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellViewModel
import co.prisator.monetization_ui.core.UpsellPresentationDelegateIntf
import co.prisator.monetization_ui.darkCoffee.DarkCoffeeUpsellViewModel
import co.prisator.monetization_ui.domain.UpsellDependencies
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverViewModel
import co.prisator.monetization_ui.multitaskHighlight.MultitaskHighlightUpsellViewModel
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel.Offer
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellViewModel

/**
 * Silences the static-analysis limit on function count, which grows by one factory for each upsell
 * screen.
 */
@Suppress("TooManyFunctions")
interface MonetizationUIComponent {
    val requestCodes: MonetizationUIRequestCodes
    val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
    /**
     * Bundles the pricing, product, feature, preference and analytics services; see
     * UpsellDependencies.
     */
    val upsellDependencies: UpsellDependencies
    val upsellPresentationDelegate: UpsellPresentationDelegateIntf
    fun homeScreenTakeoverPricingTakeoverViewModel(
        referrer: SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey,
    ): HomeScreenTakeoverPricingTakeoverViewModel
    /**
     * The tracker key is nullable here, unlike in the home-screen takeover factory, so this upsell
     * can be built without a takeover tracker key.
     */
    fun priceIncreaseUpsellViewModel(
        offerType: PriceIncreaseOfferType,
        referrer: SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey?,
    ): PriceIncreaseUpsellViewModel
    fun darkCoffeeUpsellViewModel(referrer: SubPlusOfferReferrer): DarkCoffeeUpsellViewModel
    fun transcriptsFamilyUpsellViewModel(referrer: SubPlusOfferReferrer): TranscriptsFamilyUpsellViewModel
    fun multitaskHighlightUpsellViewModel(
        referrer: SubPlusOfferReferrer,
        variant: SubPlusOfferVariant,
    ): MultitaskHighlightUpsellViewModel
    fun bestVersionUpsellViewModel(
        referrer: SubPlusOfferReferrer,
        selectablePlanType: SelectablePlanType,
    ): BestVersionUpsellViewModel
    fun aiFeaturesLaunchUpsellViewModel(
        referrer: SubPlusOfferReferrer,
        variant: SubPlusOfferVariant,
    ): AIFeaturesLaunchUpsellViewModel
    /**
     * Offer is the type nested in PickPlanViewModel, so the caller picks the offer before the view
     * model exists.
     */
    fun pickPlanViewModel(
        offer: Offer,
        referrer: SubPlusOfferReferrer,
    ): PickPlanViewModel
}
