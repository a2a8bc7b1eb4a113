package co.prisator.monetization.mocks

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.di.MonetizationFeatureManager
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

/**
 * The override defaults to null, and in that case reading monetizationFeatureManager throws as
 * well.
 */
class MockMonetizationComponent(
    private val monetizationFeatureManagerOverride: MonetizationFeatureManager? = null,
) : MonetizationComponent {
    /**
     * The getter runs on every read and returns the same override object each time, so nothing is
     * created or cached here.
     */
    override val monetizationFeatureManager: MonetizationFeatureManager
        get() = monetizationFeatureManagerOverride
            ?: TODO("Not yet implemented")
    /**
     * These getters throw on each read rather than at construction, so creating the component
     * always succeeds, and the failure only shows where a member is actually used.
     */
    override val paidProductManagerIntf: PaidProductManagerIntf
        get() = TODO("Not yet implemented")
    override val productsEngine: ProductsEngine
        get() = TODO("Not yet implemented")
    override val pricingEngine: PricingEngine
        get() = TODO("Not yet implemented")
    override val productIdProvider: ProductIdProvider
        get() = TODO("Not yet implemented")
    override val promoProductIdProvider: PromoProductIdProvider
        get() = TODO("Not yet implemented")
    override val freeTrialProductIdProvider: FreeTrialProductIdProvider
        get() = TODO("Not yet implemented")
    override val subscriptionTierDataSource: SubscriptionTierDataSource
        get() = TODO("Not yet implemented")
    override val subscriptionTierUseCases: SubscriptionTierUseCases
        get() = TODO("Not yet implemented")
    override val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
        get() = TODO("Not yet implemented")
    override val refreshSubscriptionsInfoUseCase: RefreshSubscriptionsInfoUseCase
        get() = TODO("Not yet implemented")
    override val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
        get() = TODO("Not yet implemented")
    override val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
        get() = TODO("Not yet implemented")
    override val testDriveUseCases: TestDriveUseCasesIntf
        get() = TODO("Not yet implemented")
    override val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
        get() = TODO("Not yet implemented")

    /**
     * Does nothing, so calling it sets up no state and is not required before any member is read.
     */
    override fun initialize() {}
}
