/*
 * Exposes link-preview state for a message as a flow backed by a local cache and a remote fetch.
 * The first URL in the message text decides whether there is anything to preview, and the cached
 * row then drives what is emitted. A missing row, or one at least five days old, triggers
 * fetchAndStoreMetaData. That call records analytics and upserts a row stamped with the injected
 * clock's instant.
 */
package co.prisator.datalayer.opengraph.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.urls.extractFirstURL
import co.prisator.common.utils.elapsedDays
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RemotelyFetched
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.opengraph.data.OpenGraphDao
import co.prisator.datalayer.opengraph.data.OpenGraphMetaDataRoom
import co.prisator.datalayer.opengraph.data.OpenGraphRemoteDataSource
import co.prisator.marcopolo.analytics.AnalyticSchema

import java.net.URI
import java.time.Clock

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OpenGraphMetadataRepository(
    private val remoteDataSource: OpenGraphRemoteDataSource,
    private val messageDao: MessageRoomDao,
    private val openGraphDao: OpenGraphDao,
    internal val clock: Clock,
    private val analyticTracker: AnalyticTracker
) : LogProducer {

    /**
     * Emits None once and ends when the message is missing, has no text or contains no URL;
     * otherwise it keeps collecting the cached row.
     */
    fun getBy(mxid: MessageXid): Flow<RemotelyFetched<OpenGraphMetadata>> = flow {
        val messageText = messageDao.getBy(mxid)?.text
        val url = messageText?.extractFirstURL()

        if (url == null) {
            emit(RemotelyFetched.None())
        } else {
            openGraphDao.getBy(mxid).collect {
                if (it == null) {
                    emit(RemotelyFetched.Fetching())
                    // With no cached row yet, Fetching is emitted first so collectors see progress
                    // before the remote call suspends.
                    fetchAndStoreMetaData(url, mxid)
                } else {
                    it.unwrappedMetadata?.let { openGraphMetaData ->
                        emit(RemotelyFetched.Loaded(openGraphMetaData))
                    } ?: emit(RemotelyFetched.None())

                    // Only fetching if the last retrieval is older than 5 days
                    if (it.lastRetrievedAt.elapsedDays(clock.instant()) < 5) {
                        // For example, elapsedDays of 4 skips the refetch, while 5 or more falls
                        // through to fetch again after the cached value was already emitted.
                        return@collect
                    } else {
                        fetchAndStoreMetaData(url, mxid)
                    }
                }
            }
        }
    }

    private suspend fun fetchAndStoreMetaData(url: URI, mxid: MessageXid) {
        when (val result = remoteDataSource.fetchMetaData(url)) {
            is Result.Error -> {
                val errorReason = result.data.analyticMessage
                analyticTracker.track(AnalyticSchema.ConvoNoteUrl.UnfurlFail(errorReason))
                // A failure still stores a row with only the id and timestamp, so a retry waits
                // for the same five-day window as a successful fetch.
                openGraphDao.upsert(OpenGraphMetaDataRoom(messageXid = mxid, lastRetrievedAt = clock.instant()))
            }
            is Result.Success -> {
                // Analytics records only whether an image link was found, not the link itself.
                val isImageUrlNull = result.data.imageUrl == null
                analyticTracker.track(AnalyticSchema.ConvoNoteUrl.Unfurl(isImageUrlNull))
                openGraphDao.upsert(
                    OpenGraphMetaDataRoom(
                        messageXid = mxid,
                        lastRetrievedAt = clock.instant(),
                        title = result.data.title,
                        textDescription = result.data.textDescription,
                        imageUrl = result.data.imageUrl,
                        url = result.data.url
                    )
                )
            }
        }
    }
}
