/*
 * Turns a message id into the data a conversation's transcript panel and summary header display,
 * and stores which panel mode is selected. The private panelRequestInfo lookup runs first for both
 * the panel and the header: it chains message, sender and user records from the local database,
 * and any missing record ends that flow early with null or Unavailable. The panel flow emits a
 * Loading placeholder with the sender details straight away, then re-emits whenever the transcript
 * load state or the free-trial flag changes. The header flow waits for the summary to leave the
 * loading state and emits only that final outcome. Mode selection acts as a toggle on the playback
 * settings store, and loadTranscriptMode turns the transcript feature state into a view mode with
 * its analytics event.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.formatted
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transformWhile

class AppConversationTranscriptUseCases(
    private val summaryRepository: SummaryRepository,
    private val transcriptRepository: TranscriptRepository,
    private val playbackSettings: PlaybackAppFeatures,
    private val userTitleBuilder: UserTitleBuilder,
    private val userImageUrlBuilder: UserImageUrlBuilder,
    private val messageRoomDao: MessageRoomDao,
    private val userRoomDao: UserRoomDao,
    private val transcriptAppFeatures: TranscriptAppFeatures,
    private val analyticTracker: AnalyticTracker?,
    private val featureManager: ConversationScreenFeatureManager,
) : ConversationTranscriptUseCases, LogProducer {

    /**
     * Reads straight from the playback settings, so it reflects writes made by updateSelectedMode
     * and any other writer of that setting.
     */
    override val selectedMode: Flow<TranscriptPanelSelectedMode> =
        playbackSettings.transcriptPanelSelectedMode

    /**
     * Works as a toggle: choosing the mode that is already selected clears it to NO_SELECTION.
     * onPreUpdate runs before the store is written, and its flag is true only when a new mode
     * opens the panel. If NO_SELECTION is passed while nothing is selected, the values are equal,
     * so the callback gets false and NO_SELECTION is written again.
     */
    override suspend fun updateSelectedMode(
        newSelectedMode: TranscriptPanelSelectedMode,
        onPreUpdate: (transcriptPanelPoppingUp: Boolean) -> Unit,
    ) {
        val selectedModeValue = selectedMode.first()
        if (newSelectedMode == selectedModeValue) {
            // press on current mode again
            onPreUpdate(false)
            playbackSettings.updateSelectMode(TranscriptPanelSelectedMode.NO_SELECTION)
        } else {
            // pressed on different mode, or from NO_SELECT
            onPreUpdate(true)
            playbackSettings.updateSelectMode(newSelectedMode)
        }
    }

    /**
     * Emits a single null and completes when panelRequestInfo finds no sender or video. Otherwise
     * it emits a Loading placeholder followed by every combined update.
     */
    override fun loadTranscriptPanelInfo(xid: MessageXid): Flow<TranscriptPanelInfo?> = flow {
        val messageInfo = panelRequestInfo(xid) ?: run {
            emit(null)
            return@flow
        }

        // Local builder so the placeholder and each combined update carry the same sender fields;
        // only the free-trial flag differs between calls.
        fun buildMessageInfo(isFreeTrial: Boolean) = TranscriptUserMessageInfo(
            messageInfo.senderUserId,
            messageInfo.senderImageUrl,
            messageInfo.senderShortName,
            messageInfo.messageCreatedAt.formatted("dd LLL 'at' hh:mm a"),
            isFreeTrial,
        )

        // Emitted before the repository is touched so the sender header appears at once. The
        // free-trial flag here is a synchronous snapshot because the flow version has not produced
        // a value yet.
        emit(
            TranscriptPanelInfo(
                messageId = xid,
                userMessageInfo = buildMessageInfo(isFreeTrial = transcriptAppFeatures.isFreeTrialValue),
                transcriptInfoLoadData = LoadData.Loading,
            )
        )
        // The request log line is written only while the verbose-logging cleanup flag is off.
        if (!featureManager.isVerboseLoggingCleanupEnabled()) {
            log.info("Requesting full transcript for videoXid: ${messageInfo.videoXid}")
        }
        // Keeps the repository's load state and replaces only the loaded payload with a
        // TranscriptInfo built from content, ccWords and truncated.
        val requestFullTranscript = transcriptRepository.load(messageInfo.videoXid)
            .map { loadData ->
                loadData.convert {
                    TranscriptInfo(
                        content = it.content,
                        ccWords = it.ccWords,
                        truncated = it.truncated,
                    )
                }
            }

        // combine emits nothing until both flows have produced a value, then rebuilds the panel
        // info whenever either one changes. A free-trial change alone therefore re-emits the
        // current transcript state with updated user info.
        combine(
            flow = requestFullTranscript,
            flow2 = transcriptAppFeatures.isFreeTrial,
        ) { transcriptStatus, isFreeTrial ->
            TranscriptPanelInfo(
                messageId = xid,
                userMessageInfo = buildMessageInfo(isFreeTrial = isFreeTrial),
                transcriptInfoLoadData = transcriptStatus,
            )
        }.collect {
            emit(it)
        }
    }

    /**
     * Emits Unavailable and completes when the request info cannot be resolved, before any summary
     * load starts.
     */
    override fun loadSummaryHeader(xid: MessageXid): Flow<TranscriptSummaryHeaderState> = flow {
        val summaryRequest = panelRequestInfo(xid) ?: run {
            emit(TranscriptSummaryHeaderState.Unavailable)
            return@flow
        }

        coroutineScope {
            // Collect until the summary leaves the loading state; the last collected value is the result
            val retrieveSummary = async {
                // The emit inside transformWhile feeds toList, not this header flow, so
                // intermediate Loading values are never shown. The first non-Loading value is kept
                // and then collection stops. If the repository flow finishes while still Loading,
                // last() returns that Loading value. If it finishes with no values at all, last()
                // throws NoSuchElementException.
                summaryRepository.load(summaryRequest.videoXid)
                    .transformWhile {
                        emit(it)
                        it is LoadData.Loading
                    }
                    .toList()
                    .last()
            }

            // Emitted while the async load is still running, so the header shows Loading during
            // the wait.
            emit(TranscriptSummaryHeaderState.Loading)
            // Any final state other than Available, including a Loading value left by an early
            // end, maps to Unavailable.
            when (val summary = retrieveSummary.await()) {
                is LoadData.Available -> emit(TranscriptSummaryHeaderState.Loaded(summary.data))
                else -> emit(TranscriptSummaryHeaderState.Unavailable)
            }
        }
    }

    /**
     * Both trial states add a side effect before reading the impression count. FreeTrial records
     * that the transcript info appeared, and Upsell records that the upsell appeared, so the count
     * reported in the analytics event is read after that call.
     */
    override suspend fun loadTranscriptMode(xid: MessageXid): TranscriptMode {
        return when (val state = transcriptAppFeatures.transcriptFeatureState(xid)) {
            TranscriptAppFeatures.State.Available -> TranscriptMode.Available(
                headerState = TranscriptSummaryHeaderState.ShowButton,
                analyticEvent = AnalyticSchema.MessageTranscript.View(xid.value),
            )
            TranscriptAppFeatures.State.FreeTrial -> {
                transcriptAppFeatures.messageTranscriptInfoDidAppear(xid)
                val count = transcriptAppFeatures.transcriptImpressionCount()
                TranscriptMode.Available(
                    headerState = TranscriptSummaryHeaderState.ShowButton,
                    analyticEvent = AnalyticSchema.MessageTranscript.View(
                        messageID = xid.value,
                        transcriptImpressions = count,
                        transcriptsUpsell = AnalyticSchema.Properties.TranscriptImpressionsState.PRE_IMPRESSION_LIMIT,
                    ),
                )
            }
            is TranscriptAppFeatures.State.Upsell -> {
                transcriptAppFeatures.transcriptUpsellDidAppear()
                val price = state.price
                val offer = state.offer
                val isBasic = featureManager.isBasicTranscriptSeeMoreConversationEnabled()
                val count = transcriptAppFeatures.transcriptImpressionCount()
                TranscriptMode.Upsell(
                    price = price,
                    offer = offer,
                    showBasicSeeMore = isBasic,
                    analyticEvent = AnalyticSchema.MessageTranscript.View(
                        messageID = xid.value,
                        transcriptImpressions = count,
                        transcriptsUpsell = AnalyticSchema.Properties.TranscriptImpressionsState.POST_IMPRESSION_LIMIT,
                    ),
                )
            }
        }
    }

    /**
     * Each step depends on the one before it. If there is no transcript metadata, no video id, no
     * original-sender info, no creator id or no user row, the result is null. For example,
     * metadata with a video id but a null creatorId still yields null.
     */
    private suspend fun panelRequestInfo(messageXid: MessageXid): TranscriptPanelRequest? {
        val metadata = messageRoomDao.getTranscriptIds(messageXid.value)
        val videoXidValue = metadata?.videoXid ?: return null
        val conversationXidValue = metadata.conversationXid
        // The sender is looked up by the video id rather than the message id, so the header names
        // the video's original creator.
        val info = messageRoomDao.originalSenderTranscriptInfo(videoXidValue) ?: return null
        val creatorId = info.creatorId ?: return null
        val user = userRoomDao.getUserImageWithTitleInfo(creatorId) ?: return null

        return TranscriptPanelRequest(
            videoXid = VideoXid(videoXidValue),
            conversationXid = ConversationXid(conversationXidValue),
            archiveMark = metadata.archiveMark,
            senderUserId = creatorId,
            senderShortName = userTitleBuilder.getShortTitle(user).orEmpty(),
            senderImageUrl = userImageUrlBuilder.build(user),
            messageCreatedAt = info.createdAt,
        )
    }
}
