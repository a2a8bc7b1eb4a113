/*
 * Declares the monetization objects a component must supply and a process-wide slot holding the
 * current component. Callers reach those objects through MonetizationComponent.instance, which
 * AppMonetizationComponent fills during construction. initialize() lets a component build parts
 * ahead of first use.
 */
package co.prisator.monetization.di

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.monetization.domain.FreeTrialProductIdProvider
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductIdProvider
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.PromoProductIdProvider
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf

interface MonetizationComponent {
    val productsEngine: ProductsEngine
    val monetizationFeatureManager: MonetizationFeatureManager
    val paidProductManagerIntf: PaidProductManagerIntf
    val pricingEngine: PricingEngine

    val productIdProvider: ProductIdProvider
    val promoProductIdProvider: PromoProductIdProvider
    val freeTrialProductIdProvider: FreeTrialProductIdProvider

    val subscriptionTierDataSource: SubscriptionTierDataSource
    val subscriptionTierUseCases: SubscriptionTierUseCases
    /**
     * Typed by the contracts module's interface, so callers see only that view;
     * AppMonetizationComponent returns MonetizationSubscriptionFeaturesUseCases here.
     */
    val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
    val refreshSubscriptionsInfoUseCase: RefreshSubscriptionsInfoUseCase
    val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
    val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases

    val testDriveUseCases: TestDriveUseCasesIntf
    val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases

    fun initialize()

    companion object {
        // Reading this before any component sets it throws UninitializedPropertyAccessException;
        // the internal setter limits assignment to this module.
        lateinit var instance: MonetizationComponent
            internal set
    }
}
