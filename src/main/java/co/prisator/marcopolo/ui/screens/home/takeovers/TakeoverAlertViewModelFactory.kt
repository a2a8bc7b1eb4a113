/*
 * Builds a TakeoverAlertViewModel from fixed properties, a resource provider and a product manager
 * for a ViewModelProvider.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class TakeoverAlertViewModelFactory(
    private val _properties: TakeoverAlertViewModel.Properties,
    private val _context: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: a TakeoverAlertViewModel is returned whatever modelClass asks for, so
     * only requests for that class fit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        TakeoverAlertViewModel(_properties, _context, _paidProductManager) as T
}
