/*
 * Turns the who-brought-you user list into screen state, and turns screen events into analytics
 * tracking and one-off navigation actions. The model flow is built on first access and is shared
 * while the screen collects it. Event handlers read its current value only to attach a user count
 * to tracked events. Skip confirmation emits the Skip action directly. Connect runs in
 * viewModelScope, resolves a conversation through the use cases, and then emits OpenConvo.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class FuxWhoBroughtYouViewModel(
    private val whoBroughtYouUseCases: FuxWhoBroughtYouUseCases,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {
    sealed interface Action {
        @StabilityInferred(parameters = 0)
        data class OpenConvo(val conversationId: ConversationId, val openContext: ConversationOpenContext) : Action

        @StabilityInferred(parameters = 1)
        data object Skip : Action
    }

    /**
     * Backing flow for one-off actions; only onSkipDialogConfirm and onConnectClicked push to it.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action>
        get() = _action

    /**
     * Starts as null, and WhileSubscribed(500) runs the upstream only while the flow is collected,
     * keeping it alive 500 ms after the last collector leaves so a brief resubscription does not
     * restart the query.
     */
    val model: StateFlow<FuxWhoBroughtYouModel?> by lazy {
        whoBroughtYouUseCases
            .getWhoBroughtYouUsers()
            .map {
                FuxWhoBroughtYouModel(
                    users = it
                )
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(500), null)
    }

    fun onEvent(event: FuxWhoBroughtYouScreen.Event) {
        when (event) {
            FuxWhoBroughtYouScreen.Event.OnAppear -> onAppear()
            FuxWhoBroughtYouScreen.Event.OnSkipClicked -> onSkipClicked()
            FuxWhoBroughtYouScreen.Event.OnSkipDialogConfirmed -> onSkipDialogConfirm()
            FuxWhoBroughtYouScreen.Event.OnSkipDialogCanceled -> onSkipDialogCanceled()
            is FuxWhoBroughtYouScreen.Event.OnConnectClicked -> onConnectClicked(event)
        }
    }

    private fun onSkipClicked() {
        analyticTracker.track(AnalyticSchema.WhoBroughtYou.Skip)
    }

    /**
     * Cancelling the dialog is tracked as SkipDialogOk and emits no action.
     */
    private fun onSkipDialogCanceled() {
        analyticTracker.track(AnalyticSchema.WhoBroughtYou.SkipDialogOk)
    }

    private fun onSkipDialogConfirm() {
        analyticTracker.track(AnalyticSchema.WhoBroughtYou.SkipDialogSkip)

        _action.setEvent(Action.Skip)
    }

    /**
     * Runs in viewModelScope, so if the ViewModel is cleared before the lookup finishes, no
     * OpenConvo is emitted; the Connect event is skipped when the model is still null.
     */
    private fun onConnectClicked(event: FuxWhoBroughtYouScreen.Event.OnConnectClicked): Job = viewModelScope.launch {
        model.value?.let {
            analyticTracker.track(AnalyticSchema.WhoBroughtYou.Connect(it.users.count()))
        }

        // The conversation id in this result is rewrapped into a ConversationId below.
        val conversationId = whoBroughtYouUseCases.findOrCreateConversation(
            user = event.id,
            creationLocation = ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
        )

        val openAction = Action.OpenConvo(
            conversationId = ConversationId(conversationId.conversationId),
            ConversationOpenContext(
                sourceOfInteraction = SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU,
                source = AnalyticSchema.Properties.ConversationOpenSource.WHO_BROUGHT_YOU
            )
        )

        _action.setEvent(openAction)
    }

    /**
     * Show is tracked only if the model already holds a value, which needs the screen to have
     * collected model first; otherwise nothing is sent.
     */
    private fun onAppear() {
        model.value?.let {
            analyticTracker.track(AnalyticSchema.WhoBroughtYou.Show(it.users.count()))
        }
    }
}
