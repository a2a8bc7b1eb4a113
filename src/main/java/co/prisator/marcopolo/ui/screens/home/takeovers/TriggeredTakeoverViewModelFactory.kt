/*
 * Lets ViewModelProvider build a TriggeredTakeoverViewModel with constructor arguments that a
 * no-argument factory could not supply, taking the paid product manager from the application by
 * default.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo

class TriggeredTakeoverViewModelFactory(
    private val _triggerInfo: TriggerInfo,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds a TriggeredTakeoverViewModel from the stored arguments,
     * cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TriggeredTakeoverViewModel(_triggerInfo, _contextRepository, _paidProductManager) as T
    }
}
