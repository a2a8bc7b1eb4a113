/*
 * Serves a video's transcript by joining a cached summary with a cached full transcript from the
 * local database. Each source flow prunes stale rows, then reads its row for the xid. On a null
 * row it starts a web request through an InProgressTask keyed by that xid and upserts the result
 * through the DAO. loadTranscript builds a Transcript only once both parts are stored.
 */
package co.prisator.model.transcript.domain

import co.prisator.common.coroutines.InProgressTask
import co.prisator.common.logging.SimpleLogger
import co.prisator.model.common.VideoXid
import co.prisator.model.transcript.data.TranscriptClosedCaptionJson
import co.prisator.model.transcript.data.TranscriptDao
import co.prisator.model.transcript.data.TranscriptFullRoom
import co.prisator.model.transcript.data.TranscriptSummaryRoom
import co.prisator.model.transcript.data.TranscriptWebService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class AppTranscriptRepository(
    private val transcriptWebService: TranscriptWebService,
    private val transcriptDao: TranscriptDao,
    private val appScope: CoroutineScope,
    private val moshi: Moshi
) : TranscriptRepository, SimpleLogger {

    /***
     * Ensures that we only request transcript summaries once for a given xid.
     */
    private val summaryInProgressTask by lazy { InProgressTask<VideoXid>(appScope) }

    /***
     * Ensures that we only request full transcripts once for a given xid.
     */
    private val fullTranscriptInProgressTask by lazy { InProgressTask<VideoXid>(appScope) }

    /**
     * combine waits until each source has emitted once, then recomputes whenever either emits
     * again. The result stays null unless summary text, full text and words JSON are all
     * non-empty.
     */
    override fun loadTranscript(senderShortName: String, xid: VideoXid): Flow<Transcript?> {
        return combine(
            summaryUpToDate(senderShortName, xid),
            fullTranscriptUpToDate(xid)
        ) { summaryText, transcriptFullRoom ->
            if (!summaryText.isNullOrEmpty() && !transcriptFullRoom?.text.isNullOrEmpty() && !transcriptFullRoom?.wordsJson.isNullOrEmpty()) {
                val closedCaptionJsonAdapter =
                    moshi.adapter(TranscriptClosedCaptionJson::class.java)
                // The words are decoded from the stored JSON on every combination. JSON that
                // decodes to null gives an empty word list, not a null transcript.
                val word = closedCaptionJsonAdapter.fromJson(transcriptFullRoom!!.wordsJson!!)?.words.orEmpty()
                Transcript(transcriptFullRoom.text!!, summaryText, word)
            } else {
                null
            }
        }
    }

    private fun summaryUpToDate(senderShortName: String, xid: VideoXid): Flow<String?> {
        return flow {
            // Pruning runs each time this flow is collected, before the summary is read.
            transcriptDao.pruneOutOfDateSummaries()

            val transcriptFlow = transcriptDao.summary(xid.value)
            transcriptFlow.collect {
                if (null == it) {
                    // The fetch is launched without suspending, so the null is emitted below right
                    // away and loadTranscript yields null meanwhile.
                    summaryInProgressTask.launchOrSkip(xid) {
                        val newSummary =
                            transcriptWebService.summary(senderShortName, xid.value) ?: return@launchOrSkip
                        val newRoomEntry = TranscriptSummaryRoom(videoXid = xid.value, text = newSummary)
                        transcriptDao.upsert(newRoomEntry)
                    }
                }
                emit(it)
            }
        }
    }

    private fun fullTranscriptUpToDate(xid: VideoXid): Flow<TranscriptFullRoom?> {
        return flow {
            transcriptDao.pruneOutOfDateFullTranscripts()

            val transcriptFlow = transcriptDao.full(xid.value)
            transcriptFlow.collect {
                if (null == it) {
                    // This call returns at once, so the null below is emitted before any fetch
                    // finishes.
                    requestAndUpdateFullTranscriptAndClosedCaption(xid)
                }
                emit(it)
            }
        }
    }

    private fun requestAndUpdateFullTranscriptAndClosedCaption(xid: VideoXid) {
        //If NOT in progress, will launch update full transcript
        fullTranscriptInProgressTask.launchOrSkip(xid) {
            // Any exception from the request, the serialization or the upsert is swallowed. A
            // failed fetch writes no row, and a later null from the DAO flow can start another
            // attempt.
            try {
                val newFullTranscript = transcriptWebService.fullTranscript(xid.value) ?: return@launchOrSkip
                val closedCaptionJsonAdapter =
                    moshi.adapter(TranscriptClosedCaptionJson::class.java)
                // The words are wrapped in TranscriptClosedCaptionJson before serializing, the
                // same shape loadTranscript decodes.
                val closedCaptionJson =
                    closedCaptionJsonAdapter.toJson(TranscriptClosedCaptionJson(newFullTranscript.words))
                val newFullTranscriptEntry = TranscriptFullRoom(
                    videoXid = xid.value,
                    text = newFullTranscript.text,
                    wordsJson = closedCaptionJson
                )
                transcriptDao.upsert(newFullTranscriptEntry)
            } catch (ignored: Exception) {
            }
        }
    }
}
