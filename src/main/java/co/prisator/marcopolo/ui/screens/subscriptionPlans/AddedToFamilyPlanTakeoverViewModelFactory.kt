/*
 * Creates AddedToFamilyPlanTakeoverViewModel from the stored user id and repository. Whatever
 * class is requested, the result is this view model cast to T.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddedToFamilyPlanTakeoverViewModelFactory constructor(
    private val _fromUserXid: String,
    private val _repository: SubscriptionCongratsResourceProviderIntf,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddedToFamilyPlanTakeoverViewModel(_fromUserXid, _repository) as T
    }
}
