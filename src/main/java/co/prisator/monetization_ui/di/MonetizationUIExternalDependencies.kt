package co.prisator.monetization_ui.di

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization_ui.core.UpsellPresentationDelegateIntf

/**
 * This interface exposes API into the monetization_ui module that allows other modules to pass
 * into monetization_ui module the dependencies that it needs (but doesn't define or own).
 *
 * The MonetizationUIExternalDependencies interface should generally be these:
 *
 *   1. Dependencies defined, instantiated and otherwise lifecycle-managed outside the
 *      monetization_ui module.
 *   2. **AND** made available via an interface declared outside of the monetization_ui
 *      module.
 */
interface MonetizationUIExternalDependencies {
    /**
     * The tracker, the engines, the paid product manager, preferences and analytic properties
     * match the types UpsellDependencies takes.
     */
    val analyticTracker: AnalyticTracker
    /**
     * Neither attention seeker tracker type is a parameter of UpsellDependencies.
     */
    val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker
    /**
     * UpsellDependencies names its parameter of this type featureManager.
     */
    val monetizationFeatureManager: MonetizationFeatureManager
    val monetizationUIRequestCodes: MonetizationUIRequestCodes
    val paidProductManager: PaidProductManagerIntf
    /**
     * The retention and winback use cases are separate dependencies, and neither is a parameter of
     * UpsellDependencies.
     */
    val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
    val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
    val pricingEngine: PricingEngine
    val productsEngine: ProductsEngine
    val preferences: KeyValueStore
    val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
    val takeoverDidAppearTracker: TakeoverDidAppearTracker
    val upsellPresentationDelegate: UpsellPresentationDelegateIntf
}
