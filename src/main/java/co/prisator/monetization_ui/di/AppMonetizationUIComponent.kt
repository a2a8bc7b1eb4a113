/*
 * Builds the upsell and pick-plan view models for the monetization UI from two constructor inputs:
 * an external-dependency bundle and a data layer component. Each factory method reads
 * upsellDependencies, which assembles a fresh UpsellDependencies from the external bundle. The
 * factory then adds whichever trackers or use cases that screen needs. The class keeps no other
 * state, and its methods can be called in any order.
 */
package co.prisator.monetization_ui.di

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.marcopolo.analytics.AnalyticSchema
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
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellViewModel

// Data layer members are all forwarded to the wrapped data layer component.
internal class AppMonetizationUIComponent(
    private val externalDependencies: MonetizationUIExternalDependencies,
    private val datalayerComponent: DataLayerComponent,
) : MonetizationUIComponent, DataLayerComponent by datalayerComponent {

    /**
     * A computed getter with no backing field, so every read builds a new UpsellDependencies from
     * the current values of externalDependencies. Each factory call below therefore hands its view
     * model a separate bundle that wraps whatever objects the external dependencies return at that
     * moment.
     */
    override val upsellDependencies: UpsellDependencies
        get() = UpsellDependencies(
            featureManager = externalDependencies.monetizationFeatureManager,
            productsEngine = externalDependencies.productsEngine,
            pricingEngine = externalDependencies.pricingEngine,
            paidProductManager = externalDependencies.paidProductManager,
            preferences = externalDependencies.preferences,
            analyticTracker = externalDependencies.analyticTracker,
            subPlusAnalyticProperties = externalDependencies.subPlusAnalyticProperties
        )

    /**
     * Reads from the same source that upsellDependencies uses for its own
     * subPlusAnalyticProperties, so both paths report through the same properties object.
     */
    override val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
        get() = externalDependencies.subPlusAnalyticProperties

    /**
     * Pass-through getter that reads externalDependencies again on every access, with nothing
     * cached here.
     */
    override val requestCodes: MonetizationUIRequestCodes
        get() = externalDependencies.monetizationUIRequestCodes

    override val upsellPresentationDelegate: UpsellPresentationDelegateIntf
        get() = externalDependencies.upsellPresentationDelegate

    /**
     * Beyond the shared bundle, only the takeover tracker is added; the referrer reaches the view
     * model as offerReferrer.
     */
    override fun pickPlanViewModel(
        offer: PickPlanViewModel.Offer,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
    ) = PickPlanViewModel(
        offer = offer,
        offerReferrer = referrer,
        dependencies = upsellDependencies,
        takeoverDidAppearTracker = externalDependencies.takeoverDidAppearTracker
    )

    /**
     * Gets only the referrer and the shared bundle, with no takeover or attention tracking.
     */
    override fun transcriptsFamilyUpsellViewModel(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) =
        TranscriptsFamilyUpsellViewModel(
            referrer = referrer,
            dependencies = upsellDependencies
        )

    override fun darkCoffeeUpsellViewModel(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) =
        DarkCoffeeUpsellViewModel(
            referrer = referrer,
            dependencies = upsellDependencies
        )

    /**
     * The variant is passed through unchanged for the view model to use alongside the referrer.
     */
    override fun multitaskHighlightUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ) = MultitaskHighlightUpsellViewModel(
        referrer = referrer,
        variant = variant,
        dependencies = upsellDependencies
    )

    /**
     * Here the shared bundle goes in under the parameter name upsellDependencies rather than
     * dependencies.
     */
    override fun aiFeaturesLaunchUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ) = AIFeaturesLaunchUpsellViewModel(
        referrer = referrer,
        variant = variant,
        takeoverDidAppearTracker = externalDependencies.takeoverDidAppearTracker,
        upsellDependencies = upsellDependencies,
    )

    /**
     * The only factory that also wires in the app-session attention-seeker tracker, next to the
     * takeover tracker.
     */
    override fun bestVersionUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        selectablePlanType: SelectablePlanType
    ) = BestVersionUpsellViewModel(
        offerReferrer = referrer,
        planType = selectablePlanType,
        upsellDependencies = upsellDependencies,
        takeoverDidAppearTracker = externalDependencies.takeoverDidAppearTracker,
        attentionSeekerTracker = externalDependencies.appSessionAttentionSeekerTracker,
    )

    /**
     * trackerKey may be null here, unlike the home-screen takeover factory, which requires one.
     * The offer type both chooses the use cases and is passed to the view model. For example,
     * WINBACK yields the winback use cases together with offerType WINBACK.
     */
    override fun priceIncreaseUpsellViewModel(
        offerType: PriceIncreaseOfferType,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey?
    ) = PriceIncreaseUpsellViewModel(
        referrer = referrer,
        dependencies = upsellDependencies,
        offerType = offerType,
        trackerKey = trackerKey,
        useCases = when (offerType) {
            // The when is used as an expression with no else branch, so it must cover every
            // PriceIncreaseOfferType value. A new value will not compile until a branch is added
            // here.
            PriceIncreaseOfferType.RETENTION -> externalDependencies.priceIncreaseRetentionUseCases
            PriceIncreaseOfferType.WINBACK -> externalDependencies.priceIncreaseWinbackUseCases
        },
        takeoverTracker = externalDependencies.takeoverDidAppearTracker,
    )

    /**
     * preferences is the same object that upsellDependencies exposes as
     * preferences, so both paths read and write the same store.
     */
    override fun homeScreenTakeoverPricingTakeoverViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey
    ): HomeScreenTakeoverPricingTakeoverViewModel = HomeScreenTakeoverPricingTakeoverViewModel(
        referrer = referrer,
        dependencies = upsellDependencies,
        trackerKey = trackerKey,
        takeoverTracker = externalDependencies.takeoverDidAppearTracker,
        kvPreferences = externalDependencies.preferences,
    )
}
