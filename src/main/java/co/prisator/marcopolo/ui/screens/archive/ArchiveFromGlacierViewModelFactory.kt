/*
 * Builds ArchiveFromGlacierViewModel for a ViewModelProvider from the conversation, UI source and
 * repository given at construction. By default it uses the application's paid product manager and
 * a logger named for the view model class. create ignores modelClass and casts the result, so it
 * must only be asked for ArchiveFromGlacierViewModel.
 */
package co.prisator.marcopolo.ui.screens.archive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ArchiveFromGlacierViewModelFactory(
    private val _conversation: Conversation,
    private val _uiSource: String,
    private val _repository: ArchiveFromGlacierRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(ArchiveFromGlacierViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ArchiveFromGlacierViewModel(
            conversation = _conversation,
            uiSource = _uiSource,
            _repository = _repository,
            _paidProductManager = _paidProductManager,
            _log = _log
        ) as T
    }
}
