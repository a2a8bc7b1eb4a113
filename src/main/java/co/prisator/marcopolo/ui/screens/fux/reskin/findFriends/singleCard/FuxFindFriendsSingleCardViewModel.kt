/*
 * Runs a single-card contact suggestion screen. It loads suggested contacts, connects registered
 * contacts directly, and invites unregistered ones after a confirmation dialog. Private
 * MutableStateFlows are combined into one UI state. One-off outcomes such as navigation, errors,
 * toasts and invites go out through the action flow, and the card animation has its own nullable
 * flow. Progress is recorded in the shared find-friends view model, whose didConnectWithSomeone
 * and connectedUsers decide whether Next or Back navigates or shows a skip alert. After a
 * successful connect the card is animated away; the UI then calls onCardExitAnimationFinished,
 * which skips and removes that contact.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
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
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetSuggestedContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SkipContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsSharedViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FuxFindFriendsSingleCardViewModel(
    private val findFriendsSharedViewModel: FuxFindFriendsSharedViewModel,
    private val getSuggestedContactsUseCase: GetSuggestedContactsUseCase,
    private val connectWithRegisteredContactUseCase: ConnectWithRegisteredContactUseCase,
    private val connectWithUnregisteredContactUseCase: ConnectWithUnregisteredContactUseCase,
    private val skipContactUseCase: SkipContactUseCase,
    private val fuxInviteAnalytics: FuxInviteAnalytics,
    private val analyticTracker: AnalyticTracker,
) : ViewModel() {

    /**
     * One-off events for the screen. SendInvite carries the user, conversation and batch returned
     * after an unregistered contact is invited, so the screen can send the invite itself.
     */
    sealed interface Action {
        data class Navigate(val navRequest: FuxNavigationRequest) : Action
        data class ShowError(val message: String) : Action
        data class ShowToast(val message: String) : Action
        data class SendInvite(
            val user: User,
            val conversation: Conversation,
            val sourceBatch: SourceBatchInfo,
            val hasVideoInvite: Boolean,
            val reinvite: Boolean,
            val creationLocation: ConversationCreationLocation,
        ) : Action
    }

    /**
     * Kept apart from Action as a StateFlow that holds its value until onCardExitAnimationFinished
     * resets it to null.
     */
    sealed interface CardAnimationAction {
        data object AnimateTopCardAway : CardAnimationAction
    }

    /**
     * These extend FuxNavigationRequest so they can be wrapped in Action.Navigate for the screen
     * to route.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data object OnNextClicked : NavigationRequest
        data object OnBackPressed : NavigationRequest
        data object OnSeeAllContactsClicked : NavigationRequest
        data object OnSkipConfirmed : NavigationRequest
    }

    /**
     * Starts true so the combined state shows loading until the first load in onAppear finishes.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val showSkipAlertDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * A non-null card means the invite dialog is open for that card.
     */
    private val showInviteDialog: MutableStateFlow<ContactCard?> = MutableStateFlow(null)

    /**
     * Source of truth for the stack. Handlers receive ContactCard and map back to a FuxContact
     * here by userId.
     */
    private val suggestedContacts = MutableStateFlow<List<FuxContact>>(emptyList())

    private val _action = MutableActionStateFlow<Action>()
    private val _cardAnimationAction = MutableStateFlow<CardAnimationAction?>(null)

    /**
     * Rebuilds the UI state whenever any of the four flows changes. WhileSubscribed(300) keeps it
     * running for 300 ms after the last collector leaves, and SingleCardUIState() is the value
     * before the first combination.
     */
    val singleCardUIState: StateFlow<SingleCardUIState> = combine(
        isLoading,
        suggestedContacts.map { contacts -> mapToContactCards(contacts) },
        showSkipAlertDialog,
        showInviteDialog,
    ) { isLoading, suggestedContacts, showSkipAlertDialog, contactToInvite ->
        SingleCardUIState(
            suggestedContacts,
            isLoading,
            showSkipAlertDialog,
            contactToInvite,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(300),
        SingleCardUIState(),
    )

    val action: ActionStateFlow<Action> = _action
    val cardAnimationAction: StateFlow<CardAnimationAction?> = _cardAnimationAction.asStateFlow()

    /**
     * Each call reloads and replaces the whole list. On failure an error event is sent and the
     * previous list is kept.
     */
    fun onAppear() {
        viewModelScope.launch {
            try {
                isLoading.value = true
                suggestedContacts.value = getSuggestedContactsUseCase()
            } catch (e: Exception) {
                _action.setEvent(
                    Action.ShowError("Failed to load suggested contacts"),
                )
            } finally {
                // Runs on both paths, so loading never stays on after a failed load.
                isLoading.value = false
            }
        }
    }

    fun onCardConnectClicked(contact: ContactCard) {
        viewModelScope.launch {
            // If the card's contact is no longer in the list, for example after removal, the click
            // does nothing.
            val fuxContact = suggestedContacts.value.firstOrNull { it.userId == contact.userId } ?: return@launch
            // Unregistered contacts cannot be connected directly, so they go through the invite
            // dialog instead.
            if (!fuxContact.isRegistered) {
                showInviteDialog(contact)
                return@launch
            }
            val conversationCreationLocation = findFriendsSharedViewModel.conversationCreationLocation
            // The use case returns a result rather than throwing. On failure the exception message
            // is shown, or "Connection failed" when it has none.
            connectWithRegisteredContactUseCase(fuxContact, conversationCreationLocation)
                .onSuccess {
                    onConnectWithRegisteredContactSuccess(fuxContact)
                }
                .onFailure { e ->
                    _action.setEvent(
                        Action.ShowError(e.message ?: "Connection failed"),
                    )
                }
        }
    }

    /**
     * Called by the UI once the AnimateTopCardAway animation ends.
     */
    fun onCardExitAnimationFinished(contact: ContactCard) {
        viewModelScope.launch {
            // Resetting to null first lets the next success emit AnimateTopCardAway again; setting
            // the same value on a StateFlow would not emit.
            _cardAnimationAction.value = null
            val fuxContact = suggestedContacts.value.firstOrNull { it.userId == contact.userId } ?: return@launch
            // Every card that leaves by animation is both skipped and removed, including cards the
            // user just connected with.
            skipContactUseCase(fuxContact)
            removeCardFromStack(fuxContact)
        }
    }

    /**
     * Logs the cancel before hiding the dialog.
     */
    fun onInviteDialogDismissed() {
        fuxInviteAnalytics.invitePromptCancel()
        showInviteDialog.value = null
    }

    /**
     * Hides the dialog and shows loading before the contact lookup. If the lookup fails, loading
     * is turned back off.
     */
    fun onInviteDialogConfirmed(contact: ContactCard) {
        viewModelScope.launch {
            showInviteDialog.value = null
            isLoading.value = true
            fuxInviteAnalytics.invitePromptSuccess()
            val fuxContact = suggestedContacts.value.firstOrNull { it.userId == contact.userId } ?: run {
                isLoading.value = false
                return@launch
            }

            // The feature flag decides whether the shared view model's invite metadata is sent.
            val inviteMetadata = if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) {
                findFriendsSharedViewModel.fuxInviteMetadata
            } else {
                null
            }

            connectWithUnregisteredContactUseCase(
                fuxContact,
                InviteSource.ADD_CONTACTS_FUX,
                inviteMetadata,
                findFriendsSharedViewModel.conversationCreationLocation,
                findFriendsSharedViewModel.senderSourceOfInteraction,
            ).onSuccess { response ->
                if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) {
                    // The flag is read again here, at success time, before notifying the shared
                    // view model.
                    findFriendsSharedViewModel.onInviteSent()
                }
                // Loading is cleared before the success handler triggers the animation and the
                // SendInvite event.
                isLoading.value = false
                onConnectWithUnregisteredContactSuccess(fuxContact, response)
            }
                .onFailure { e ->
                    isLoading.value = false
                    _action.setEvent(
                        Action.ShowError(e.message ?: "Invitation failed"),
                    )
                }
        }
    }

    /**
     * With no connections and cards still left, Next shows the skip alert instead of navigating.
     * With an empty stack it proceeds even with no connections.
     */
    fun onNextClicked() {
        viewModelScope.launch {
            if (!findFriendsSharedViewModel.didConnectWithSomeone &&
                singleCardUIState.value.suggestedContacts.isNotEmpty()
            ) {
                showSkipAlert(ShowSkipAlertReason.ZERO_SELECTED)
                return@launch
            }

            val connectedUsers = findFriendsSharedViewModel.connectedUsers.value

            // When someone was connected, the current top card is skipped and analytics gets a
            // list copy of the connected users. Navigation follows in every non-alert case.
            if (connectedUsers.isNotEmpty()) {
                addTopUserToSkipList()
                fuxInviteAnalytics.next(InviteSource.SELECT_FRIENDS, connectedUsers.toList())
            }

            _action.setEvent(Action.Navigate(NavigationRequest.OnNextClicked))
        }
    }

    /**
     * Unlike Next, Back ignores how many cards remain. Only whether anyone was connected decides
     * between navigating and the alert.
     */
    fun onBackPressed() {
        if (findFriendsSharedViewModel.didConnectWithSomeone) {
            _action.setEvent(Action.Navigate(NavigationRequest.OnBackPressed))
        } else {
            showSkipAlert(ShowSkipAlertReason.BACK_PRESSED)
        }
    }

    fun onSeeAllContactsClicked() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnSeeAllContactsClicked))
    }

    fun onSkipDialogDismiss() {
        // Clearing the reason keeps a stale value from being logged by a later confirm.
        skipDialogShownReason = null
        showSkipAlertDialog.value = false
    }

    /**
     * Skips the top card and logs the cancel with the stored reason's analytic value, only when a
     * reason was recorded, then navigates.
     */
    fun onSkipDialogConfirmed() {
        viewModelScope.launch {
            addTopUserToSkipList()
            val reason = skipDialogShownReason
            if (reason != null) {
                fuxInviteAnalytics.canceled(InviteSource.SELECT_FRIENDS, reason.analyticValue)
            }
            _action.setEvent(Action.Navigate(NavigationRequest.OnSkipConfirmed))
        }
    }

    /**
     * Records the connection in the shared view model, which makes didConnectWithSomeone affect
     * Next and Back. It also starts the card animation and shows a toast.
     */
    private fun onConnectWithRegisteredContactSuccess(fuxContact: FuxContact) {
        findFriendsSharedViewModel.addConnectedUser(fuxContact)
        _cardAnimationAction.value = CardAnimationAction.AnimateTopCardAway
        _action.setEvent(Action.ShowToast("Connected with ${fuxContact.name}"))
    }

    /**
     * Does the same bookkeeping as the registered path. It then emits SendInvite with
     * hasVideoInvite and reinvite set to false and the shared creation location.
     */
    private fun onConnectWithUnregisteredContactSuccess(
        fuxContact: FuxContact,
        response: ConnectWithUnregisteredContactUseCase.Response,
    ) {
        findFriendsSharedViewModel.addConnectedUser(fuxContact)
        _cardAnimationAction.value = CardAnimationAction.AnimateTopCardAway
        _action.setEvent(
            Action.SendInvite(
                user = response.user,
                conversation = response.conversation,
                sourceBatch = response.sourceBatch,
                hasVideoInvite = false,
                reinvite = false,
                creationLocation = findFriendsSharedViewModel.conversationCreationLocation,
            ),
        )
    }

    private fun removeCardFromStack(contact: FuxContact) {
        // List minus element removes the first FuxContact equal to this one, and the UI state
        // recombines from the result.
        suggestedContacts.update { it - contact }
    }

    /**
     * Set by showSkipAlert and read by onSkipDialogConfirmed to label the cancel event.
     */
    private var skipDialogShownReason: ShowSkipAlertReason? = null

    /**
     * analyticValue is the string passed to fuxInviteAnalytics.canceled, for example "hardware
     * back" for BACK_PRESSED.
     */
    enum class ShowSkipAlertReason(val analyticValue: String) {
        ZERO_SELECTED("zero selected"),
        BACK_PRESSED("hardware back"),
    }

    /**
     * Cards keep only the id, avatar and name. Fields such as isRegistered stay in FuxContact,
     * which is why handlers look the contact up again.
     */
    private fun mapToContactCards(suggestedContacts: List<FuxContact>): List<ContactCard> =
        suggestedContacts.map {
            ContactCard(
                it.userId,
                it.avatarUrl,
                it.name,
            )
        }

    private fun showInviteDialog(contact: ContactCard) {
        // The prompt-show event is logged whenever the dialog opens.
        fuxInviteAnalytics.invitePromptShow()
        showInviteDialog.value = contact
    }

    /**
     * Stores the reason before showing the dialog so a confirm can report why the alert appeared.
     */
    private fun showSkipAlert(reason: ShowSkipAlertReason) {
        skipDialogShownReason = reason
        analyticTracker.track(AnalyticSchema.Sf.SkipAlert)
        showSkipAlertDialog.value = true
    }

    // Marks the contact on the top card of the stack as skipped.
    private suspend fun addTopUserToSkipList() {
        // The top card comes from the UI state's first card. This returns quietly when the stack
        // is empty or that card's contact has already left the list.
        val card = singleCardUIState.value.suggestedContacts.firstOrNull() ?: return
        val fuxContact = suggestedContacts.value.firstOrNull { it.userId == card.userId } ?: return
        skipContactUseCase(fuxContact)
    }
}
