package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId

/**
 * Event lists what the people screen reports. Action lists the navigation it is asked to perform
 * in return.
 */
object ProPlanPeopleTab {
    sealed interface Event {
        data object OnViewResumed : Event

        data class OnChatClicked(val uid: UserId) : Event

        data object OnAddMembersClicked : Event
    }

    sealed interface Action {
        data class OpenConversation(val cid: ConversationId, val openContext: ConversationOpenContext) : Action

        data object OpenAddMember : Action
    }
}
