/*
 * Builds a SpecializedNoteViewModel with the held resource provider whatever class is asked for,
 * so the unchecked cast relies on callers requesting that type.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf

class SpecializedNoteViewModelFactory(private val _resourceProvider: ResourceProviderIntf) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SpecializedNoteViewModel(_resourceProvider) as T
    }
}
