/*
 * Exposes the pro plan member and admin lists as StateFlows and turns screen events into analytics
 * calls or one-shot actions for the UI. The lists come from the use cases, are shared in
 * viewModelScope only while collected, and start as empty lists. The admin-status flow is derived
 * from the admin list. A chat tap resolves a conversation asynchronously before emitting the
 * navigation action.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.domain.ProPlanPeopleUseCases
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleTab.Action
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleTab.Event
import co.prisator.proPlan.memberManagement.domain.ProPlanMember

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProPlanPeopleViewModel(
    private val useCases: ProPlanPeopleUseCases,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {
    /**
     * Backing flow for one-shot actions; only this class emits into it, through setEvent.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    val members: StateFlow<List<ProPlanMember>> =
        useCases.members.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val admins: StateFlow<List<ProPlanMember>> =
        useCases.admins.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * True when any admin entry is flagged as the current user; an empty admin list, or no
     * collector yet, yields false.
     */
    val isCurrentUserAdmin: StateFlow<Boolean> =
        admins
            .map { data -> data.any { it.isCurrentUser } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    fun onEvent(event: Event) {
        when (event) {
            is Event.OnViewResumed -> {
                // Sizes are read from the cached values, so they stay 0 until the flows have been
                // collected and the upstream has emitted.
                analyticTracker.track(
                    AnalyticSchema.PeopleTab.Open(
                        admins.value.size,
                        members.value.size
                    )
                )
            }

            is Event.OnAddMembersClicked -> {
                _action.setEvent(Action.OpenAddMember)
            }

            is Event.OnChatClicked -> {
                onChatClicked(event)
            }
        }
    }

    private fun onChatClicked(event: Event.OnChatClicked) =
        viewModelScope.launch {
            val openContext =
                ConversationOpenContext(
                    SenderSourceOfInteraction.PEOPLE_TAB,
                    AnalyticSchema.Properties.ConversationOpenSource.PEOPLE_TAB
                )
            // Suspends until the conversation id is found or created; the OpenConversation action
            // is emitted only after this returns.
            val conversationId =
                useCases.findOrCreateConversation(event.uid)

            _action.setEvent(
                Action.OpenConversation(conversationId, openContext)
            )
        }
}
