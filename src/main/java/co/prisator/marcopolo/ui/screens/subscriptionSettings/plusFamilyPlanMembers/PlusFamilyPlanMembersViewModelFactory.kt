/*
 * Creates the members view model, by default with the application's group plan manager; create
 * ignores the requested class and always returns this view model.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager

class PlusFamilyPlanMembersViewModelFactory(private val _repository: ResourceProviderIntf, private val _groupPlanManager: GroupPlanManager = MPApplication.getInstance().paidProductManager.groupPlanManager) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds only when the provider asks for PlusFamilyPlanMembersViewModel,
        // as the activity does.
        return PlusFamilyPlanMembersViewModel(_repository, _groupPlanManager) as T
    }
}
