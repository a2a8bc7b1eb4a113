/*
 * Supplies the active pass settings view model to ViewModelProvider. Only the resource provider
 * must be passed in. The paid product manager defaults to the application's instance, and the
 * logger defaults to one named after the view model class, though either can be overridden by
 * argument.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SubscriptionActivePassSettingsViewModelFactory(
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionActivePassSettingsViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Every call builds a new view model from the stored dependencies whatever modelClass asks
     * for, and the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubscriptionActivePassSettingsViewModel(_resourceProvider, _paidProductManager, _log) as T
    }
}
