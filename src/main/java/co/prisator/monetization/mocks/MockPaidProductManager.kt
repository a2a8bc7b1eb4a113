/*
 * Implements PaidProductManagerIntf for tests, using plain mutable flags that callers set directly
 * and product details taken from MockGooglePlayProducts. The product list is built once, when the
 * instance is created, from the KeyValueStore it receives, and getProductDetails answers lookups
 * from that list. The companion factories build the store from a Context and each presets one
 * flag.
 */
package co.prisator.monetization.mocks

import android.content.Context
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SimulatedProduct
import co.prisator.monetization.domain.SubscriptionPlanType
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Use companion object factory methods like [withFreeTrial] and [noFreeTrial] to control specific behavior
 */
class MockPaidProductManager(
    preferences: KeyValueStore,
) : PaidProductManagerIntf {
    companion object {
        // Each factory method prepares the mock for a specific scenario/test.
        fun withFreeTrial(context: Context): MockPaidProductManager {
            // The factories differ only in the flag set inside apply; noFreeTrial sets explicitly
            // the value that is already the default, false.
            return MockPaidProductManager(PlatformKeyValueStore(context)).apply {
                hasFreeTrialAvailable = true
            }
        }

        fun noFreeTrial(context: Context): MockPaidProductManager {
            return MockPaidProductManager(PlatformKeyValueStore(context)).apply {
                hasFreeTrialAvailable = false
            }
        }

        fun withPurchasedStoragePlan(context: Context): MockPaidProductManager {
            return MockPaidProductManager(PlatformKeyValueStore(context)).apply {
                isOnPurchasedStoragePlan = true
            }
        }
    }

    /**
     * The list is computed once here, so a change to the stored locale or conversion rate only
     * takes effect in a new instance.
     */
    private val mockProducts: List<SimulatedProduct> = MockGooglePlayProducts(
        preferences,
    ).getProducts()

    var hasFreeTrialAvailable = false
    override var isOnPurchasedStoragePlan = false
    override var isSubscribedToIndividualPlan: Boolean = false
    override var hasActiveGuestPass: Boolean = false
    override var activeProduct: Product? = null
    override fun updateProductStatus() {
        // no-op
    }
    override var mostRecentExpiredProduct: Product? = null
    override var mostRecentExpiredProductExpiredAt: Instant? = null
    override val activeProductExpirationDate: Instant? = null
    override var hasPromoForActiveProduct: Boolean = false
    override var hasPromoForMostRecentExpiredProduct: Boolean = false
    /**
     * Each read returns a new flow that emits Unit once and then completes.
     */
    override val onSubscriptionInfoUpdated: Flow<Unit>
        get() = flowOf(Unit)

    /**
     * The plan argument is ignored; the answer comes only from the hasFreeTrialAvailable property.
     */
    override fun hasFreeTrialAvailable(plan: SubscriptionPlanType): Boolean {
        return hasFreeTrialAvailable
    }

    override fun getProductDetails(
        product: Product,
        useCachedProducts: Boolean,
        onCompleted: (PurchasableProduct?) -> Unit,
    ) {
        // onCompleted runs synchronously before this method returns, and gets null when no mock
        // product has a matching id; useCachedProducts has no effect.
        onCompleted(
            mockProducts.find { it.productId == product.productId },
        )
    }
}
