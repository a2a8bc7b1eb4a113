/*
 * Hands out ConversationViewModel for a ConversationFragment, taking the instance from the app
 * component reached through the fragment instead of building it here.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.requireAppComponent

class ConversationViewModelFactory(
    private val fragment: ConversationFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the view model's class or a supertype; any other requested class throws.
        if (!modelClass.isAssignableFrom(ConversationViewModel::class.java)) {
            throw IllegalArgumentException("cannot create $modelClass")
        }

        // The fragment must be able to reach the app component at this point.
        val component = fragment.requireAppComponent()
        return component.conversationViewModel() as T
    }
}
