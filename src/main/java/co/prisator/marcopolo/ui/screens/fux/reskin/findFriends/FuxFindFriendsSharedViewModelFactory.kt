/*
 * Lets ViewModelProvider build FuxFindFriendsSharedViewModel by deriving a SavedStateHandle from
 * the creation extras and passing it to the supplied lambda.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory for creating [FuxFindFriendsSharedViewModel] with constructor-injected dependencies.
 */
class FuxFindFriendsSharedViewModelFactory(
    private val createViewModel: (SavedStateHandle) -> FuxFindFriendsSharedViewModel,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // createSavedStateHandle throws unless the extras carry the saved-state registry owner and
        // ViewModelStoreOwner entries.
        val savedStateHandle = extras.createSavedStateHandle()
        // modelClass is ignored, so this factory must only be asked for
        // FuxFindFriendsSharedViewModel.
        @Suppress("UNCHECKED_CAST")
        return createViewModel(savedStateHandle) as T
    }
}
