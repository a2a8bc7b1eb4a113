/*
 * Drives the see-all contacts step of find friends. A debounced search query feeds the contacts
 * use case, and the result is merged with the shared view model's connected users into display
 * rows. Those rows combine with loading and invite-dialog state into one UI state. Tapping a row
 * either connects a registered contact directly or opens an invite prompt for an unregistered one,
 * and confirming the prompt sends the invite. Results reach the screen as one-off Actions, and
 * every connection is recorded on the shared view model so other find-friends screens see it.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.fux.FuxInviteAnalytics
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithRegisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithUnregisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxContact
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetAllContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsSharedViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
internal class FuxFindFriendsAllContactsViewModel(
    private val fuxFindFriendsSharedViewModel: FuxFindFriendsSharedViewModel,
    private val getAllContactsUseCase: GetAllContactsUseCase,
    private val connectWithRegisteredContactUseCase: ConnectWithRegisteredContactUseCase,
    private val connectWithUnregisteredContactUseCase: ConnectWithUnregisteredContactUseCase,
    private val fuxInviteAnalytics: FuxInviteAnalytics,
    private val analyticTracker: AnalyticTracker,
    private val permissionUtils: PermissionsUtils,
) : ViewModel() {

    /**
     * Sent with the invite request and passed to every analytics call that takes a source.
     */
    private val inviteSource = InviteSource.SF_SEE_ALL

    private val isLoading = MutableStateFlow(false)
    private val searchQuery = MutableStateFlow("")

    /**
     * With debounce, typing "ann" quickly runs the use case once, for "ann", after 100 ms of
     * quiet. WhileSubscribed(300) keeps the query running for 300 ms after the last collector
     * leaves. The click handlers read this flow's current value, so they only ever see the list
     * for the latest query.
     */
    private val allContacts = searchQuery
        .debounce(100)
        .map { query -> getAllContactsUseCase(query) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300), emptyList())

    /**
     * Recomputes when either the loaded list or the shared connected set changes, so a connection
     * recorded by another find-friends screen also marks the matching row here.
     */
    private val contactRows = combine(allContacts, fuxFindFriendsSharedViewModel.connectedUsers) { contacts, connectedUsers ->
        mapToContactRows(contacts, connectedUsers)
    }

    /**
     * A non-null row means the invite prompt is open for that contact. It is cleared on confirm or
     * dismiss.
     */
    private val showInviteDialog = MutableStateFlow<ContactRow?>(null)

    private val _action = MutableActionStateFlow<Action>()

    /**
     * Any change in the four sources yields a fresh AllContactsUIState. Until the first
     * combination arrives, collectors see the default state.
     */
    val uiState: StateFlow<AllContactsUIState> = combine(
        isLoading,
        searchQuery,
        contactRows,
        showInviteDialog,
    ) { isLoading, searchQuery, contacts, inviteDialog ->
        AllContactsUIState(
            contacts = contacts,
            searchQuery = searchQuery,
            isLoading = isLoading,
            showInviteDialog = inviteDialog
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(300), AllContactsUIState())

    val action: ActionStateFlow<Action> = _action

    /**
     * Reports the contact-permission status as it stands when the screen appears.
     */
    fun onAppear() {
        analyticTracker.track(
            AnalyticSchema.Sf.Show(
                inviteSource.analyticValue,
                PermissionsUtils.hasContactPermissions()
            )
        )
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery.value = query
    }

    fun onContactConnectClicked(contact: ContactRow) {
        viewModelScope.launch {
            // The row is matched back to its FuxContact by userId. If a newer query has replaced
            // the list and the contact is gone, the tap does nothing.
            val fuxContact = allContacts.value.find { it.userId == contact.userId } ?: return@launch
            // Unregistered contacts are never connected from here. They either get the invite
            // prompt or, when the number fails validation, an error message.
            if (!fuxContact.isRegistered) {
                if (isValidPhoneNumber(fuxContact.phoneNumber)) {
                    fuxInviteAnalytics.invitePromptShow()
                    showInviteDialog.value = contact
                } else {
                    _action.setEvent(Action.ShowError("Invalid phone number. Please enter a valid phone number for ${contact.name}"))
                }
                return@launch
            }
            // The loading flag stays on for the whole connect call and is cleared after success
            // and failure alike.
            isLoading.value = true

            val result = connectWithRegisteredContactUseCase(
                fuxContact,
                fuxFindFriendsSharedViewModel.conversationCreationLocation
            )
            result.onSuccess { response ->
                onConnectWithRegisteredContactSuccess(fuxContact, response)
            }
            result.onFailure { error ->
                _action.setEvent(Action.ShowError(error.message ?: "Connection failed"))
            }
            isLoading.value = false
        }
    }

    fun onInviteConfirmed(contact: ContactRow) {
        viewModelScope.launch {
            // The prompt closes before the contact lookup, so it is dismissed even when the
            // contact is no longer in the list.
            showInviteDialog.value = null
            fuxInviteAnalytics.invitePromptSuccess()
            // This shadows the ContactRow parameter with the matching FuxContact from the current
            // list.
            val contact = allContacts.value.find { it.userId == contact.userId } ?: return@launch
            isLoading.value = true

            // Invite metadata is attached only while the feature flag is on. Otherwise the use
            // case receives null.
            val fuxInviteMetadata = if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) {
                fuxFindFriendsSharedViewModel.fuxInviteMetadata
            } else {
                null
            }
            val result = connectWithUnregisteredContactUseCase(
                contact,
                inviteSource,
                fuxInviteMetadata,
                fuxFindFriendsSharedViewModel.conversationCreationLocation,
                fuxFindFriendsSharedViewModel.senderSourceOfInteraction
            )
            result.onSuccess { response ->
                if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) {
                    // The shared view model is told about the sent invite only under the same
                    // flag.
                    fuxFindFriendsSharedViewModel.onInviteSent()
                }
                onConnectWithUnregisteredContactSuccess(contact, response)
            }
            result.onFailure { error ->
                _action.setEvent(Action.ShowError(error.message ?: "Invitation failed"))
            }
            isLoading.value = false
        }
    }

    fun onInviteDialogDismissed() {
        showInviteDialog.value = null
        fuxInviteAnalytics.invitePromptCancel()
    }

    fun onSkipClicked() {
        logBackEvent(NavigateBackReason.SKIP_CLICKED)
        _action.setEvent(Action.Navigate(NavigationRequest.OnSkipClicked))
    }

    fun onIsScrollInProgressChanged(isScrollInProgress: Boolean) {
        if (isScrollInProgress) fuxInviteAnalytics.didScroll()
    }

    fun onBackPressed() {
        logBackEvent(NavigateBackReason.BACK_PRESSED)
        _action.setEvent(Action.Navigate(NavigationRequest.OnBackPressed))
    }

    /**
     * A row counts as connected if the contact already reports a connection or its userId is in
     * the shared set. For example, a contact with hasBeenConnected false whose userId is in
     * connectedUsers shows as connected. The userId check scans the set once per contact.
     */
    private fun mapToContactRows(
        contacts: List<FuxContact>,
        connectedUsers: Set<FuxContact>,
    ): List<ContactRow> {
        return contacts.map { contact ->
            ContactRow(
                userId = contact.userId,
                name = contact.name,
                avatarUrl = contact.avatarUrl,
                phoneNumber = contact.phoneNumber,
                isConnected = contact.hasBeenConnected || connectedUsers.any { it.userId == contact.userId },
            )
        }
    }

    /**
     * Null, empty and whitespace-only numbers fail at once. Any other number passes only if
     * PhoneUtils can normalize it.
     */
    private fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber != null && phoneNumber.isNotBlank() && PhoneUtils.getNormalizedNumber(phoneNumber) != null
    }

    private fun onConnectWithRegisteredContactSuccess(
        fuxContact: FuxContact,
        response: ConnectWithRegisteredContactUseCase.Response,
    ) {
        // Update connected users with the new contact
        fuxFindFriendsSharedViewModel.addConnectedUser(fuxContact)

        // Track analytics
        fuxInviteAnalytics.connect(response.user)

        // Show success toast
        _action.setEvent(Action.ShowToast("Connected with ${fuxContact.name}"))
    }

    /**
     * The contact is recorded as connected as soon as the invite succeeds. The returned user,
     * conversation and source batch go to the screen so it can share the invite link.
     */
    private fun onConnectWithUnregisteredContactSuccess(
        contact: FuxContact,
        response: ConnectWithUnregisteredContactUseCase.Response,
    ) {
        fuxFindFriendsSharedViewModel.addConnectedUser(contact)
        fuxInviteAnalytics.connect(response.user)

        _action.setEvent(
            Action.SendShareLink(
                user = response.user,
                conversation = response.conversation,
                sourceBatch = response.sourceBatch,
                creationLocation = fuxFindFriendsSharedViewModel.conversationCreationLocation
            )
        )
    }

    /**
     * The back press is always logged. After that, a "next" event is sent with the connected users
     * if anyone was connected, and otherwise a "canceled" event with the reason string.
     */
    private fun logBackEvent(navigateReason: NavigateBackReason) {
        fuxInviteAnalytics.backPressed(inviteSource)
        if (fuxFindFriendsSharedViewModel.didConnectWithSomeone) {
            fuxInviteAnalytics.next(inviteSource, fuxFindFriendsSharedViewModel.connectedUsers.value.toList())
        } else {
            fuxInviteAnalytics.canceled(inviteSource, navigateReason.analyticValue)
        }
    }

    /**
     * Each Action is a one-time event for the screen, delivered through the action flow.
     */
    sealed interface Action {
        data class Navigate(val navRequest: NavigationRequest) : Action
        data class ShowError(val message: String, val isWarning: Boolean = false) : Action
        data class ShowToast(val message: String) : Action
        data class SendShareLink(
            val user: User,
            val conversation: Conversation,
            val sourceBatch: SourceBatchInfo,
            val creationLocation: ConversationCreationLocation,
        ) : Action
    }

    /**
     * Each reason carries the string sent as the cancel reason in analytics.
     */
    enum class NavigateBackReason(val analyticValue: String) {
        SKIP_CLICKED("toolbar skip"),
        BACK_PRESSED("hardware back"),
    }

    /**
     * These are the two exits from this screen, handled by the find-friends navigation.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data object OnBackPressed : NavigationRequest
        data object OnSkipClicked : NavigationRequest
    }
}
