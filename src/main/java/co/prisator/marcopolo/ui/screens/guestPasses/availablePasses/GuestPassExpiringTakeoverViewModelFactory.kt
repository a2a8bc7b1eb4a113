/*
 * Factory that builds the expiring guest pass takeover view model through the lifecycle
 * ViewModelProvider. It holds the referrer, resource provider, offered prices and paid product
 * manager, and hands them to the view model on each `create` call. Prices default to an empty
 * `SubscriptionOfferedPrices()`, and the manager defaults to the application's instance.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices

class GuestPassExpiringTakeoverViewModelFactory(
    private val _referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val _resourceProvider: ResourceProviderIntf,
    private val _offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * `modelClass` is not consulted, and the cast to T is unchecked. The caller must therefore ask
     * for `GuestPassExpiringTakeoverViewModel`, or a mismatch only shows up where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        GuestPassExpiringTakeoverViewModel(
            _referrer,
            _offeredPrices,
            _resourceProvider,
            _paidProductManager
        ) as T
}
