/*
 * Declares the add-members sheet's messages: two events, one of which carries invite data, and
 * three actions: inviting with that data, dismissing, or hiding without dismissing.
 */
package co.prisator.proPlan.memberManagement.ui.addMembers

import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData

object ProPlanAddMembers {

    sealed interface Event {
        data object OnAddFromContactsClicked : Event
        data class OnInviteSuccess(val inviteData: AddMemberInviteData) : Event
    }

    sealed interface Action {
        data class Invite(val inviteData: AddMemberInviteData) : Action
        data object Dismiss : Action
        data object HideWithoutDismiss : Action
    }
}
