/*
 * Reads the FeatureManager price-reporting flag afresh on each access rather than caching it.
 */
package co.prisator.marcopolo.services.subscriptions

import co.prisator.marcopolo.features.FeatureManager

class DefaultPurchaseFeatures : PurchaseFeatures {
    override val productPricesReportingEnabled: Boolean get() = FeatureManager.productPricesReporting.get()
}
