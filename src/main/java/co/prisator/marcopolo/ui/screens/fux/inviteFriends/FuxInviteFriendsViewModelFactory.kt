/*
 * Builds FuxInviteFriendsViewModel through a supplied lambda, giving it a SavedStateHandle taken
 * from the creation extras.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

class FuxInviteFriendsViewModelFactory(
        private val createViewModel: (SavedStateHandle) -> FuxInviteFriendsViewModel
) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val savedStateHandle = extras.createSavedStateHandle()
                // The cast is unchecked: whatever modelClass is requested, a
                // FuxInviteFriendsViewModel is returned.
                return createViewModel(savedStateHandle) as T
        }
}
