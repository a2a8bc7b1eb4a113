/*
 * Backs the screen for inviting viewers to a broadcast conversation. At construction it binds to
 * the conversation's update observable, and each update re-runs two queries (suggested users and
 * contacts from the user's groups), posting their results on the main thread into LiveData. Picked
 * users are kept as a list in separate LiveData. getAllUsersQuery reads that list and the
 * suggested results to build the contact search query. unbind must be called to release the
 * conversation binding.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import com.j256.ormlite.stmt.PreparedQuery

class BroadcastInviteViewersViewModel(
    application: Application,
    private val viewObservable: ViewObservable,
    val conversation: Conversation
) : AndroidViewModel(application) {

    companion object {
        /**
         * Caps both queries; passed as Int to one and Long to the other.
         */
        private const val SUGGESTED_USERS_LIMIT = 12
    }

    private val _suggestedUsers = MutableLiveData<List<User>>()

    private val _contactsFromYourGroups = MutableLiveData<List<User>>()

    /**
     * Each read of this getter wraps the source in a new distinctUntilChanged LiveData, so an
     * observer should keep the instance it reads.
     */
    val suggestedUsers: LiveData<List<User>>
        get() = _suggestedUsers.distinctUntilChanged()
    val contactsFromYourGroups: LiveData<List<User>>
        get() = _contactsFromYourGroups.distinctUntilChanged()

    private val _selectedUsers = MutableLiveData<List<User>>()
    val selectedUsers: LiveData<List<User>> = _selectedUsers

    /**
     * Copied into a Set, so a user selected twice appears once here.
     */
    val selectedUsersSnapshot: Set<User>
        get() = _selectedUsers.value.orEmpty().toSet()

    /**
     * Snapshot of suggested users; empty until the suggested users query has completed.
     */
    private val suggestedUsersSnapshot: Set<User>
        get() = _suggestedUsers.value.orEmpty().toSet()

    // Reloads the suggested users and group contacts whenever the conversation updates
    private val _conversationBinding = viewObservable.bind(conversation.updateObservable) {
        // These results also feed suggestedUsersSnapshot, so an unsearched getAllUsersQuery only
        // omits suggested users after this completes.
        User.queryBroadcastSuggestedUsers(conversation.id, SUGGESTED_USERS_LIMIT)
            .completeOnMain { _suggestedUsers.value = it }

        User.getBroadcastContactsFromYourGroups(conversation.id, SUGGESTED_USERS_LIMIT.toLong())
            .completeOnMain { _contactsFromYourGroups.value = it }
    }

    fun selectUser(user: User) {
        // Appends without a duplicate check; selecting the same user twice stores two entries.
        _selectedUsers.value = (_selectedUsers.value ?: emptyList()) + listOf(user)
    }

    fun deselectUser(user: User) {
        // Removes every entry equal to user; if nothing was ever selected the value stays null.
        _selectedUsers.value = _selectedUsers.value?.filterNot { it == user }
    }

    fun getAllUsersQuery(conversation: Conversation, searchText: String?): PreparedQuery<User>? {
        var exceptions: Set<User> = emptySet()
        // With search text such as "ann", exceptions stay empty, so joined, selected and suggested
        // matches are all returned.
        if (searchText.isNullOrBlank()) {
            // Without a search, leave out joined members, selected users and suggested users
            exceptions = conversation.conversationUsers.filter { it.isJoined }.map { it.user }
                .toSet()
                .union(selectedUsersSnapshot)
                .union(suggestedUsersSnapshot)
        }
        return User.getAllContactsOrInConversationPreparedQuery(
            searchText,
            exceptions,
            User.OrderBy.EXACT_NAME_THEN_REGISTERED,
            CommonDaoModel.Order.ASCENDING
        )
    }

    fun getBroadcastInviteLink(
        invitedUser: User,
        onSuccess: (invitedUser: User, link: String) -> Unit,
        onFailure: () -> Unit
    ) {
        Conversation.getBroadcastInviteLink(conversation, invitedUser)
            .completeOnMain { response ->
                val inviteLink = response.inviteLink
                // Success needs both a non-empty link and a null status; a link with any status
                // set goes to onFailure.
                if (!inviteLink.isNullOrEmpty() && response.status == null) {
                    onSuccess(invitedUser, inviteLink)
                } else {
                    onFailure()
                }
            }
    }

    fun unbind() {
        // After this, conversation updates no longer refresh either list.
        viewObservable.unbind(_conversationBinding)
    }

    class Factory(
        private val _application: Application,
        private val _viewObservable: ViewObservable,
        private val _conversation: Conversation
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; every request yields this view model, cast to T.
            return BroadcastInviteViewersViewModel(_application, _viewObservable, _conversation) as T
        }
    }
}
