/*
 * Serves video bytes to ExoPlayer for seconds URIs. open parses the URI into a content request and
 * fetches it through the repository. It saves the body to a file named by the cache key and
 * records the content size. read then seeks in that file to the spec position plus the bytes
 * already read since open. Reopening the same URI after a successful fetch reuses the saved file
 * instead of fetching again. close releases the response body and the file.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.net.Uri
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.SecondsVideoLocalUri
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.utils.SimpleFileManager
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import co.prisator.common.logging.LogProducer

class SecondsHttpDataSource(
        private val simpleFileManager: SimpleFileManager,
        private val cacheKeyFactory: CacheKeyFactory,
        internal val contentRepository: SecondsContentRepositoryIntf) : BaseDataSource(true), LogProducer {

    private var sourceFile: RandomAccessFile? = null
    private var uri: Uri? = null
    private var response: Response<ResponseBody>? = null
    private var contentSize = 0L
    /**
     * Counts bytes returned since the last open and is added to the spec position to find where
     * the next read starts.
     */
    private var bytesReadInSession = 0
    private var currentDataSpec: DataSpec? = null

    class Factory(private val cacheKeyFactory: CacheKeyFactory,
                  private val contentRepository: SecondsContentRepositoryIntf) : DataSource.Factory {

        /**
         * Every data source shares the single companion file manager.
         */
        override fun createDataSource(): DataSource =
                SecondsHttpDataSource(fileManager, cacheKeyFactory, contentRepository)

        companion object {
            // Files left over from an earlier run are cleared when the manager is created
            val fileManager = SimpleFileManager(MPApplication.getInstance().applicationContext, SecondsHttpDataSource::class.java.simpleName)
                    .apply { deleteAll() }
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Before any open there is no spec, so read reports end of input with -1.
        val dataSpec = currentDataSpec ?: return -1
        return try {
            sourceFile?.run {
                // A spec position of 400 after 100 bytes already read seeks to 500.
                val position = bytesReadInSession + dataSpec.position
                seek(position)
                val count = read(buffer, offset, length)
                bytesReadInSession += count
                return count
            } ?: -1
        } catch (e: Exception) {
            log.error("Error reading bytes - $e")
            // The error is logged and rethrown, so ExoPlayer still sees the failure.
            throw e
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        this.currentDataSpec = dataSpec
        // Resets the counter so reads in this session start at the new spec position.
        this.bytesReadInSession = 0

        val cacheFileName = cacheKeyFactory.buildCacheKey(dataSpec)

        // Reopening the same uri after a successful fetch reads the saved file and returns the
        // smaller of the remaining bytes and the requested length. With 1000 bytes at position 400
        // and length 300, it returns 300.
        if (uri == dataSpec.uri && response != null) {
            // Source has already been resolved, so the network resource isn't fetched again
            sourceFile = simpleFileManager.getRandomAccessFile(cacheFileName)

            return (contentSize - dataSpec.position).let {
                if (it < dataSpec.length) it else dataSpec.length
            }
        } else {
            // A new URI, or one that was never fetched successfully, drops the previous state
            // before fetching.
            this.sourceFile = null
            this.contentSize = 0
            this.response = null
            this.uri = dataSpec.uri
        }

        // A URI that doesn't parse as a seconds local URI gives a length of 0 without any request.
        val request = SecondsVideoLocalUri.tryParse(dataSpec.uri) ?: return 0

        // Blocks the calling thread until the repository answers. A null response gives a length
        // of 0.
        val response = runBlocking {
            contentRepository
                    .getResponse(SecondsContentRequest(
                            request.secondXid,
                            request.publisherXid,
                            request.digest,
                            request.videoXid))
        } ?: return 0

        if (!response.isSuccessful) {
            // A non-success HTTP status is raised as a DataSourceException with code 1001.
            throw DataSourceException(HttpException(response), 1001)
        }

        response.body()?.run {
            byteStream()?.apply {
                simpleFileManager.save(this, cacheFileName)
                // If the saved file can't be opened, open returns 0.
                sourceFile = simpleFileManager.getRandomAccessFile(cacheFileName) ?: return 0
                // The size comes from the body's reported length. The response is stored only
                // here, and that stored response is what lets a later open of the same URI skip
                // the fetch.
                contentSize = this@run.contentLength()
                this@SecondsHttpDataSource.response = response
            }
        }

        // Returns the bytes from the spec position to the end, so 1000 bytes at position 400 gives
        // 600. Unlike the reuse path, the requested length is not applied here.
        return contentSize - dataSpec.position
    }

    override fun getUri() = uri

    override fun getResponseHeaders(): Map<String, List<String>> {
        // Headers come from the stored response; before a successful fetch the map is empty.
        return this.response?.headers()?.toMultimap() ?: emptyMap()
    }

    override fun close() {
        // uri and response are kept after close, so a later open of the same URI reopens the saved
        // file rather than fetching again.
        this.response?.body()?.close()
        sourceFile?.close()
    }
}
