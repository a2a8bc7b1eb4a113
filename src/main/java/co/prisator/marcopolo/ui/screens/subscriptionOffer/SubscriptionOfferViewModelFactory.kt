/*
 * Creates PlusOfferViewModel instances for ViewModelProvider from the referrer, variant, plan type
 * and resource provider given to the factory. When no prices object is passed, the default
 * SubscriptionOfferedPrices is built along with the factory, and its init already starts fetching
 * product details.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType

class SubscriptionOfferViewModelFactory(
    private val _referrer: Properties.SubPlusOfferReferrer,
    private val _variant: Properties.SubPlusOfferVariant,
    private val _planType: SubscriptionPlanType,
    private val _resourceProvider: ResourceProviderIntf,
    private val _offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, so the cast to T is unchecked. The arguments are
        // reordered to match the view model's constructor, with offered prices before the resource
        // provider.
        return PlusOfferViewModel(_referrer, _variant, _planType, _offeredPrices, _resourceProvider, _paidProductManager) as T
    }
}
