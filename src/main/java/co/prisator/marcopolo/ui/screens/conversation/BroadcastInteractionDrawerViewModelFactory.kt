/*
 * Builds the broadcast drawer view model for a ConversationFragment. create rejects any class the
 * view model can't be assigned to, then wraps the fragment's context in a ResourceProvider and
 * passes it to the constructor.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerViewModel

class BroadcastInteractionDrawerViewModelFactory(
    private val fragment: ConversationFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for the view model's own class or any supertype such as ViewModel, which is why
        // the unchecked cast below holds.
        if (!modelClass.isAssignableFrom(BroadcastInteractionDrawerViewModel::class.java)) {
            throw IllegalArgumentException("cannot create $modelClass")
        }

        // requireContext throws when the fragment is not attached, so create must run while it is.
        val resourceProvider = ResourceProvider(fragment.requireContext())
        return BroadcastInteractionDrawerViewModel(resourceProvider) as T
    }
}
