/*
 * Builds a PurchaseErrorViewModel for the lifecycle ViewModelProvider from the purchase, optional
 * promo details, error result, retry flag, resource provider and analytics tracker given at
 * construction.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.monetization.domain.SubscriptionPurchase

class PurchaseErrorViewModelFactory(
    private val purchase: SubscriptionPurchase,
    private val promoDetails: PromoAnalyticDetails?,
    private val error: PurchasingController.ErrorResult,
    private val haveRetried: Boolean,
    private val resourceProviderIntf: ResourceProviderIntf,
    private val analyticTracker: AnalyticTracker
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call ignores modelClass and returns a fresh PurchaseErrorViewModel from the stored
        // values, so callers must request that type for the cast to hold.
        return PurchaseErrorViewModel(
            purchase,
            promoDetails,
            error,
            haveRetried,
            resourceProviderIntf,
            analyticTracker
        ) as T
    }
}
