/*
 * Backs the pro plan member management screen by turning UI Events into one-shot Actions,
 * analytics events and toasts. It holds the search query and the member selection. A single shared
 * stream of the plan section feeds two things: the members that can be selected, and a copy of the
 * section filtered by the query. Member removal runs from a confirmation callback and reports its
 * result through the toast state. On each resume the view model syncs and then announces any
 * members who have left the plan since the last notice.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.common.MutableSelectionState
import co.prisator.designsystem.common.StableSet
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProPlanManagementScreenViewModel(
    private val trackingData: ProPlanAddMembersTrackingData,
    private val useCases: ProPlanManagementUseCases,
    private val analyticTracker: AnalyticTracker,
) : ViewModel(), LogProducer {
    private val _action = MutableActionStateFlow<Action>()
    private val _query = MutableStateFlow("")
    private val _toast = MutableToastState()
    /**
     * Each emitted section pushes its members into the selection state before downstream
     * collectors see it. The lambda reads _selectionState, which is declared later; this works
     * because the lambda only runs once collection starts, after construction. replay = 1 gives
     * late collectors the latest section. WhileSubscribed keeps upstream active only while
     * something collects, such as queryFilteredSection.
     */
    private val proSection: SharedFlow<ProPlanManagementSection> = useCases.proSection
        .onEach { _selectionState.updateSelectableItems(it.members) }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
    private val _selectionState = MutableSelectionState<ProPlanMember>()

    val action: ActionStateFlow<Action> = _action
    val query: StateFlow<String> = _query
    val toast: StateFlow<ToastState> = _toast.asStateFlow()
    val selectionState: StateFlow<StableSet<ProPlanMember>> = _selectionState.asStateFlow()

    /**
     * Keeps members whose userTitle contains the query as a case-insensitive substring, so "ad"
     * keeps a title of "Admin". An empty query passes the section through unchanged. The value
     * stays null until the first section arrives.
     */
    val queryFilteredSection: StateFlow<ProPlanManagementSection?> = proSection.combine(_query) { section, query ->
        if (query.isNotEmpty()) {
            section.copy(members = section.members.filter { it.userTitle.contains(query, ignoreCase = true) })
        } else {
            section
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = null)

    /**
     * Single entry point for UI input; some branches only emit an Action, others also track
     * analytics or start coroutines.
     */
    fun onEvent(event: Event) {
        when (event) {
            is Event.OnDoneClicked -> _action.setEvent(Action.Dismiss)
            is Event.OnMemberSelected -> _selectionState.toggle(event.member)
            is Event.OnQueryChange -> _query.value = event.query
            Event.OnSelectAllClicked -> _selectionState.toggleAll()
            Event.OnAppear -> onAppear()
            Event.OnRemoveFromPlanClicked -> _action.setEvent(Action.ShowRemoveMembersConfirmationDialog)
            Event.OnAddMemberButtonClicked -> _action.setEvent(Action.ShowAddMembers(trackingData))
            is Event.OnSendInviteClicked -> {
                // Tracked synchronously on the click, before the invite data is fetched.
                analyticTracker.track(
                    AnalyticSchema.Invite.SenderPrepStart(
                        InviteSource.PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON.analyticValue,
                        ConversationCreationLocation.PRO_PLAN_MANAGEMENT.analyticValue,
                        false,
                    )
                )
                // The Invite action is emitted only after getInviteData returns, so the screen
                // gets complete data to share.
                viewModelScope.launch {
                    val inviteData = useCases.getInviteData(event.member.uxid)
                    _action.setEvent(Action.Invite(inviteData = inviteData))
                }
            }
            is Event.OnInviteSuccess -> {
                analyticTracker.track(
                    AnalyticSchema.Invite.SenderShow(
                        source = InviteSource.PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON.analyticValue,
                        creationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT.analyticValue,
                        inviteLinkType = AnalyticSchema.Properties.InviteLinkType.SHARE,
                        shareMethod = AnalyticSchema.Properties.ShareMethod.SHARE_SHEET,
                        hasAttachment = false,
                        recipients = event.inviteData.recipients,
                        recipientCount = event.inviteData.recipients.size,
                    )
                )
            }
        }
    }

    private fun onAppear() {
        viewModelScope.launch {
            // Free trial counts as shown only when the remaining days are non-null and positive:
            // null or 0 gives false, 3 gives true.
            val earlyAccessRemainingDays = useCases.earlyAccessRemainingDays.first()
            val isEAEnabled = earlyAccessRemainingDays != null && earlyAccessRemainingDays > 0
            // Reads the use case flow directly rather than the shared proSection, so this works
            // whether or not the UI is collecting it.
            val proSection = useCases.proSection.first()
            analyticTracker.track(
                AnalyticSchema.ProPlanManage.Show(
                    proPlanManageReferrer = trackingData.proPlanManageReferrer,
                    freeTrialShown = isEAEnabled,
                    seatsUsed = proSection.seatsUsed,
                    seatsPurchased = proSection.maxSeatCount
                )
            )
            // Arrivals from the admin onboarding referrers open the add-members flow right away;
            // any other referrer only logs the Show event.
            when (trackingData.proPlanManageReferrer) {
                AnalyticSchema.Properties.ProPlanManagementReferrer.PRO_BETA_ADMIN_OB,
                AnalyticSchema.Properties.ProPlanManagementReferrer.PRO_BETA_ADMIN_OB_BANNER -> {
                    _action.setEvent(Action.ShowAddMembers(trackingData))
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns the Job so a caller can wait for removal and its toast to finish.
     */
    fun onRemoveMembersConfirmed(): Job = viewModelScope.launch {
        _toast.loading()
        // Takes a snapshot of the selection, so later toggles do not change what is removed or how
        // the toast names members.
        val selectedProMembers = selectionState.value.toSet()
        val usersToRemove = selectedProMembers.map { it.uxid }.toSet()
        val result = useCases.removeUsers(usersToRemove)

        if (result.isFailure) {
            // Supplies a fixed text when the failure has no exception message, so the analytics
            // event always carries a string.
            val errorMessage = result.exceptionOrNull()?.message ?: "empty error message"
            analyticTracker.track(AnalyticSchema.ProPlanManage.RemoveMembersFail(errorMessage))
            _toast.showAndDismiss(UIText(resId = R.string.pro_plan_member_management_remove_members_failed))
        } else {
            val removedUsers = result.getOrThrow()
            analyticTracker.track(
                AnalyticSchema.ProPlanManage.RemoveMembersSuccess(
                    trackingData.proPlanManageReferrer,
                    removedUsers.size,
                )
            )

            // With several removed, the toast names the first selected member found among the
            // removed IDs and counts the rest. For example, 3 removed gives that member's title
            // and 2.
            if (removedUsers.size > 1) {
                val nonSelfRemovedMember = selectedProMembers.first { removedUsers.contains(it.uxid) }
                _toast.showAndDismiss(
                    UIText(
                        resId = R.string.pro_plan_member_management_remove_members_plural,
                        nonSelfRemovedMember.userTitle, removedUsers.size - 1
                    )
                )
            } else {
                val removedMember = selectedProMembers.first { removedUsers.contains(it.uxid) }
                _toast.showAndDismiss(
                    UIText(
                        resId = R.string.pro_plan_member_management_remove_members_singular,
                        removedMember.userTitle
                    )
                )
            }
        }
    }

    /**
     * Logs the screen dismissal when the view model is cleared, then lets the base class finish
     * clearing.
     */
    override fun onCleared() {
        analyticTracker.track(AnalyticSchema.ProPlanManage.Dismiss)
        super.onCleared()
    }

    /**
     * The departure check runs only after sync completes, inside the same coroutine.
     */
    fun onViewResumed() {
        viewModelScope.launch {
            useCases.sync()
            checkUsersThatLeftPlanAndShowToast()
        }
    }

    private suspend fun checkUsersThatLeftPlanAndShowToast() {
        // Takes the current list of titles of members who left since the last notice.
        val usersTitles = useCases.proMembersThatLeftSinceLastNotifyTitle().first()

        // With nothing to announce, the method neither shows a toast nor resets the tracking.
        if (usersTitles.isEmpty()) return

        // One title gives the singular message. Four titles give the first title plus a count of
        // 3.
        val message = if (usersTitles.size == 1) {
            UIText(
                resId = R.string.pro_plan_manage_has_left_your_pro_plan,
                usersTitles[0]
            )
        } else {
            UIText(
                resId = R.string.pro_plan_manage_others_have_left_your_pro_plan,
                usersTitles[0], usersTitles.size - 1
            )
        }
        _toast.showAndDismiss(message)
        // The reset follows the toast, so the same departures are not announced again on the next
        // resume.
        useCases.resetProMembersThatLeftSinceLastNotify()
    }

    /**
     * Inputs the screen sends to onEvent.
     */
    sealed interface Event {
        data object OnSelectAllClicked : Event

        data class OnMemberSelected(val member: ProPlanMember) : Event

        data class OnQueryChange(val query: String) : Event

        data object OnDoneClicked : Event

        data object OnAppear : Event

        data object OnRemoveFromPlanClicked : Event

        data object OnAddMemberButtonClicked : Event

        data class OnSendInviteClicked(val member: ProPlanMember) : Event

        data class OnInviteSuccess(val inviteData: AddMemberInviteData) : Event
    }

    /**
     * One-shot outputs emitted through the action flow for the screen to carry out.
     */
    sealed interface Action {
        data object Dismiss : Action

        data class OpenUrl(val url: String) : Action

        data class ShowAddMembers(val trackingData: ProPlanAddMembersTrackingData) : Action

        data object ShowRemoveMembersConfirmationDialog : Action

        data class Invite(val inviteData: AddMemberInviteData) : Action
    }
}
