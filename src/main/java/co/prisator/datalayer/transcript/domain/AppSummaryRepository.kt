/*
 * Serves video summaries from a local cache and fetches missing ones from a remote service,
 * storing both successes and failures as cache rows. load turns the cache query into a stream of
 * loading states and starts one background fetch per missing video. refreshSummaries fetches a
 * batch concurrently and writes all results in one upsert. Both methods first call the DAO's prune
 * step before reading.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.common.coroutines.InProgressTask
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.transcript.data.RemoteError
import co.prisator.datalayer.transcript.data.SummaryDTO
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptSummaryRoom
import co.prisator.datalayer.transcript.data.TranscriptWebService
import co.prisator.datalayer.user.UserTitleBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class AppSummaryRepository(
    private val transcriptWebService: TranscriptWebService,
    private val summaryDao: SummaryDao,
    private val userTitleBuilder: UserTitleBuilder,
    private val appScope: CoroutineScope
) : SummaryRepository, LogProducer {

    /**
     * Created on first use with appScope; load hands each fetch to it, keyed by video id.
     */
    private val summaryInProgressTask by lazy { InProgressTask<VideoXid>(appScope) }

    override fun load(xid: VideoXid): Flow<LoadData<String>> = flow {
        summaryDao.pruneOutOfDateOrSetToRetry()

        // Each cache change re-runs this block, so once a fetch upserts a row, the next emission
        // takes the else branch.
        summaryDao.all(xid.value)
            .collect { summary -> // collect to track changes to the query
                if (summary == null) {
                    val videoMessageInfo = summaryDao.getVideoMessageInfo(xid)

                    // Without video info there is nothing to summarize, so no fetch starts.
                    if (videoMessageInfo == null) {
                        emit(LoadData.Unavailable)
                    } else {
                        emit(LoadData.Loading)
                        // The fetch's result reaches the caller only through the cache row it
                        // writes, which the query then re-emits.
                        summaryInProgressTask.launchOrSkip(xid) {
                            val title = userTitleBuilder.getShortTitle(videoMessageInfo)
                            // A null short title is sent as an empty string.
                            transcriptWebService.summary(title.orEmpty(), videoMessageInfo).apply {
                                ifSuccess { upsert(summaryDao, xid, it) }
                                // Errors are stored too, so the re-emitted row leads to
                                // Unavailable instead of another fetch.
                                ifError { upsert(summaryDao, xid, it) }
                            }
                        }
                    }
                } else {
                    // For example, a success with a null summary is stored as "" and is shown as
                    // Unavailable.
                    if (summary.errorCode != null || summary.tryAgainLater || summary.text.isEmpty()) {
                        emit(LoadData.Unavailable)
                    } else {
                        emit(LoadData.Available(summary.text))
                    }
                }
            }
    }

    override suspend fun refreshSummaries(vxids: List<VideoXid>) {
        withContext(Dispatchers.IO) {
            summaryDao.pruneOutOfDateOrSetToRetry()
            val toBeFetched = summaryDao.videosWithoutSummary(vxids)
            // mapNotNull drops videos without info before any request is made.
            val deferredSummaries = toBeFetched.mapNotNull { xid ->
                val videoMessageInfo = summaryDao.getVideoMessageInfo(xid)
                videoMessageInfo?.let {
                    // Each request runs as a child of the withContext scope, so they run
                    // concurrently. awaitAll throws if any of them fails.
                    async {
                        val title = userTitleBuilder.getShortTitle(videoMessageInfo)
                        transcriptWebService.summary(title.orEmpty(), videoMessageInfo).let {
                            when (it) {
                                is Result.Success -> it.data.toTranscriptSummaryRoom(xid)
                                is Result.Error -> it.data.toTranscriptSummaryRoom(xid)
                            }
                        }
                    }
                }
            }.awaitAll()

            // Runs only after every request finishes. If any request throws, nothing from the
            // batch is stored.
            summaryDao.upsert(deferredSummaries)
        }
    }

    /**
     * Maps each error kind to its matching cache row for load's fetch path.
     */
    private suspend fun upsert(dao: SummaryDao, xid: VideoXid, it: RemoteError) {
        when (it) {
            is RemoteError.TryAgainLater -> dao.upsert(TranscriptSummaryRoom.tryAgainLater(xid.value))
            is RemoteError.WithErrorCode -> dao.upsert(TranscriptSummaryRoom.withErrorCode(xid.value, it.code))
        }
    }

    private suspend fun upsert(dao: SummaryDao, xid: VideoXid, dto: SummaryDTO) {
        dao.upsert(TranscriptSummaryRoom(xid.value, dto.summary ?: "", errorCode = null, tryAgainLater = false))
    }

    private fun SummaryDTO.toTranscriptSummaryRoom(vxid: VideoXid) =
        TranscriptSummaryRoom(videoXid = vxid.value, text = summary ?: "", errorCode = null, tryAgainLater = false)

    /**
     * Same mapping as the RemoteError upsert, but it returns the row for batch writing.
     */
    private fun RemoteError.toTranscriptSummaryRoom(vxid: VideoXid) = when (this) {
        is RemoteError.TryAgainLater -> TranscriptSummaryRoom.tryAgainLater(vxid.value)
        is RemoteError.WithErrorCode -> TranscriptSummaryRoom.withErrorCode(vxid.value, code)
    }
}
