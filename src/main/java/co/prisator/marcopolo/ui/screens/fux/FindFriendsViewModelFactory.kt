/*
 * Builds FindFriendsViewModel instances for ViewModelProvider. It passes the given resource
 * provider and, unless the caller supplies others, the application's paid product manager and the
 * shared analytic tracker.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class FindFriendsViewModelFactory(
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not read: each call returns a new FindFriendsViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FindFriendsViewModel(_resourceProvider, _paidProductManager, analyticTracker) as T
}
