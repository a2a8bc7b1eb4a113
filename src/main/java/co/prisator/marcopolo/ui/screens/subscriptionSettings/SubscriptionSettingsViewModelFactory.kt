/*
 * Builds the subscription settings view model from a resource provider and the app's paid product
 * services. Any manager or logger not passed in is filled from the application instance, and the
 * view model receives all four values through its constructor.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The group plan default is read from whichever paid product manager this instance receives, so
 * passing a custom manager also changes where the default group plan manager comes from.
 */
class SubscriptionSettingsViewModelFactory(
    private val _repository: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _groupPlanManager: GroupPlanManager = _paidProductManager.groupPlanManager,
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionSettingsViewModel::class.java),
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The requested modelClass is ignored. A SubscriptionSettingsViewModel is always built and
     * cast to T, so asking for any other class fails at the caller's use site.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionSettingsViewModel(
        _repository,
        _paidProductManager,
        _groupPlanManager,
        _log,
    ) as T
}
