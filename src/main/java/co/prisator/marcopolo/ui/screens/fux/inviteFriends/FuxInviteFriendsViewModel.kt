/*
 * Drives a friend-invite screen: a search query becomes a contact list from the use cases, and
 * each contact is marked invited if it already was or if it is in the confirmed-invitee set.
 * Inviting a contact calls the use case. A registered user is confirmed at once, while an
 * unregistered one becomes the pending invitee and a share-link action is emitted; that user is
 * confirmed only when inviteConfirmed is called later. The confirmed set and the pending invitee
 * are written to SavedStateHandle so they can be restored, but one-off actions are not. Next and
 * back both go through tryNavigateNext, which either navigates or opens a skip dialog that the
 * screen then confirms or cancels.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Screen events arrive through the FuxInviteFriendsEvent overrides, and results leave only through
 * uiState and action.
 */
@ExperimentalCoroutinesApi
class FuxInviteFriendsViewModel(
    private val state: SavedStateHandle,
    private val logger: FuxInviteFriendsLogger,
    private val useCases: FuxInviteFriendsUseCases,
) : ViewModel(), FuxInviteFriendsEvent {
    /**
     * One-off commands for the screen, emitted through _action rather than held in uiState.
     */
    sealed interface Action {
        data object NavigateNext : Action

        data class SendShareLink(
            val user: User,
            val conversation: Conversation,
            val sourceBatch: SourceBatchInfo,
            val creationLocation: ConversationCreationLocation,
        ) : Action

        data class ShowToast(val title: StringResObject, val message: StringResObject) : Action
    }

    /**
     * The string of each reason is what logSkipConfirmed reports when the user confirms skipping.
     */
    enum class NavigateNextReason(val skipDialogAnalytics: String) {
        NEXT_CLICKED("zero selected"),
        HARDWARD_BACK("hardware back"),
    }

    // reason of the last attempt to navigate next (Next button or back press),
    // reported when the user confirms skipping
    private var navigateNextReason: NavigateNextReason? = null

    /**
     * Fixed analytics and creation-location values, passed to the logger and to the inviteUser use
     * case.
     */
    private val inviteSource = InviteSource.SF_SEE_ALL

    private val senderSourceOfInteraction = SenderSourceOfInteraction.FUX_SELECT_FRIENDS

    private val conversationCreationLocation = ConversationCreationLocation.FUX_SELECT_FRIENDS

    companion object {
        /**
         * Keys for the two SavedStateHandle entries this class reads at construction and writes on
         * each change.
         */
        private const val KEY_PENDING_INVITEE = "pending_invitee"
        private const val KEY_CONFIRMED_INVITEES = "confirmed_invitees"
    }

    // When user clicks Add button and choose external share app,
    // who did send invite link to, stored in SavedStateHandle to restore
    private var _pendingInvitee: UserId? =
        state.get<Long?>(KEY_PENDING_INVITEE)?.let { UserId(it) }
            set(value) {
                // Stores the raw Long, or null when cleared, so the getter above restores null and
                // no pending invitee after a reset.
                field = value
                state[KEY_PENDING_INVITEE] = value?.value
            }

    // Set of selected users, stored in SavedStateHandle to restore the screen as it was before
    // when user clicks Add button and choose external share app
    private val _confirmedInvitees = MutableStateFlow(
        state.get<List<Long>>(KEY_CONFIRMED_INVITEES)?.map { UserId(it) }.orEmpty().toSet(),
    )

    /**
     * An empty query skips debounce in _allContacts, and any other query waits 150 ms. Because
     * flatMapLatest drops the previous lookup, typing "a" then "ab" quickly runs only one search.
     */
    private val _searchQuery = MutableStateFlow("")

    /**
     * True while the skip dialog is shown; set by tryNavigateNext and cleared by confirm or
     * cancel.
     */
    private val _showSkipDialog = MutableStateFlow(false)

    // All contacts are derived from the search query and _confirmedInvitees,
    // therefore _allContacts is not stored in SavedStateHandle.
    private val _allContacts: Flow<List<Contact>> = _searchQuery
        .debounce { str -> if (str.isEmpty()) 0 else 150 }
        .flatMapLatest { query -> useCases.getAllContacts(query) }
        .combine(_confirmedInvitees) { allContacts, selectedIdentifiers ->
            allContacts.map {
                // The OR keeps a contact marked when the use case already flags it. For example, a
                // contact with hasBeenInvited false whose userId is in the set becomes true.
                it.copy(hasBeenInvited = it.hasBeenInvited || (it.userId in selectedIdentifiers))
            }
        }

    // Action has to be emitted to screen, has not to be restored on app reactivation,
    // therefor action is not saved to SavedStateHandle
    private val _action = MutableActionStateFlow<Action>()
    /**
     * Read-only view for the screen, which collects each action once.
     */
    val action: ActionStateFlow<Action> = _action

    private val _isSearchActive = MutableStateFlow(false)

    /**
     * Emits Init until all four source flows have produced a value. Upstream collection stops 300
     * ms after the last subscriber leaves, so a brief resubscribe keeps the current state.
     */
    val uiState: StateFlow<FuxInviteFriendsUIModel> =
        combine(_allContacts, _searchQuery, _isSearchActive, _showSkipDialog) {
                contacts,
                query,
                isSearchActive,
                showSkipDialog,
            ->
            FuxInviteFriendsUIModel(
                contacts = contacts,
                searchQuery = query,
                isSearchActive = isSearchActive,
                showSkipDialog = showSkipDialog,
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(300),
                initialValue = FuxInviteFriendsUIModel.Init,
            )

    init {
        // add users who have already been invited to the confirmed invitees
        viewModelScope.launch {
            // Takes only the first emission of invitedUsers, off the main thread, and merges those
            // ids into the confirmed set, so already-invited users show as invited.
            withContext(Dispatchers.IO) {
                useCases.invitedUsers()
                    .first()
                    .map { it.userId }
                    .toSet()
            }.addConfirmedInvitees()
        }
    }

    override fun onAppear() {
        logger.logShow(inviteSource = inviteSource)
    }

    override fun onNextClicked() {
        // Counts the contacts currently marked invited, split by registration, only for logging;
        // navigation is decided separately in tryNavigateNext.
        val (registered, unregistered) =
            uiState.value.contacts.filter { it.hasBeenInvited }.partition { it.isRegistered }

        logger.logNextClicked(
            source = inviteSource,
            unregisteredContactsAdded = unregistered.size,
            registeredContactsAdded = registered.size,
        )

        tryNavigateNext(NavigateNextReason.NEXT_CLICKED)
    }

    override fun onInviteClicked(userId: UserId) {
        inviteUser(userId)
    }

    /**
     * Reports an empty reason when none is stored, then hides the dialog and navigates.
     */
    override fun onSkipConfirmed() {
        logger.logSkipConfirmed(
            reason = navigateNextReason?.skipDialogAnalytics.orEmpty(),
        )
        _showSkipDialog.value = false

        _action.setEvent(Action.NavigateNext)
    }

    override fun onSkipCanceled() {
        _showSkipDialog.value = false
        // Clears the reason so a later confirm cannot report a stale one.
        navigateNextReason = null
    }

    override fun onSearchClicked() {
        _isSearchActive.value = true
    }

    override fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    override fun onSearchDismissed() {
        // Resetting the query also reruns the contact lookup with no debounce.
        _isSearchActive.value = false
        // set empty the search query to make UI clear query in any way independently of it was empty or not
        _searchQuery.value = ""
    }

    override fun onBackPressed() {
        logger.logOnBackPressed(inviteSource = inviteSource)

        tryNavigateNext(NavigateNextReason.HARDWARD_BACK)
    }

    /**
     * Meant to be called after the share link was sent. It does nothing without a pending invitee,
     * and it clears the invitee so a second call adds nothing.
     */
    fun inviteConfirmed() {
        _pendingInvitee?.let { id ->
            setOf(id).addConfirmedInvitees()
            _pendingInvitee = null
        }
    }

    /**
     * Runs in viewModelScope and maps each success or failure of the use case to state changes or
     * a single action.
     */
    private fun inviteUser(userId: UserId) {
        viewModelScope.launch {
            useCases.inviteUser(
                userId = userId.value,
                inviteSource = inviteSource,
                creationLocation = conversationCreationLocation,
                senderSourceOfInteraction = senderSourceOfInteraction,
            ).onSuccess {
                when (it) {
                    is FuxInviteFriendsUseCases.SendInviteResult.ConnectedWithRegisteredUser -> {
                        // A registered user is confirmed immediately, without sending a share
                        // link.
                        setOf(UserId(it.user.id.toLong())).addConfirmedInvitees()
                        logger.logConnected(it.user)
                    }

                    is FuxInviteFriendsUseCases.SendInviteResult.ConnectedWithUnregisteredUser -> {
                        logger.logConnected(it.user)
                        // The invitee is stored, and so saved, before the share action is emitted,
                        // so it can be restored if the process is recreated while the external app
                        // is open.
                        _pendingInvitee = UserId(it.user.id.toLong())
                        _action.setEvent(
                            Action.SendShareLink(
                                it.user,
                                it.conversation,
                                it.sourceBatch,
                                creationLocation = conversationCreationLocation,
                            ),
                        )
                    }
                }
            }.onFailure {
                // An invalid phone gets its own toast; every other failure gets the generic error
                // toast.
                if (it is FuxInviteFriendsUseCases.InvalidPhoneException) {
                    _action.setEvent(
                        Action.ShowToast(
                            StringResObject(R.string.add_by_phone_friend_invalid_phone),
                            StringResObject(R.string.add_by_phone_friend_enter_valid_phone),
                        ),
                    )
                } else {
                    _action.setEvent(
                        Action.ShowToast(
                            StringResObject(R.string.fux_invite_friends_error_title),
                            StringResObject(R.string.fux_invite_friends_error_message),
                        ),
                    )
                }
            }
        }
    }

    private fun tryNavigateNext(reason: NavigateNextReason) {
        // Stored before deciding, so onSkipConfirmed can report why the dialog appeared.
        navigateNextReason = reason

        // Invites do not block navigation. The user moves on directly only if at least one shown
        // contact is marked invited.
        if (shouldShowSkipDialog()) {
            logger.logSkipDialogShow()

            _showSkipDialog.value = true
        } else {
            _action.setEvent(Action.NavigateNext)
        }
    }

    private fun shouldShowSkipDialog(): Boolean {
        val contacts = uiState.value.contacts

        // An empty list (for example, a search with no matches) always shows the dialog.
        if (contacts.isEmpty()) {
            return true
        }

        // show skip dialog if user did not invite anyone
        return contacts.none { it.hasBeenInvited }
    }

    /**
     * Set union removes duplicates: {1,2} plus {2,3} gives {1,2,3}, saved as the list [1,2,3],
     * which is the List<Long> shape the constructor reads back.
     */
    private fun Set<UserId>.addConfirmedInvitees() {
        // add invited user Ids to confirmed invitees list
        _confirmedInvitees.value = _confirmedInvitees.value + this
        // save to SavedStateHandle confirmed invitees into key KEY_CONFIRMED_INVITEES
        state[KEY_CONFIRMED_INVITEES] = _confirmedInvitees.value.map { it.value }
    }
}
