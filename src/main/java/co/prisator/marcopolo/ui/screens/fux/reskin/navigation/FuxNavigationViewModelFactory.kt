/*
 * Creates FuxNavigationViewModel through a lambda supplied by the caller, passing it a
 * SavedStateHandle built from the CreationExtras so its destination state can be restored.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A ViewModel factory that provides a SavedStateHandle and use it to create FuxNavigationViewModel
 */
class FuxNavigationViewModelFactory(
    private val createViewModel: (SavedStateHandle) -> FuxNavigationViewModel,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // createSavedStateHandle requires the saved-state and view-model-store owner entries in
        // extras. modelClass is never checked.
        val savedStateHandle = extras.createSavedStateHandle()
        @Suppress("UNCHECKED_CAST")
        return createViewModel(savedStateHandle) as T
    }
}
