/*
 * Builds ConversationsListViewModel through AppComponent when the requested class is that view
 * model or a supertype of it, such as ViewModel. Any other class, including a subclass, throws
 * IllegalArgumentException.
 */
package co.prisator.marcopolo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel

class ConversationsListViewModelFactory(
    private val appComponent: AppComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ConversationsListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return appComponent.conversationsListViewModel() as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
