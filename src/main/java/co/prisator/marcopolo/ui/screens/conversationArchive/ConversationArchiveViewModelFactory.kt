package co.prisator.marcopolo.ui.screens.conversationArchive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.models.Conversation

/**
 * Builds the archive screen's ConversationArchiveViewModel for one conversation; the paid product
 * manager and logger keep the view model's defaults.
 */
class ConversationArchiveViewModelFactory(
    private val _conversation: Conversation,
    private val _uiSource: String,
    private val _repository: ConversationArchiveRepositoryIntf
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ConversationArchiveViewModel(
            conversation = _conversation,
            uiSource = _uiSource,
            _repository = _repository
        ) as T
    }
}
