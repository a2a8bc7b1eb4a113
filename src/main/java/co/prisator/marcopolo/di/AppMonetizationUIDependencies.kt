/*
 * Hands the monetization UI module its dependencies, mostly by reading fields of
 * MPApplication.getInstance().appComponent on each access. The application instance and its
 * component must therefore exist before any getter runs. Only subPlusAnalyticProperties,
 * upsellPresentationDelegate and monetizationUIRequestCodes are built here, each as a new object
 * per read.
 */
package co.prisator.marcopolo.di

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.SubPlusAnalyticProperties
import co.prisator.marcopolo.monetization.domain.UpsellPresentationDelegate
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization_ui.di.MonetizationUIExternalDependencies
import co.prisator.monetization_ui.di.MonetizationUIRequestCodes

class AppMonetizationUIDependencies : MonetizationUIExternalDependencies {
    /**
     * Unlike AppMonetizationDependencies, which returns AppFeatureManager directly, this getter
     * reads the feature manager from the app component.
     */
    override val monetizationFeatureManager: MonetizationFeatureManager
        get() = MPApplication.getInstance().appComponent.appFeatureManager

    override val productsEngine: ProductsEngine
        get() = MPApplication.getInstance().appComponent.productsEngine

    override val pricingEngine: PricingEngine
        get() = MPApplication.getInstance().appComponent.pricingEngine

    override val paidProductManager: PaidProductManagerIntf
        get() = MPApplication.getInstance().appComponent.paidProductManager

    override val preferences: KeyValueStore
        get() = MPApplication.getInstance().appComponent.preferences

    /**
     * The component's tracker may be null. In that case this getter throws NullPointerException
     * rather than returning null.
     */
    override val analyticTracker: AnalyticTracker
        get() = MPApplication.getInstance().appComponent.analyticTracker!!

    /**
     * Gets the component's paid product manager through the paidProductManager getter above, so
     * both refer to the same component field.
     */
    override val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
        get() = SubPlusAnalyticProperties(paidProductManager = paidProductManager)

    override val upsellPresentationDelegate: UpsellPresentationDelegate
        get() = UpsellPresentationDelegate()

    override val monetizationUIRequestCodes: MonetizationUIRequestCodes
        get() =
            MonetizationUIRequestCodes(
                46,
                55,
                54,
            )

    override val takeoverDidAppearTracker: TakeoverDidAppearTracker
        get() = MPApplication.getInstance().appComponent.takeoverTracker

    override val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker
        get() = MPApplication.getInstance().appComponent.appSessionAttentionSeekerTracker

    /**
     * The winback and retention use cases below are both passed through from the component
     * unchanged.
     */
    override val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
        get() = MPApplication.getInstance().appComponent.priceIncreaseWinbackUseCases

    override val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
        get() = MPApplication.getInstance().appComponent.priceIncreaseRetentionUseCases
}
