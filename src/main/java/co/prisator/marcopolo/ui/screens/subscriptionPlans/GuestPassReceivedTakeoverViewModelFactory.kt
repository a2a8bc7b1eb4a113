/*
 * Builds a GuestPassReceivedTakeoverViewModel from the sender xid, admin flag and resource
 * provider held by the factory.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GuestPassReceivedTakeoverViewModelFactory(
    private val _fromUserXid: String,
    private val _isSentFromAdmin: Boolean,
    private val _repository: SubscriptionCongratsResourceProviderIntf,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked; the new view model is cast to T whatever class was requested.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GuestPassReceivedTakeoverViewModel(
            _fromUserXid,
            _isSentFromAdmin,
            _repository,
        ) as T
    }
}
