/*
 * Supplies the takeover ViewModel to ViewModelProvider, passing the takeover info, context
 * repository and product manager through unchanged.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.triggers.TakeoverInfo

/**
 * The product manager defaults to the application's shared one, the same default the ViewModel
 * uses.
 */
class TriggeredTakeoverViewModelFactory(private val _takeoverInfo: TakeoverInfo,
                                        private val _contextRepository: ContextRepositoryIntf,
                                        private val _paidProductManager: PaidProductManager =
                                            MPApplication.getPaidProductManager()
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds a TriggeredTakeoverViewModel. The unchecked cast holds
     * only when that class is the one requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TriggeredTakeoverViewModel(
            _takeoverInfo,
            _contextRepository,
            _paidProductManager
        ) as T
    }
}
