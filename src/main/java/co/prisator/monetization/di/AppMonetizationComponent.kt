/*
 * Builds and hands out the monetization module's objects from common, data layer and externally
 * supplied dependencies, choosing dev or prod product ID providers by a build flag. Some objects
 * are built once through lazy delegates and shared. Others are built anew on every property read,
 * and several pass straight through from the external dependencies. Construction registers the
 * component globally and installs the ID providers on Product, Promo and FreeTrial.
 */
package co.prisator.monetization.di

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.common.di.CommonComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.monetization.domain.DevFreeTrialProductIdProvider
import co.prisator.monetization.domain.DevProductIdProvider
import co.prisator.monetization.domain.DevPromoProductIdProvider
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.FreeTrialProductIdProvider
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProdFreeTrialProductIdProvider
import co.prisator.monetization.domain.ProdProductIdProvider
import co.prisator.monetization.domain.ProdPromoProductIdProvider
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.ProductIdProvider
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.PromoProductIdProvider
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.subscriptionTier.domain.MonetizationSubscriptionFeaturesUseCases
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf

/**
 * Each construction overwrites MonetizationComponent.instance and the providers on Product, Promo
 * and FreeTrial, so the instance built last wins.
 */
class AppMonetizationComponent(
    private val commonComponent: CommonComponent,
    private val dataLayerComponent: DataLayerComponent,
    private val externalDependencies: MonetizationExternalDependencies,
    private val isBuildFlavorDev: Boolean
) : MonetizationComponent {

    /**
     * Built once on first read, under a lock by default, so every caller and every PricingEngine
     * share one ProductsEngine.
     */
    override val productsEngine: ProductsEngine by lazy { ProductsEngine(externalDependencies.paidProductManager) }
    override val monetizationFeatureManager: MonetizationFeatureManager get() = externalDependencies.monetizationFeatureManager
    override val paidProductManagerIntf: PaidProductManagerIntf get() = externalDependencies.paidProductManager
    /**
     * A getter with no backing field: each read builds a new PricingEngine, though all share the
     * lazy productsEngine.
     */
    override val pricingEngine: PricingEngine
        get() = PricingEngine(
            productsEngine,
            externalDependencies.paidProductManager
        )

    /**
     * Each read creates a fresh provider, and the flag picks the variant; for example,
     * isBuildFlavorDev true gives DevProductIdProvider.
     */
    override val productIdProvider: ProductIdProvider
        get() = if (isBuildFlavorDev) {
            DevProductIdProvider()
        } else {
            ProdProductIdProvider()
        }

    override val promoProductIdProvider: PromoProductIdProvider
        get() = if (isBuildFlavorDev) {
            DevPromoProductIdProvider()
        } else {
            ProdPromoProductIdProvider()
        }

    override val freeTrialProductIdProvider: FreeTrialProductIdProvider
        get() = if (isBuildFlavorDev) {
            DevFreeTrialProductIdProvider()
        } else {
            ProdFreeTrialProductIdProvider()
        }

    /**
     * A new data source on each read; subscriptionTierUseCases reads it once and keeps that one.
     */
    override val subscriptionTierDataSource: SubscriptionTierDataSource
        get() = SubscriptionTierDataSource(commonComponent.sharedPreferences)

    /**
     * Built once on first read, combining external managers, data layer membership sources and the
     * global analytic tracker.
     */
    override val subscriptionTierUseCases: SubscriptionTierUseCases by lazy {
        SubscriptionTierUseCases(
            subscriptionTierDataSource,
            externalDependencies.subscriptionTierFeatureManager,
            externalDependencies.paidProductManager,
            externalDependencies.testDriveUseCases,
            dataLayerComponent.proMembershipRepository,
            dataLayerComponent.proMembershipDataStore,
            dataLayerComponent.dataLayerFeatureManager,
            AnalyticComponent.analyticTracker,
        )
    }

    /**
     * Wraps the lazy subscriptionTierUseCases, so reading this first also builds that single
     * shared instance.
     */
    override val subscriptionFeaturesUseCases: MonetizationSubscriptionFeaturesUseCases by lazy {
        MonetizationSubscriptionFeaturesUseCases(subscriptionTierUseCases)
    }

    override val refreshSubscriptionsInfoUseCase: RefreshSubscriptionsInfoUseCase
        get() = RefreshSubscriptionsInfoUseCase(externalDependencies.paidProductManager)

    override val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
        get() = PriceIncreaseWinbackUseCases(paidProductManagerIntf)

    override val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
        get() = PriceIncreaseRetentionUseCases(paidProductManagerIntf)

    override val testDriveUseCases: TestDriveUseCasesIntf
        get() = externalDependencies.testDriveUseCases

    override val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
        get() = externalDependencies.createOrUpdateTestDriveUseCases

    /**
     * The provider getters need only isBuildFlavorDev, so they work here; each is read once, and
     * later property reads return different instances.
     */
    init {
        // From here on, MonetizationComponent.instance resolves to this object, before the
        // constructor returns.
        MonetizationComponent.instance = this

        Product.productIdProvider = productIdProvider
        Promo.productIdProvider = promoProductIdProvider
        FreeTrial.productIdProvider = freeTrialProductIdProvider
    }

    /**
     * Repeated calls do nothing further, since the lazy delegate keeps its first value.
     */
    override fun initialize() {
        // Touching the lazy property builds the products engine eagerly
        productsEngine
    }
}
