/*
 * Turns one message's transcript details from the use cases into screen state, and turns user
 * actions into analytics events, watched-state updates and one-shot navigation events. uiState
 * maps each emitted domain value to TranscriptDetailsUiState, with null passing through as null.
 * The mark and share handlers read uiState's current value, so they do nothing until a non-null
 * value has arrived.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import androidx.lifecycle.viewModelScope

import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TranscriptDetailsViewModel(
    private val useCases: AiActivityCenterUseCases,
    private val messageXid: String,
    private val tracker: AnalyticTracker
) : TranscriptDetailsViewModelIntf() {

    private val _navigationAction: MutableActionStateFlow<NavigationAction> = MutableActionStateFlow()
    override val navigationAction: ActionStateFlow<NavigationAction> = _navigationAction

    /**
     * Starts as null and keeps the upstream flow running for 5000 ms after the last collector
     * leaves, so a quick resubscription reuses it instead of restarting the query.
     */
    override val uiState: StateFlow<TranscriptDetailsUiState?> =
        useCases.getTranscriptDetailsFlow(MessageXid(messageXid)).map { transcriptDetails ->
            transcriptDetails?.let {
                TranscriptDetailsUiState(
                    it.senderUser,
                    it.senderName,
                    it.timestamp,
                    it.actionItems,
                    it.mentions,
                    it.summary,
                    it.transcript,
                    it.isMessageRead
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    override fun onAppear() {
        tracker.track(AnalyticSchema.ActCenter.MessageDetailsShow)
    }

    override fun onMarkAsWatchedClicked() {
        viewModelScope.launch {
            // Returns without tracking or updating when nothing has loaded yet or the flow last
            // emitted null.
            val transcriptDetails = uiState.value ?: return@launch
            // Acts as a toggle: a read message is marked unwatched and an unread one watched.
            // uiState is not changed here, so the new state shows only once the use-case flow
            // emits it.
            if (transcriptDetails.isMessageRead) {
                tracker.track(
                    AnalyticSchema.ActCenter.MessageDetailsAction(
                        AnalyticSchema.Properties.ActivityCenterMessageDetailsAction.MARK_AS_UNWATCHED
                    )
                )
                useCases.markMessageAsUnwatched(MessageXid(messageXid))
            } else {
                tracker.track(
                    AnalyticSchema.ActCenter.MessageDetailsAction(
                        AnalyticSchema.Properties.ActivityCenterMessageDetailsAction.MARK_AS_WATCHED
                    )
                )
                useCases.markMessageAsWatched(MessageXid(messageXid))
            }
        }
    }

    override fun onShareClicked() {
        // The event is set before tracking, and neither happens while the state is null.
        uiState.value?.let {
            _navigationAction.setEvent(
                NavigationAction.ShareActionItems(it.formatForSharing())
            )
            tracker.track(
                AnalyticSchema.ActCenter.MessageDetailsAction(
                    AnalyticSchema.Properties.ActivityCenterMessageDetailsAction.SHARE
                )
            )
        }
    }

    override fun onActionItemClick() {
        // Does not depend on uiState, so it works before the details load; onMentionClick sends
        // the identical event.
        _navigationAction.setEvent(
            NavigationAction.OpenMessage(
                messageXid,
                AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_MESSAGE_DETAILS
            )
        )
    }

    override fun onMentionClick() {
        _navigationAction.setEvent(
            NavigationAction.OpenMessage(
                messageXid,
                AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_MESSAGE_DETAILS
            )
        )
    }

}
