/*
 * Serves video transcripts as Flows of load states read from a local DAO, fetching from the web
 * service when a row is missing and saving every outcome (content, error or retry state) back as a
 * row for that video. `load` watches the stored row and, when none exists, either emits Loading
 * and starts a fetch or emits Unavailable. `fetchTranscriptForVideo` is the shared fetch path,
 * also driven in batches by `observeVideosNeedingUpdates`. `requestFullTranscript` is a one-shot
 * backfill that returns a result value instead of emitting. Two feature flags choose between a
 * state-based path and a legacy path throughout.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.common.coroutines.InProgressTask
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.FullTranscriptResponseDTO
import co.prisator.datalayer.transcript.data.RemoteError
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import co.prisator.datalayer.transcript.data.TranscriptClosedCaptionJson
import co.prisator.datalayer.transcript.data.TranscriptFullRoom
import co.prisator.datalayer.transcript.data.TranscriptState
import co.prisator.datalayer.transcript.data.TranscriptWebService
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.hbmx.KeyValueStore
import com.squareup.moshi.Moshi
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Implementation of TranscriptRepository that handles:
 * - Fetching transcripts from web service
 * - Persisting transcripts to local database
 * - Emitting transcript data as Flow streams
 *
 * Note: Transcripts are keyed by video XID.
 */
class AppTranscriptRepository(
    private val transcriptWebService: TranscriptWebService,
    private val transcriptDao: FullTranscriptDao,
    private val appScope: CoroutineScope,
    private val moshi: Moshi,
    private val featureManager: DataLayerFeatureManager,
    private val transcriptMetricsRecorder: TranscriptMetricsRecorder,
    private val keyValueStore: KeyValueStore,
) : TranscriptRepository, LogProducer {

    // Keyed per video so a fetch for a video that is already in flight is skipped.
    private val fullTranscriptInProgressTask: InProgressTask<VideoXid> by lazy { InProgressTask(appScope) }

    /**
     * Pruning runs once before observation starts, so rows made stale while the flow is being
     * collected are not pruned until `load` is called again. Any fetch started below saves its
     * outcome as a row for the same xid in this DAO.
     */
    override fun load(xid: VideoXid): Flow<LoadData<FullTranscript>> = flow {
        // Prune out-of-date transcripts (or mark them for retry) before observing
        transcriptDao.pruneOutOfDateOrSetToRetry()

        // The state-based path excludes rows marked unavailable; the legacy path observes all rows.
        val transcriptFlow = if (featureManager.isStateBasedTranscriptFetchV2Enabled) {
            // The state-based query takes the `VideoXid` itself, while the legacy query takes its
            // raw value.
            transcriptDao.allExcludingUnavailable(xid)
        } else {
            transcriptDao.all(xid.value)
        }
        transcriptFlow.collect {
            // No usable row: the code checks whether a fetch should start or whether the video has
            // no transcript.
            if (it == null) {
                if (featureManager.isStateBasedTranscriptFetchV2Enabled) {
                    // Fetch only while the state is unknown or still generating.
                    val state = transcriptDao.getTranscriptState(xid)
                    // Example: a state of FETCHING or UNAVAILABLE falls to the else branch and
                    // emits Unavailable without fetching. Unlike the legacy branch, this path does
                    // not require the video to be archived.
                    if (state == null || state == TranscriptState.GENERATING) {
                        if (transcriptDao.getVideoMessageInfo(xid) != null) {
                            emit(LoadData.Loading)
                            fetchTranscriptForVideo(xid)
                        } else {
                            emit(LoadData.Unavailable)
                        }
                    } else {
                        emit(LoadData.Unavailable)
                    }
                } else {
                    // Distinguish between "never tried to fetch" vs "server says unavailable".
                    val hasUnavailable = transcriptDao.hasUnavailableTranscript(xid)
                    if (hasUnavailable) {
                        emit(LoadData.Unavailable)
                    } else {
                        // Only archived videos are fetched.
                        val videoMessageInfo = transcriptDao.getVideoMessageInfo(xid)
                        if (videoMessageInfo != null && videoMessageInfo.isArchived) {
                            emit(LoadData.Loading)
                            fetchTranscriptForVideo(xid)
                        } else {
                            emit(LoadData.Unavailable)
                        }
                    }
                }
            } else if (!featureManager.isStateBasedTranscriptFetchV2Enabled && (it.errorCode != null || it.tryAgainLater)) {
                // Only the legacy path rejects error or retry rows here. Under the state-based
                // flag, such rows reach the next branch and are judged by their text and words.
                emit(LoadData.Unavailable)
            } else {
                // A null or malformed `wordsJson` parses to an empty list instead of throwing.
                val ccWords = it.parsedCCWordsList()

                // A row with text but unreadable words is still Available, with empty `ccWords`.
                if (it.text.isEmpty() && ccWords.isEmpty()) {
                    emit(LoadData.Unavailable)
                } else {
                    // `truncated` is true only when backfill is enabled and the row was stored as
                    // TRUNCATED. With backfill off, truncated rows are shown as full.
                    emit(
                        LoadData.Available(
                            FullTranscript(
                                content = it.text,
                                ccWords = ccWords,
                                truncated = featureManager.isTranscriptBackfillEnabled &&
                                    it.transcriptState == TranscriptState.TRUNCATED,
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Suspends for as long as the DAO flow runs. After the 1000 ms debounce, `collectLatest`
     * cancels the loop over an older list when a newer one arrives. Per-video deduplication comes
     * from `fullTranscriptInProgressTask`.
     */
    override suspend fun observeVideosNeedingUpdates() {
        if (featureManager.isStateBasedTranscriptFetchV2Enabled) {
            // Only consider videos from the last 30 days.
            val archivalCutoffEpochSeconds = Instant.now().epochSecond - 2592000L
            transcriptDao.videosWithMissingContent(archivalCutoffEpochSeconds)
                .distinctUntilChanged()
                .debounce(1000)
                .collectLatest { videos ->
                    videos.forEach { video ->
                        fetchTranscriptForVideo(video.videoXid)
                    }
                }
        } else {
            // This path has no `distinctUntilChanged`, so an identical list emitted again triggers
            // another fetch pass. Only fetches still in flight are skipped.
            transcriptDao.videosWithMissingContentByVersion()
                .debounce(1000)
                .collectLatest { videos ->
                    videos.forEach { video ->
                        fetchTranscriptForVideo(video.videoXid)
                    }
                }
        }
    }

    /**
     * The opt-out flag is read from the key-value store on every call, so a change applies to the
     * next fetch or backfill.
     */
    private fun isTranscriptOptedOut(): Boolean =
        keyValueStore.getBoolean("TRANSCRIPT_OPT_OUT_ENABLED")

    private suspend fun updateTranscriptStateCoordinated(videoXid: VideoXid, state: TranscriptState) {
        transcriptDao.ensureAndUpdateTranscriptState(videoXid, state)
    }

    /**
     * Returns without doing anything when the user has opted out or no video info is stored. These
     * checks run before the in-progress guard.
     */
    private suspend fun fetchTranscriptForVideo(videoXid: VideoXid) {
        if (isTranscriptOptedOut()) return
        val videoMessageInfo = transcriptDao.getVideoMessageInfo(videoXid) ?: return
        val archiveMark = videoMessageInfo.archiveMark
        // Whether an archive mark exists decides below whether a try-again response is final or
        // retried.
        val isArchivedFetch = archiveMark != null

        fullTranscriptInProgressTask.launchOrSkip(videoXid) {
            transcriptMetricsRecorder.recordFetchInitiated(TranscriptMetricsSource.SYNC_SERVICE)
            try {
                // FETCHING is written before the network call. While it holds, a state-based
                // `load` that finds no row emits Unavailable rather than starting another fetch.
                updateTranscriptStateCoordinated(videoXid, TranscriptState.FETCHING)
                transcriptWebService.fullTranscript(videoMessageInfo, archiveMark).apply {
                    ifSuccess { fullTranscriptResponse ->
                        // Truncated responses are stored as TRUNCATED only when backfill and the
                        // state-based fetch are both enabled.
                        val vxid = if (featureManager.isTranscriptBackfillEnabled &&
                            featureManager.isStateBasedTranscriptFetchV2Enabled &&
                            fullTranscriptResponse.truncated
                        ) {
                            // TRUNCATED is used only when backfill, the state-based flag and the
                            // response's `truncated` field are all true. Otherwise even a
                            // truncated response is stored as STORED.
                            fullTranscriptResponse.toTranscriptFullRoom(videoXid, transcriptState = TranscriptState.TRUNCATED)
                        } else {
                            fullTranscriptResponse.toTranscriptFullRoom(videoXid, transcriptState = TranscriptState.STORED)
                        }
                        // The upserted row carries its own state, replacing the FETCHING state
                        // written earlier.
                        transcriptDao.upsert(vxid)
                        transcriptMetricsRecorder.recordFetchSuccess(TranscriptMetricsSource.SYNC_SERVICE)
                    }
                    ifError {
                        when (it) {
                            is RemoteError.TryAgainLater -> {
                                // Archived videos get a 404 UNAVAILABLE row, which stops further
                                // state-based fetches.
                                if (isArchivedFetch) {
                                    // For archived videos, try-again is treated as a permanent 404
                                    val vxid = TranscriptFullRoom.withErrorCode(videoXid.value, errorCode = 404, transcriptState = TranscriptState.UNAVAILABLE)
                                    transcriptDao.upsert(vxid)
                                    transcriptMetricsRecorder.recordFetchError(TranscriptMetricsSource.SYNC_SERVICE, TranscriptMetricsErrorType.PERMANENT)
                                } else {
                                    // Otherwise keep it in GENERATING so it is fetched again
                                    val vxid = it.toTranscriptFullRoom(videoXid, TranscriptState.GENERATING)
                                    transcriptDao.upsert(vxid)
                                    transcriptMetricsRecorder.recordFetchError(TranscriptMetricsSource.SYNC_SERVICE, TranscriptMetricsErrorType.TEMPORARY)
                                }
                            }
                            is RemoteError.WithErrorCode -> {
                                // Server error codes are stored as UNAVAILABLE and recorded with
                                // their code.
                                val vxid = it.toTranscriptFullRoom(videoXid, TranscriptState.UNAVAILABLE)
                                transcriptDao.upsert(vxid)
                                transcriptMetricsRecorder.recordFetchError(TranscriptMetricsSource.SYNC_SERVICE, TranscriptMetricsErrorType.PERMANENT, it.code)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception, including cancellation, resets the state to GENERATING so
                // that `load` or the observer can retry. The exception is then rethrown.
                updateTranscriptStateCoordinated(videoXid, TranscriptState.GENERATING)
                transcriptMetricsRecorder.recordFetchError(TranscriptMetricsSource.SYNC_SERVICE, TranscriptMetricsErrorType.TRANSIENT)
                throw e
            }
        }
    }

    /**
     * Returns NOT_BACKFILLING unless both flags are on and the user has not opted out. Unlike
     * `fetchTranscriptForVideo`, this call is not guarded by the in-progress task and writes no
     * FETCHING state.
     */
    override suspend fun requestFullTranscript(xid: VideoXid): TranscriptBackfillResult {
        if (!featureManager.isTranscriptBackfillEnabled) {
            return TranscriptBackfillResult.NOT_BACKFILLING
        }
        if (!featureManager.isStateBasedTranscriptFetchV2Enabled) {
            return TranscriptBackfillResult.NOT_BACKFILLING
        }
        if (isTranscriptOptedOut()) return TranscriptBackfillResult.NOT_BACKFILLING

        // The early return for missing video info happens inside the try. A null lookup yields
        // NOT_BACKFILLING, not FAILED.
        return try {
            val videoMessageInfo = transcriptDao.getVideoMessageInfo(xid) ?: return TranscriptBackfillResult.NOT_BACKFILLING
            val isArchivedFetch = videoMessageInfo.archiveMark != null
            val result = transcriptWebService.fullTranscript(
                videoMessageInfo,
                archiveMark = videoMessageInfo.archiveMark,
            )
            when (result) {
                is Result.Success -> {
                    // A response that is still truncated is not stored. Only the `isGenerating`
                    // flag decides between GENERATING and NOT_BACKFILLING.
                    if (result.data.truncated) {
                        // Still truncated: report whether the backend is generating.
                        if (result.data.isGenerating) {
                            TranscriptBackfillResult.GENERATING
                        } else {
                            TranscriptBackfillResult.NOT_BACKFILLING
                        }
                    } else {
                        // Full content delivered: cache it. Run on NonCancellable so the upsert
                        // completes even if the caller's coroutine is cancelled.
                        withContext(NonCancellable) {
                            val vxid = result.data.toTranscriptFullRoom(xid, transcriptState = TranscriptState.STORED)
                            transcriptDao.upsert(vxid)
                        }
                        // RESOLVED is returned only after the STORED row has been written.
                        TranscriptBackfillResult.RESOLVED
                    }
                }
                is Result.Error -> {
                    // Error codes and archived try-again responses are not backfilled.
                    when (result.data) {
                        is RemoteError.WithErrorCode -> TranscriptBackfillResult.NOT_BACKFILLING
                        is RemoteError.TryAgainLater -> {
                            // Errors are only reported as results here. Unlike the fetch path,
                            // nothing is written to the DAO, so the stored row keeps its previous
                            // state.
                            if (isArchivedFetch) {
                                TranscriptBackfillResult.NOT_BACKFILLING
                            } else {
                                TranscriptBackfillResult.FAILED
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation from being reported as FAILED by the general catch
            // below.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a DAO or network failure, is reported as FAILED.
            TranscriptBackfillResult.FAILED
        }
    }

    /**
     * Consecutive equal preview lists are dropped, so collectors see only real changes.
     */
    override fun previewableMessages(id: ConversationId): Flow<List<MessagePreviewRoom>> =
        transcriptDao.messagePreviews(id).distinctUntilChanged()

    private fun FullTranscriptResponseDTO.toTranscriptFullRoom(videoXid: VideoXid, transcriptState: TranscriptState): TranscriptFullRoom {
        // The words are wrapped in `TranscriptClosedCaptionJson` so that `parsedCCWordsList` can
        // read them back with the same adapter type.
        val tcJson = moshi.adapter(TranscriptClosedCaptionJson::class.java).toJson(TranscriptClosedCaptionJson(words = words))
        // `errorCode` is null and `tryAgainLater` is false, so the legacy branch in `load` treats
        // this row as content.
        return TranscriptFullRoom(
            videoXid = videoXid.value,
            text = text,
            wordsJson = tcJson,
            errorCode = null,
            tryAgainLater = false,
            transcriptState = transcriptState,
        )
    }

    /**
     * Maps each error kind to the matching row factory while keeping the caller's state, for
     * example TryAgainLater with GENERATING for a non-archived retry.
     */
    private fun RemoteError.toTranscriptFullRoom(videoXid: VideoXid, transcriptState: TranscriptState): TranscriptFullRoom = when (this) {
        is RemoteError.TryAgainLater -> TranscriptFullRoom.tryAgainLater(videoXid = videoXid.value, transcriptState = transcriptState)
        is RemoteError.WithErrorCode -> TranscriptFullRoom.withErrorCode(videoXid = videoXid.value, errorCode = code, transcriptState = transcriptState)
    }

    /**
     * `runCatching` turns any parse failure into an empty list, so `load` never fails on bad
     * stored JSON.
     */
    private fun TranscriptFullRoom.parsedCCWordsList(): List<WordJson> = runCatching {
        val adapter = moshi.adapter(TranscriptClosedCaptionJson::class.java)
        adapter.fromJson(wordsJson)?.words ?: emptyList()
    }.getOrElse { emptyList() }
}
