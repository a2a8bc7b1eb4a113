/*
 * Builds SubscriptionUpsellViewModel from the referrer, plan type and repository it is given, with
 * defaults for the product manager, plan features and logger. The create method ignores modelClass
 * and always returns this view model cast to T, so use this factory only to get a
 * SubscriptionUpsellViewModel.
 */
package co.prisator.marcopolo.ui.screens.subscriptionUpsell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SubscriptionUpsellViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _planType: SubscriptionPlanType,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionUpsellViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T is unchecked, so a mismatch shows up only where the caller uses the result as
     * another type.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return SubscriptionUpsellViewModel(
            _referrer,
            _planType,
            _contextRepository,
            _paidProductManager,
            _subscriptionPlanFeatures,
            _log
        ) as T
    }
}
