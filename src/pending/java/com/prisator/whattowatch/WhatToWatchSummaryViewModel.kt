/*
 * Builds the screen state for one conversation's unwatched polos and turns user taps into one-shot
 * actions and analytics events. The conversation id flow drives three use-case flows: the
 * unwatched count, the summary and the message transcripts. These are combined into
 * summaryViewEntity, where the transcripts are grouped by local day. A separate selected-message
 * flow drives the full-transcript state. Click handlers publish an Action through _action for the
 * UI to carry out, and some of them first suspend on use-case calls or on the first value of a
 * flow.
 */
package com.prisator.whattowatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.ContactUsSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.WebLinkData
import co.prisator.datalayer.common.MessageXid
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.R
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WhatToWatchSummaryViewModel(
    private val conversationId: Long,
    private val whatToWatchSummaryUseCases: WhatToWatchSummaryUseCases,
    private val environmentUrlIntf: EnvironmentUrlIntf,
    private val analyticTracker: AnalyticTracker?,
    private val previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    private val playbackAppFeatures: PlaybackAppFeatures
) : ViewModel() {

    sealed interface Action {
        data class OpenPolo(
            val conversationId: Long,
            val sourceOfInteraction: SenderSourceOfInteraction,
            val source: AnalyticSchema.Properties.ConversationOpenSource,
            val messageXid: MessageXid
        ) : Action

        data class ShowToast(val message: ToastStringResObjectData) : Action

        data class ShowWebLink(val webLinkData: WebLinkData) : Action

        data class OpenContactUs(
            val messageXid: MessageXid,
            val contactUsSource: ContactUsSource,
            val fullTranscriptAvailable: Boolean,
            val transcriptSummaryAvailable: Boolean
        ) : Action
    }

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * A nullable holder for the constructor id; every derived flow below is keyed on it, and the
     * click handlers read its current value directly.
     */
    private val _conversationId = MutableStateFlow<Long?>(conversationId)

    /**
     * flatMapLatest drops the previous conversation flow whenever the id changes; only the xid is
     * kept, and it is read once by first() for analytics ids.
     */
    private val _conversationXid = _conversationId
        .filterNotNull()
        .flatMapLatest {
            whatToWatchSummaryUseCases.conversation(it)
        }.map { it.xid }

    private val showBottomSheet = MutableStateFlow(true)

    /**
     * This flow is cold: each collector, including every first() call below, starts its own
     * unwatchedPolos subscription.
     */
    val unwatchedPolosCount = _conversationId
        .filterNotNull()
        .flatMapLatest {
            whatToWatchSummaryUseCases.unwatchedPolos(it)
        }

    private val unwatchedSummary: Flow<UnwatchedSummary> by lazy {
        _conversationId
            .filterNotNull()
            .flatMapLatest {
                whatToWatchSummaryUseCases.getUnwatchedSummary(it)
            }
    }

    /**
     * Unlike the other id-based flows, a null id here gives an empty list instead of being
     * filtered out.
     */
    private val unwatchedMessageTranscripts: Flow<List<UnwatchedMessageTranscript>> by lazy {
        _conversationId.flatMapLatest {
            if (it == null) {
                flowOf(emptyList())
            } else {
                whatToWatchSummaryUseCases.getUnwatchedMessageTranscripts(it)
            }
        }
    }

    // Path from viewModel -> Composable
    val summaryViewEntity: StateFlow<WhatToWatchSummaryState> by lazy {
        // combine emits only after all three sources have emitted at least once. A count of 0
        // yields Empty and ignores the summary and messages. Otherwise each createdAt, in epoch
        // seconds, is converted to the device's zone and truncated to midnight. For example, 90000
        // in a UTC zone becomes 1970-01-02T00:00Z, so all transcripts from the same local day
        // share one key. groupByTo into mutableMapOf keeps keys in first-seen order.
        combine(unwatchedPolosCount, unwatchedSummary, unwatchedMessageTranscripts) { count, summary, messages ->
            if (count == 0) {
                WhatToWatchSummaryState.Empty
            } else {
                val groupedMessages = messages
                    .groupByTo(mutableMapOf()) { transcript ->
                        Instant.ofEpochSecond(transcript.createdAt)
                            .atZone(ZoneId.systemDefault())
                            .truncatedTo(ChronoUnit.DAYS)
                    }
                WhatToWatchSummaryState.Loaded(summary, groupedMessages)
            }
        }
            .debounce(50)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), WhatToWatchSummaryState.Empty)
    }

    private val _selectedMessageXid = MutableStateFlow<MessageXid?>(null)
    /**
     * A null selection maps to Empty; picking another xid cancels the previous transcript
     * subscription.
     */
    private val _fullTranscriptViewEntity: StateFlow<WhatToWatchFullTranscriptState> =
        _selectedMessageXid
            .flatMapLatest { xid ->
                xid
                    ?.let { whatToWatchSummaryUseCases.getWhatToWatchFullTranscriptState(it) }
                    ?: flowOf(WhatToWatchFullTranscriptState.Empty)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), WhatToWatchFullTranscriptState.Empty)

    val fullTranscriptViewEntity: StateFlow<WhatToWatchFullTranscriptState> by lazy {
        _fullTranscriptViewEntity
    }

    /**
     * This returns the launched Job. The event is sent only after both first() calls have
     * suspended until their flows produce a value, so nothing is tracked while either flow is
     * still silent.
     */
    fun onAppear() = viewModelScope.launch {
        analyticTracker?.track(
            AnalyticSchema.Convo.PreviewOpen(
                _conversationXid.first().toString(),
                previewReferrer,
                unwatchedPolosCount.first()
            )
        )
    }

    fun setSelectedMessageXid(messageXid: MessageXid?) {
        _selectedMessageXid.value = messageXid
    }

    fun onLearnMoreClicked() {
        _action.setEvent(
            Action.ShowWebLink(
                WebLinkData(
                    R.string.what_to_watch_learn_more,
                    environmentUrlIntf.transcriptLearnMoreUrl
                )
            )
        )
        analyticTracker?.track(AnalyticSchema.Convo.PreviewLearnMoreTap)
    }

    fun onMarkAllAsWatchedClicked() {
        _conversationId.value?.let { conversationId ->
            viewModelScope.launch {
                // The count is read before marking, so the toast reports how many polos were
                // unwatched when the tap happened.
                val count = unwatchedPolosCount.first()
                whatToWatchSummaryUseCases.markAllPolosAsWatched(conversationId)
                analyticTracker?.track(
                    AnalyticSchema.Mark.AllWatched(
                        _conversationXid.first().toString(),
                        AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY
                    )
                )
                // count is used both as the plural quantity and as the format argument, so a count
                // of 3 selects the plural form and fills in 3.
                _action.setEvent(
                    Action.ShowToast(
                        ToastStringResObjectData(
                            StringResObject(
                                R.plurals.what_to_watch_marked_all_as_watched,
                                arrayOf(count),
                                count
                            ),
                            false
                        )
                    )
                )
            }
        }
    }

    fun onWatchedClicked(
        messageXid: MessageXid,
        sourceOfInteraction: SenderSourceOfInteraction,
        source: AnalyticSchema.Properties.ConversationOpenSource
    ) {
        // With a null conversation id the tap is ignored and no action is sent.
        _conversationId.value?.let { conversationId ->
            viewModelScope.launch {
                _action.setEvent(
                    Action.OpenPolo(
                        conversationId,
                        sourceOfInteraction,
                        source,
                        messageXid
                    )
                )
            }
        }
    }

    fun onMuteClicked(muteReferrer: AnalyticSchema.Properties.MuteReferrer) = viewModelScope.launch {
        // The tap is tracked before the mute state is toggled.
        analyticTracker?.track(AnalyticSchema.Mute.Tap(muteReferrer))
        playbackAppFeatures.toggleMute()
    }

    fun onMarkAsWatchedClicked(
        messageXid: MessageXid,
        markReferrer: AnalyticSchema.Properties.MarkReferrer
    ) {
        // Tracking, then the mark call, then the toast, so the toast appears only after
        // markMessageAsWatched returns without throwing.
        viewModelScope.launch {
            analyticTracker?.track(AnalyticSchema.Mark.Watched(messageXid.value, markReferrer))
            whatToWatchSummaryUseCases.markMessageAsWatched(messageXid)
            _action.setEvent(
                Action.ShowToast(
                    ToastStringResObjectData(StringResObject(R.string.polo_marked_as_watched), false)
                )
            )
        }
    }

    fun onPopupMenuOpened(menuReferrer: AnalyticSchema.Properties.MenuReferrer) {
        analyticTracker?.track(AnalyticSchema.TileMenu.Open(menuReferrer))
    }

    fun onReportAProblemClicked(messageXid: MessageXid, contactUsSource: ContactUsSource) {
        // This uses the cached state value, so it works only when the summary is Loaded and the
        // message is among the grouped transcripts; otherwise nothing is sent. Both availability
        // flags come from null checks on that transcript.
        summaryViewEntity.value
            .takeIf { it is WhatToWatchSummaryState.Loaded }
            ?.let { (it as WhatToWatchSummaryState.Loaded) }
            ?.unwatchedMessageTranscripts?.values?.flatten()?.firstOrNull { it.messageXid == messageXid }
            ?.let {
                _action.setEvent(
                    Action.OpenContactUs(
                        messageXid = messageXid,
                        contactUsSource = contactUsSource,
                        fullTranscriptAvailable = it.fullTranscript != null,
                        transcriptSummaryAvailable = it.summary != null
                    )
                )
            }
    }

    fun onViewTranscriptClicked(messageXid: MessageXid, transcriptReferrer: AnalyticSchema.Properties.TranscriptReferrer) {
        // This only records analytics; showing the transcript is left to the caller, for example
        // through setSelectedMessageXid.
        analyticTracker?.track(AnalyticSchema.Message.TranscriptShow(messageXid.value, transcriptReferrer))
    }
}
