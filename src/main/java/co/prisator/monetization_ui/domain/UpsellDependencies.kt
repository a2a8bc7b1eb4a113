/*
 * Groups the monetization services that an upsell needs into one object, which
 * MonetizationUIComponent exposes as upsellDependencies.
 */
package co.prisator.monetization_ui.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductsEngine

/**
 * Open, so it can be subclassed. Its fields match a subset of MonetizationUIExternalDependencies,
 * where featureManager is named monetizationFeatureManager.
 */
open class UpsellDependencies(
    val featureManager: MonetizationFeatureManager,
    val productsEngine: ProductsEngine,
    val pricingEngine: PricingEngine,
    val paidProductManager: PaidProductManagerIntf,
    val preferences: KeyValueStore,
    val analyticTracker: AnalyticTracker,
    val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf,
)
