/*
 * Drives the request-broadcast screen. Two user lists, suggested 1:1 users and users from groups,
 * are loaded as LiveData, filtered by the current search text, and combined into three diffable
 * sections: header, 1:1 users and group users. Calling updateSearchText re-runs the chain of
 * switchMap transformations. The chains are lazy, so none is built until sections is first
 * accessed. sendRequestNote is separate: it builds a note containing a request link and does the
 * sending in a submitted task.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.rx.asLiveData
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.ItemPadding
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.getCurrentUser

/**
 * ViewModel for the request broadcast feature
 */
class BroadcastRequestViewModel(val resourceProvider: ResourceProvider) :
    DiffableViewModel<BroadcastRequestViewModel.Sections, BroadcastRequestViewModel.Type>() {

    /**
     * Starts as an empty string, so the first emission shows every eligible user with no name
     * filter.
     */
    private val _searchText = MutableLiveData("")
    val searchText: LiveData<String>
        get() = _searchText
    /**
     * The query is re-run on every search text change, although the lambda never uses the text. A
     * null result becomes an empty list.
     */
    private val usersFrom1on1s: LiveData<List<User>> by lazy {
        searchText.switchMap {
            User.queryBroadcastSuggestedUsersForRequest().asLiveData().map { it.orEmpty() }
        }
    }

    /**
     * The group query takes the 1:1 list as input, so each new 1:1 result re-runs it.
     */
    private val usersFromGroups: LiveData<List<User>> by lazy {
        usersFrom1on1s.switchMap {
            User.getBroadcastSuggestedContactsFromYourGroupsForRequest(it).asLiveData().map { it.orEmpty() }
        }
    }

    /**
     * Nested switchMap: when the search text changes, the inner map re-applies filterUsers to the
     * latest 1:1 list using the new text.
     */
    private val orderedUsersFrom1On1s: LiveData<List<User>> by lazy {
        searchText.switchMap { text ->
            usersFrom1on1s.map { filterUsers(it, text) }
        }
    }

    private val orderedUsersFromGroups: LiveData<List<User>> by lazy {
        searchText.switchMap { text ->
            usersFromGroups.map { filterUsers(it, text) }
        }
    }

    /**
     * Emits a new Sections whenever either filtered list changes, always ordered header, 1:1
     * users, then group users.
     */
    override val sections: LiveData<Sections> by lazy {
        orderedUsersFromGroups.switchMap { userFromGroups ->
            orderedUsersFrom1On1s.map { userFrom1On1s ->
                Sections(
                    Type.Header(),
                    Type.UsersFrom1on1s(userFrom1On1s),
                    Type.UsersFromGroups(userFromGroups)
                )
            }
        }
    }

    fun updateSearchText(text: String) {
        _searchText.value = text
    }

    /**
     * Both branches drop test bot, unreachable and blocked users. With text, fullName must also
     * contain it case-insensitively, so "AN" matches "Dana".
     */
    private fun filterUsers(users: List<User>, searchText: String) : List<User> {
        return if (searchText.isNotEmpty()) {
            users.filter {
                it.isTestBotUser.not() &&
                        it.isRegisteredAndReachable &&
                        it.isBlocked.not() &&
                        it.fullName.lowercase().contains(searchText.lowercase())
            }
        } else {
            users.filter {
                it.isTestBotUser.not() &&
                        it.isRegisteredAndReachable &&
                        it.isBlocked.not()
            }
        }
    }

    /**
     * Requires the application environment to be set. Otherwise the !! throws on the calling
     * thread before any task is submitted.
     */
    fun sendRequestNote(user: User, messageBody: String) {
        val broadcastCreateRequestUrl = MPApplication.getInstance().environment!!.broadcastCreateRequestUrl
        // The text is the message body, a newline, then the localized tap-to-start string joined
        // directly to the request URL with no separator.
        val textMessage = "$messageBody\n${resourceProvider.stringResource(R.string.broadcast_request_tap_link_to_start)}${broadcastCreateRequestUrl}"
        // Conversation lookup or creation, note creation, analytics and upload all run inside the
        // submitted task. A null conversation or message ends the chain without any signal to the
        // caller.
        Task.submit {
            Conversation.queryOrCreateByRecipient(user).get()?.let { conversation ->
                Message.createNote(
                    conversation,
                    ApplicationIntf.getUserManager()?.getCurrentUser(),
                    textMessage, NoteBackground.Blue, -1
                ).get()?.let { message ->
                    BroadcastAnalytics(conversation).onRequestNoteSend(
                        user,
                        ApplicationIntf.getUserManager()?.getCurrentUser()!!,
                        BroadcastAnalytics.TipSource.CONVERSATION_END
                    )
                    // The upload starts only after analytics has been logged for the created
                    // message.
                    TransmissionManager.getInstance().uploadVideo(message)
                }
            }
        }
    }

    /**
     * The sections list fixes display order to match constructor order.
     */
    class Sections(
        val header: Type.Header,
        val usersFrom1on1s: Type.UsersFrom1on1s,
        val userFromGroups: Type.UsersFromGroups
    ) : DiffableSections<Type> {
        override val sections = listOf(
            header,
            usersFrom1on1s,
            userFromGroups
        )
    }

    /**
     * Each section type carries its own layout hints. Both user sections default to a padding of 2
     * at start and end and vertical orientation.
     */
    sealed class Type : DiffableSections.Type {
        class Header(
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()
        class UsersFrom1on1s(
            val users: List<User>,
            override val itemPadding: ItemPadding = ItemPadding(start = 2, end = 2),
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()
        class UsersFromGroups(
            val users: List<User>,
            override val itemPadding: ItemPadding = ItemPadding(start = 2, end = 2),
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()
    }
}
