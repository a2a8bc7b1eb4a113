/*
 * Supplies ViewModelProvider with TimeSavingTakeoverViewModel instances built from the referrer,
 * variant, context repository, offered prices and paid-product manager it holds. The last two take
 * default values when they are omitted.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.timeSaving

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices

class TimeSavingTakeoverViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _contextRepository: ContextRepositoryIntf,
    private val _offerredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds a TimeSavingTakeoverViewModel, so the unchecked cast
     * makes a request for any other class fail at the caller; prices are passed before the
     * repository, the reverse of the constructor order.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TimeSavingTakeoverViewModel(_referrer, _variant, _offerredPrices, _contextRepository, _paidProductManager) as T
    }
}
