/*
 * Hands out DormantStorylineViewModel for a ConversationFragment. The instance comes from a
 * property of the app component reached through the fragment, so this factory never calls a
 * constructor itself.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel

class DormantStorylineViewModelFactory(
    private val fragment: ConversationFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(DormantStorylineViewModel::class.java)) {
            // The check passes for the view model's class or any supertype of it, so the cast
            // below holds.
            throw IllegalArgumentException("cannot create $modelClass")
        }

        val component = fragment.requireAppComponent()
        // Read as a property, not called as a function as in the conversation factory.
        return component.dormantStorylineViewModel as T
    }
}
