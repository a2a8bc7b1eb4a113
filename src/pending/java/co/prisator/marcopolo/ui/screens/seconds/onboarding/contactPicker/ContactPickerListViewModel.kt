/*
 * Tracks which users are picked in the contact picker list and answers per-row questions about
 * them. The selection lives in one LiveData-held mutable set: selectInitial seeds it from
 * conversations, handleOnClick toggles members, and the isSelected overloads and getSelectedUsers
 * read it. isAdded looks up an existing SecondsSubscriber for the user, but only for the
 * ONBOARDING and SETTINGS configs.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import androidx.lifecycle.MutableLiveData

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.User

/**
 * View model of the contact picker list.
 */
class ContactPickerListViewModel {

    /**
     * View model configuration.
     */
    var viewConfig: SecondsContactPickerActivityViewModel.ViewConfig = SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS;

    /**
     * Starts as an empty set from init. The set is changed in place and then assigned back, so
     * observers of the LiveData are notified of each change.
     */
    var selectionHandler = MutableLiveData<MutableSet<User>>()

    init {
        selectionHandler.value = mutableSetOf()
    }

    fun isAdded(user: User): Boolean {
        when (viewConfig) {
            SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING,
            SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS -> {
                // This lookup blocks on the main thread. Any existing subscriber record counts as
                // added, whatever its state. REQUEST falls through to false.
                return SecondsSubscriber.query(user).getSynchronouslyOnMain() != null
            }
            else -> return false
        }
    }

    fun isSelected(user: User): Boolean {
        return selectionHandler.value?.contains(
            user
        ) == true
    }

    fun isSelected(conversation: Conversation): Boolean {
        return selectionHandler.value?.contains(
            conversation.getOtherUser()
        ) == true
    }

    /**
     * Returns a copy, so callers can't change the selection through it. It returns an empty list
     * when the LiveData holds null.
     */
    fun getSelectedUsers(): List<User> {
        return selectionHandler.value?.toList() ?: mutableListOf()
    }

    private fun removeUserSelection(user: User) {
        selectionHandler.value = selectionHandler.value?.apply { remove(user) }
    }

    private fun addUserSelected(user: User) {
        selectionHandler.value = selectionHandler.value?.apply { add(user) }
    }

    /**
     * A null list keeps the current selection. Otherwise the whole selection is replaced, and
     * conversations that have no other user are skipped.
     */
    fun selectInitial(preSelectList: List<Conversation>?) {
        if (preSelectList != null) {
            val set = mutableSetOf<User>()

            for (conv in preSelectList) {
                val user = conv.getOtherUser() ?: continue
                set.add(user)
            }
            selectionHandler.setValue(set)
        }
    }

    fun handleOnClick(user: User) {
        if (selectionHandler.value?.contains(user) == true) {
            removeUserSelection(user)
        } else {
            addUserSelected(user)
        }
    }
}
