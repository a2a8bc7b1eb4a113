/*
 * Runs the screen for adding people to a pro plan, through three paths: finishing a selection of
 * registered users, confirming a phone number, or picking contacts. The selection and contacts
 * paths both go through showAndTrackAddUserState, which hides the screen, shows a loading toast,
 * calls the add-users use case, shows a result toast, dismisses and then resets the selection and
 * search. The phone path adds one user and, on success, emits an Invite action; the UI reports
 * back with Event.OnInviteSuccess, which tracks the invite and dismisses. The UI observes all
 * outcomes through two flows: the action flow and the toast state.
 */
package co.prisator.proPlan.memberManagement.ui.addMembers

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.proMembership.data.ProMembershipWebService
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsDefaultModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionTrackingUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.EnterPhoneTrackingUIModel
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.R
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembers.Action
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembers.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProPlanAddMembersViewModel(
    private val useCases: ProPlanManagementUseCases,
    private val analyticTracker: AnalyticTracker,
    private val trackingData: ProPlanAddMembersTrackingData,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    val selectionModel: SelectionUIModel<SelectUsersUser> = SelectionTrackingUIModel(
        analyticTracker,
        trackingData.selectionReferrer
    ),
    val enterPhoneModel: EnterPhoneUIModel = EnterPhoneTrackingUIModel(
        analyticTracker,
        trackingData.addByPhoneReferrer
    ),
    searchModelFactory: (CoroutineScope) -> SearchSelectableItemsUIModel<SelectUsersUser> =
        { viewModelScope ->
            SearchSelectableItemsDefaultModel(viewModelScope) {
                // The default search model lists only the use case's non-pro registered users
                // section.
                useCases.nonProRegisteredUsersSection
            }
        },
    addContactsModelFactory: (
        CoroutineScope,
        (List<SelectUsersUser>) -> Unit
    ) -> AddContactsUIModel = { viewModelScope, addContacts ->
        AddContactsUIModel(
            viewModelScope,
            analyticTracker,
            AnalyticSchema.Properties.SelectUsersReferrer.SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS,
            { addContacts(it) },
            { useCases.nonProContactsSection }
        )
    }
) : ViewModel(), LogProducer {

    // The contacts model gets this::addContacts, so a confirmed contact pick in that model comes
    // back here as a plain list of users.
    val addContactsModel: AddContactsUIModel =
        addContactsModelFactory.invoke(viewModelScope, this::addContacts)

    val searchModel: SearchSelectableItemsUIModel<SelectUsersUser> =
        searchModelFactory.invoke(viewModelScope)

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> get() = _action

    private val _toastState = MutableToastState()
    val toastState: StateFlow<ToastState> = _toastState.asStateFlow()

    init {
        // The child models only report user intent; these listeners route dismiss, finish and
        // phone confirmation into this ViewModel's own flows.
        selectionModel.setOnDismissListener { _action.setEvent(Action.Dismiss) }
        selectionModel.setOnFinishListener { onAddClicked() }
        enterPhoneModel.setOnConfirmListener { onEnterPhoneConfirm(it) }
    }

    fun onProPlanEvent(event: Event) {
        when (event) {
            is Event.OnInviteSuccess -> onInviteSuccess(event.inviteData)
            is Event.OnAddFromContactsClicked -> this.addContactsModel.onAddFromContactsClick()
        }
    }

    private fun onInviteSuccess(inviteData: AddMemberInviteData) {
        analyticTracker.track(
            AnalyticSchema.Invite.SenderShow(
                trackingData.inviteSource.analyticValue,
                trackingData.conversationCreationLocation.analyticValue,
                AnalyticSchema.Properties.InviteLinkType.SHARE,
                AnalyticSchema.Properties.ShareMethod.SHARE_SHEET,
                false,
                inviteData.recipients,
                inviteData.recipients.size
            )
        )
        // Dismiss is emitted only after the invite was shared, which closes the flow that
        // onEnterPhoneConfirm started with HideWithoutDismiss.
        _action.setEvent(Action.Dismiss)
    }

    private fun onEnterPhoneConfirm(phone: NormalizedPhone) {
        viewModelScope.launch {
            val debounceTimeMs = 300L
            // Waits 300 ms before hiding the screen and starting the request.
            delay(debounceTimeMs)
            // Hides the screen but does not end the flow, because an Invite action still has to
            // follow on success.
            _action.setEvent(Action.HideWithoutDismiss)
            _toastState.loading()

            val userIdType = UserIdType(phone)
            val location = ConversationCreationLocation.PRO_PLAN_MANAGEMENT
            val contactsPermissionLevel = contactsPermissionLevelProvider.getContactsPermissionLevel()
            val proPlanManageReferrer = trackingData.proPlanManageReferrer

            val addUserResult = useCases.addUser(
                userIdType,
                location,
                contactsPermissionLevel,
                proPlanManageReferrer
            )

            // On failure, handleAddUsersFailure shows a failure toast and emits Dismiss, and the
            // return stops the coroutine, so no Invite is emitted.
            addUserResult.onFailure { handleAddUsersFailure(it) }
            if (addUserResult.isFailure) {
                return@launch
            }

            // At this point the result is known to be a success, so getOrThrow cannot throw here.
            val addUserState = addUserResult.getOrThrow()

            // The loading toast is removed without a success message, because this path ends with
            // the invite step rather than a toast.
            _toastState.dismiss()

            analyticTracker.track(
                AnalyticSchema.Invite.SenderPrepStart(
                    trackingData.inviteSource.analyticValue,
                    trackingData.conversationCreationLocation.analyticValue,
                    false
                )
            )

            // The invite data is built from the add result and handed to the UI through the Invite
            // action.
            val inviteData = useCases.getInviteData(addUserState)
            _action.setEvent(Action.Invite(inviteData))
        }
    }

    private fun onAddClicked(): Job {
        return viewModelScope.launch {
            // The ids are read from the selection when the coroutine runs, before the request
            // starts.
            val ids = selectionModel.selected.map { user -> user.id }
            showAndTrackAddUserState {
                useCases.addUsers(
                    ids,
                    ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                    contactsPermissionLevelProvider.getContactsPermissionLevel(),
                    trackingData.proPlanManageReferrer
                )
            }
        }
    }

    // A member limit failure gets its own message, and any other throwable gets the generic
    // failure message. Both cases dismiss the screen.
    private suspend fun handleAddUsersFailure(e: Throwable) {
        when (e) {
            is ProMembershipWebService.ProMembershipUpdateTeamMembersException.MemberLimitExceeded -> {
                showToastAndDismiss(R.string.pro_plan_member_management_member_limit_exceeded)
            }
            else -> {
                showToastAndDismiss(R.string.pro_plan_member_management_add_members_failed)
            }
        }
    }

    private fun clearState() {
        selectionModel.clear()
        // An empty query resets the search results, so a reopened screen starts fresh.
        searchModel.onQueryChange("")
    }

    // Takes the add call as a lambda, so the selection and contacts paths share one hide, loading,
    // toast and dismiss sequence and differ only in ids and location.
    private suspend fun showAndTrackAddUserState(addUsers: suspend () -> Result<AddUserResult>) {
        _action.setEvent(Action.HideWithoutDismiss)
        _toastState.loading()
        val result = addUsers()
        result.onFailure { e ->
            handleAddUsersFailure(e)
        }
        if (result.isSuccess) {
            val addUsersResult = result.getOrThrow()

            // With more than one uxid, the plural text gets the first user's title plus the count
            // of the others. For example, three uxids pass the first title and 2, while one uxid
            // uses the singular text with the title alone.
            if (addUsersResult.uxids.size > 1) {
                _toastState.showAndDismiss(
                    UIText(
                        R.string.pro_plan_member_management_add_members_plural,
                        addUsersResult.firstUserTitle,
                        addUsersResult.uxids.size - 1
                    )
                )
            } else {
                _toastState.showAndDismiss(
                    UIText(
                        R.string.pro_plan_member_management_add_members_singular,
                        addUsersResult.firstUserTitle
                    )
                )
            }
        }

        // This runs on success and on failure alike. On failure, showToastAndDismiss has already
        // emitted Dismiss, so Dismiss is set twice before the state is cleared.
        _action.setEvent(Action.Dismiss)
        clearState()
    }

    private suspend fun showToastAndDismiss(@StringRes textRes: Int) {
        // Shows the failure toast before dismissing, so the message outlives the closed screen.
        _toastState.failure(UIText(textRes))
        _action.setEvent(Action.Dismiss)
    }

    // Same flow as onAddClicked, but it records the add-from-contacts location and takes the ids
    // from the list passed in, not from the selection.
    internal fun addContacts(contacts: List<SelectUsersUser>) {
        viewModelScope.launch {
            showAndTrackAddUserState {
                useCases.addUsers(
                    contacts.map { it.id },
                    ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS,
                    contactsPermissionLevelProvider.getContactsPermissionLevel(),
                    trackingData.proPlanManageReferrer
                )
            }
        }
    }
}
