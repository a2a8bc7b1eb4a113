/*
 * Builds UpsellDependencies from just a Context. Each default parameter is built from the ones
 * before it, so the store, paid product manager, products engine and pricing engine share
 * instances. A custom paidProductManager is therefore used by both default engines. The feature
 * flags, tracker and analytic properties are always the mock versions.
 */
package co.prisator.monetization_ui.mocks

import android.annotation.SuppressLint
import android.content.Context
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.domain.UpsellDependencies

/**
 * Turns off the VisibleForTests lint warnings for the calls this class makes.
 */
@SuppressLint("VisibleForTests")
class MockUpsellDependencies(
    context: Context,
    preferences: PlatformKeyValueStore = PlatformKeyValueStore(context),
    paidProductManager: PaidProductManagerIntf = MockPaidProductManager(preferences),
    productsEngine: ProductsEngine = SyncLoadProductsEngine(paidProductManager),
    pricingEngine: PricingEngine = PricingEngine(productsEngine, paidProductManager),
) : UpsellDependencies(
    MockMonetizationFeatureManager(),
    productsEngine,
    pricingEngine,
    paidProductManager,
    preferences,
    MockAnalyticTracker(),
    MockSubPlusAnalyticProperties()
)
