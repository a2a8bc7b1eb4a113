/*
 * Keeps one disk-backed ExoPlayer SimpleCache of seconds videos, capped by a least-recently-used
 * evictor, and builds data sources that read from it and fill it from the seconds HTTP source on a
 * miss. Every entry is keyed as publisher xid plus second xid, so a file stored with cacheVideo is
 * found again by playback, isCached or copyCachedVideo. The cache is created lazily under the
 * mutex, and clearCache releases and deletes it so the next access builds a new one. Thumbnails go
 * through the image loader rather than this cache.
 */
package co.prisator.marcopolo.datalayer.repository.secondsContent

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.SecondsVideoLocalUri
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsHttpDataSource
import co.prisator.marcopolo.utils.imageLoader.MPImageLoader
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SecondsVideoCache : DataSource.Factory, LogProducer {
    private val context by lazy {
        MPApplication.getInstance().applicationContext
    }

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes, used both as the evictor's limit and as the largest
     * fragment the write sink produces.
     */
    private const val maxCacheSize: Long = 100L * 1024L * 1024L

    /**
     * Null before the first getSimpleCache call and again after clearCache; it is only created or
     * replaced while the mutex is held.
     */
    private var simpleCache: SimpleCache? = null
    internal val mutex: Mutex = Mutex()

    private val cacheKeyFactory by lazy {
        SecondsCacheKeyFactory()
    }

    private val contentRepository: SecondsContentRepositoryIntf by lazy {
        SecondsContentRepository()
    }

    /**
     * runBlocking makes the calling thread wait for the mutex, so a caller blocks while a creation
     * or clearCache is in progress. The check and create happen under the lock because SimpleCache
     * allows only one open instance per directory.
     */
    private fun getSimpleCache(): SimpleCache {
        return runBlocking {
            mutex.withLock {
                simpleCache ?: SimpleCache(
                    File(context.cacheDir, "seconds-media"),
                    LeastRecentlyUsedCacheEvictor(maxCacheSize),
                    StandaloneDatabaseProvider(context)
                ).also {
                    simpleCache = it
                }
            }
        }
    }

    /**
     * Copy the video file to the cache so it can be played back later without requiring a refresh from the server.
     *
     */
    fun cacheVideo(
        file: File,
        second: SecondRoom
    ): Result<Unit> {
        return runCatching {
            // Playback builds keys with the same factory, so the second's xids must match the URI
            // the player later requests, or the copied file is never read.
            val key = cacheKeyFactory.keyForSecond(second)
            getSimpleCache().run {
                // The hole span locks this key for writing, and the finally block releases it even
                // when the copy throws. Without that release, later writers for the same key would
                // block.
                val holeSpan = startReadWrite(key, /* position = */ 0, /* length = */ file.length())
                try {
                    val cacheFile = startFile(key, /* position = */ 0, file.length())
                    // Overwriting replaces any file already present at the path that startFile
                    // returned.
                    file.copyTo(cacheFile, true)
                    commitFile(cacheFile, cacheFile.length())
                } finally {
                    releaseHoleSpan(holeSpan)
                }
            }
        }.onFailure { e ->
            log.error("failed to insert into cache", e)
        }
    }

    fun isCached(second: SecondRoom): Boolean {
        val spans = getSimpleCache().getCachedSpans(cacheKeyFactory.keyForSecond(second))
        if (spans.isEmpty()) return false
        // True only when at least one span exists and every returned span reports being cached.
        // Gaps between spans are not checked here.
        return spans.all { it.isCached }
    }

    /**
     * Copy the file from the cache to a local destination, providing a target file name
     *
     */
    fun copyCachedVideo(second: SecondRoom, file: File): Result<Unit> {
        val key = cacheKeyFactory.keyForSecond(second)

        val cachedSpans = getSimpleCache().getCachedSpans(key)
        if (cachedSpans.isEmpty()) return Result.failure(Cache.CacheException("no data in cache"))

        // Spans come back sorted by position, so their files are appended in order. For example,
        // spans covering 0–1 MB and 1–2 MB produce a 2 MB file. A return inside the loop exits the
        // whole function, and use still closes the stream.
        return file.outputStream().use { writeStream ->
            cachedSpans.forEach { span ->
                if (!span.isCached) return Result.failure(Cache.CacheException("no data in cache"))
                val spanFile = span.file ?: return Result.failure(Cache.CacheException("no file in span"))
                writeStream.write(spanFile.readBytes())
            }
            return Result.success(Unit)
        }
    }

    /**
     * Generate a video thumbnail, save it to the cache using the supplied second xid, then return the JPEG bytes
     *
     */
    suspend fun cacheSecondThumb(videoFile: File, second: SecondIntf): ByteArray? {
        // Returns null without caching anything when no frame can be extracted.
        val tmpBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.path, MediaStore.Images.Thumbnails.MINI_KIND)
        return tmpBitmap?.let { bitmap ->
            val outputStream = ByteArrayOutputStream()
            // JPEG at quality 50, which trades size for detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            val thumbBytes = outputStream.toByteArray()
            // The request is built from the second, so loadSecondThumb with the same second looks
            // up these preloaded bytes.
            val request = SecondsContentRequest(second).thumbImageRequest
            MPImageLoader.Builder.with(MPApplication.getInstance()).preload(thumbBytes, request)
            thumbBytes
        }
    }

    suspend fun loadSecondThumb(second: SecondIntf): ByteArray? {
        val request = SecondsContentRequest(second).thumbImageRequest
        return MPImageLoader.Builder.with(MPApplication.getInstance()).fetch(request)
    }

    override fun createDataSource(): DataSource {
        val simpleCache = getSimpleCache()
        // Hits are read from cache files through FileDataSource. Misses are fetched through
        // SecondsHttpDataSource and written through to the cache, both under the same key factory.
        return CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(
                SecondsHttpDataSource.Factory(
                    cacheKeyFactory = cacheKeyFactory,
                    contentRepository = contentRepository,
                )
            )
            .setCacheReadDataSourceFactory { FileDataSource() }
            .setCacheWriteDataSinkFactory {
                // Cache files for one key are split every maxCacheSize bytes.
                CacheDataSink(simpleCache, maxCacheSize)
            }
            .setCacheKeyFactory(cacheKeyFactory)
            .createDataSource()
    }

    /**
     * Clear the simple cache fully.
     */
    fun clearCache() {
        runBlocking {
            // Holding the lock stops getSimpleCache from opening a new instance during deletion.
            // Release comes first because an open instance keeps the directory locked.
            mutex.withLock {
                simpleCache?.release()
                simpleCache = null
                SimpleCache.delete(File(context.cacheDir, "seconds-media"), StandaloneDatabaseProvider(MPApplication.getInstance().applicationContext))
            }
        }
    }

    class SecondsCacheKeyFactory : CacheKeyFactory, LogProducer {

        /**
         * Local video URIs give their xids directly. Otherwise the key comes from the last path
         * segment and the publisher query parameter: ".../abc?publisher=p1" gives "p1_abc", and
         * with no publisher it gives "_abc". A URI with no path segments makes last() throw
         * NoSuchElementException.
         */
        private fun keyForUri(
            uri: Uri,
        ): String {
            val secondXid: String
            val publisherXid: String
            val parsedUri = SecondsVideoLocalUri.tryParse(uri)
            if (parsedUri != null) {
                secondXid = parsedUri.secondXid
                publisherXid = parsedUri.publisherXid.raw
            } else {
                val pathSegments = uri.pathSegments
                secondXid = pathSegments.last()
                publisherXid = uri.getQueryParameter("publisher").orEmpty()
            }
            return createKey(publisherXid, secondXid)
        }

        private fun createKey(publisherXid: String, secondXid: String): String {
            return "${publisherXid}_$secondXid"
        }

        override fun buildCacheKey(dataSpec: DataSpec): String {
            return keyForUri(dataSpec.uri)
        }

        fun keyForSecond(second: SecondRoom): String {
            return createKey(second.publisherXid, second.secondXid)
        }
    }
}
