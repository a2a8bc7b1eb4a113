/*
 * Serves a video's full transcript as a flow of load states, read from a local DAO and filled from
 * a web service when the row is missing. load collects the DAO's row for the xid and maps it to
 * Loading, Unavailable or Available. On a missing row it starts a fetch on the app scope. The
 * fetch writes its result back only through upsert, so the caller receives it only via later DAO
 * emissions. Caption words are stored as Moshi JSON and parsed again on every read.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.common.coroutines.InProgressTask
import co.prisator.datalayer.common.LoadData
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.FullTranscriptResponseDTO
import co.prisator.datalayer.transcript.data.RemoteError
import co.prisator.datalayer.transcript.data.TranscriptClosedCaptionJson
import co.prisator.datalayer.transcript.data.TranscriptFullRoom
import co.prisator.datalayer.transcript.data.TranscriptWebService
import co.prisator.datalayer.transcript.data.WordJson

import com.squareup.moshi.Moshi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AppFullTranscriptRepository(
    private val transcriptWebService: TranscriptWebService,
    private val transcriptDao: FullTranscriptDao,
    private val appScope: CoroutineScope,
    private val moshi: Moshi
) : FullTranscriptRepository {

    /**
     * Lazy, so the task is built on the app scope only when a first miss needs a fetch; fetches
     * are keyed by video xid.
     */
    private val fullTranscriptInProgressTask by lazy {
        InProgressTask<VideoXid>(appScope = appScope)
    }

    override fun load(xid: VideoXid): Flow<LoadData<FullTranscript>> = flow {
        transcriptDao.pruneOutOfDateOrSetToRetry()
        transcriptDao.all(xid.value).collect {
            when {
                it == null -> {
                    emit(LoadData.Loading)
                    fullTranscriptInProgressTask.launchOrSkip(xid) {
                        // Without video message info the web service is not called; a retry-later
                        // row is stored instead, and the flow then maps it to Unavailable.
                        val videoMessageInfo = transcriptDao.getVideoMessageInfo(xid) ?: run {
                            transcriptDao.upsert(TranscriptFullRoom.tryAgainLater(xid.value))
                            return@launchOrSkip
                        }
                        val result = transcriptWebService.fullTranscript(videoMessageInfo, videoMessageInfo.archiveMark)
                        result.ifSuccess { fullTranscript ->
                            upsertTranscript(transcriptDao, xid, fullTranscript)
                        }
                        result.ifError { remoteError ->
                            upsertError(transcriptDao, xid, remoteError)
                        }
                    }
                }
                // Failed or deferred rows map to Unavailable and trigger no new fetch here,
                // because a fetch is launched only when the row is null.
                it.errorCode != null || it.tryAgainLater -> emit(LoadData.Unavailable)
                else -> {
                    val wordList = parsedCCWordsList(it)
                    // Unparsable words JSON counts as an empty list, so a row with empty text and
                    // bad JSON is Unavailable.
                    if (it.text.isEmpty() && wordList.isEmpty()) {
                        emit(LoadData.Unavailable)
                    } else {
                        emit(
                            LoadData.Available(
                                FullTranscript(
                                    content = it.text,
                                    ccWords = wordList
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps each remote error kind onto the row flag that load treats as Unavailable.
     */
    private suspend fun upsertError(
        dao: FullTranscriptDao,
        xid: VideoXid,
        remoteError: RemoteError
    ) {
        when (remoteError) {
            is RemoteError.TryAgainLater -> dao.upsert(TranscriptFullRoom.tryAgainLater(xid.value))
            is RemoteError.WithErrorCode -> dao.upsert(TranscriptFullRoom.withErrorCode(xid.value, remoteError.code))
        }
    }

    /**
     * Wraps the words in TranscriptClosedCaptionJson so the same adapter can parse them back in
     * parsedCCWordsList.
     */
    private suspend fun upsertTranscript(dao: FullTranscriptDao, xid: VideoXid, fullTranscript: FullTranscriptResponseDTO) {
        val wordsJson = moshi.adapter(TranscriptClosedCaptionJson::class.java).toJson(
            TranscriptClosedCaptionJson(fullTranscript.words)
        )
        dao.upsert(
            TranscriptFullRoom(
                videoXid = xid.value,
                text = fullTranscript.text,
                wordsJson = wordsJson,
                errorCode = null,
                tryAgainLater = false
            )
        )
    }

    private fun parsedCCWordsList(transcript: TranscriptFullRoom): List<WordJson> {
        // Parse exceptions, a null result or null words all yield an empty list rather than
        // failing the flow.
        return kotlin.runCatching {
            moshi.adapter(TranscriptClosedCaptionJson::class.java).fromJson(transcript.wordsJson)?.words
        }.getOrNull() ?: emptyList()
    }
}
