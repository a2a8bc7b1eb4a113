/*
 * Gives ViewModelProvider a SliderUpsellOverlayViewModel built from stored arguments. When no
 * other value is passed, the plan type is DEFAULT, the product manager is the application's, and
 * the logger is named after the view model class.
 */
package co.prisator.marcopolo.ui.growth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SliderUpsellOverlayViewModelFactory(
    private val _resourceProvider: ResourceProviderIntf,
    private val _planType: SubscriptionPlanType = SubscriptionPlanType.DEFAULT,
    private val _paidProductManager: PaidProductManager =  MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(SliderUpsellOverlayViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass, so asking for any other class fails with a ClassCastException where
        // the result is used.
        return SliderUpsellOverlayViewModel(_resourceProvider, _planType, _paidProductManager, _log) as T
    }
}
