/*
 * Backs the polo-waiting onboarding screen with a lazily started model stream and one-shot
 * navigation actions. onAppear and onNextClicked each read the unread polo count and send an
 * analytics event tagged with the referrer and the BASELINE variant. onNextClicked then reads the
 * model's current value and, if one has arrived, emits an OpenConvo action for the model's cid.
 * The screen has to collect poloWaitingModel before Next is tapped, or the click is logged but
 * opens nothing.
 */
package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PoloWatchReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PoloWatchVariant
import co.prisator.utilityScreens.poloWaiting.FuxPoloWaitingModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingUseCases

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FuxPoloWaitingViewModel(
    private val referrer: PoloWatchReferrer,
    private val poloWaitingUseCases: PoloWaitingUseCases,
    private val analyticTracker: AnalyticTracker,
) : ViewModel() {

    /**
     * One-shot navigation events for the screen to consume; it holds at most the last Action that
     * was set.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Built on first access; it holds null until the use case emits, and the upstream runs only
     * while something collects it.
     */
    val poloWaitingModel: StateFlow<FuxPoloWaitingModel?> by lazy {
        poloWaitingUseCases.getPoloWaitingModel().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        )
    }

    fun onAppear(): Job = viewModelScope.launch {
        // A null count is reported as 0 rather than skipping the event.
        val unreadCount = (poloWaitingUseCases.getUnreadPoloCount() ?: 0).toInt()
        analyticTracker.track(AnalyticSchema.PoloWaiting.Show(
            referrer = referrer,
            variant = PoloWatchVariant.BASELINE,
            count = unreadCount
        ))
    }

    fun onNextClicked(): Job = viewModelScope.launch {
        val unreadCount = (poloWaitingUseCases.getUnreadPoloCount() ?: 0).toInt()
        // Send Next click analytic event
        analyticTracker.track(AnalyticSchema.PoloWaiting.Next(
            referrer = referrer,
            variant = PoloWatchVariant.BASELINE,
            count = unreadCount
        ))

        // A null value means no model has been emitted or collected yet, so the click only sends
        // the analytics event and does not navigate.
        poloWaitingModel.value?.let { model ->
            // open the conversation
            _action.setEvent(
                Action.OpenConvo(
                    model.cid, ConversationOpenContext(
                        SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
                        ConversationOpenSource.ASAP_POLO_WAITING
                    )
                )
            )
        }
    }

    /**
     * Sealed so the screen's when over actions stays exhaustive; OpenConvo carries the id and the
     * interaction and analytics sources for opening the conversation.
     */
    sealed interface Action {
        data class OpenConvo(
            val conversationId: ConversationId,
            val openContext: ConversationOpenContext,
        ) : Action
    }
}
