/*
 * Supplies GuestPassGiftViewModel with a resource provider and a paid product manager, defaulting
 * the manager to the application instance's.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class GuestPassGiftViewModelFactory(
    private val _repository: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns a GuestPassGiftViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GuestPassGiftViewModel(
        _repository,
        _paidProductManager,
    ) as T
}
