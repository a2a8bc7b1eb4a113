/*
 * Wraps the Fresco image pipeline: a lazy one-time setup builds two disk caches and an OkHttp
 * client that adds an Authorization header, and all pipeline keys come from a key factory that
 * drops most of an HTTP URL's query. Synchronous lookups find an image's file in the disk caches
 * and decode it on the calling thread. Asynchronous loads, their retries and their result
 * callbacks all run on the single-threaded _imageTaskQueue, as does the downloaded-image counter
 * kept in Preferences. Load and lookup paths call initialize themselves, while insert, clear and
 * tracking calls quietly do nothing until Fresco is initialized.
 */
package co.prisator.marcopolo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.notifications.data.ConversationNotificationInfo
import co.prisator.datalayer.notifications.data.VideoNotificationInfo
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoSettings
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import com.facebook.binaryresource.BinaryResource
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.WriterCallback
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.FileCache
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.ByteConstants
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.core.DiskCachesStore
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object FrescoUtils {
    /**
     * Gets a copy of the decoded bitmap, or null once loading has finally failed; it is called on
     * _imageTaskQueue's thread, because the subscriber is attached with that executor.
     */
    fun interface OnBitmapLoadedCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    /**
     * This is a utility that loads images from the cache or the network and provides a way to
     * cache them to disk ourselves.
     */
    @JvmField
    internal val _imageTaskQueue: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * A separate single thread for storeThumb(video, imageRequest), so its blocking waits for
     * encoded data never hold up image loads or counter updates on _imageTaskQueue.
     */
    private val _thumbStorageQueue: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * One shared caller context, passed both to pipeline fetches and to cache-key computation.
     */
    private val _callerContext = Any()
    /**
     * Guards the check-then-initialize in initialize, so racing threads cannot both call
     * Fresco.initialize; the other methods lock it only around their hasBeenInitialized check.
     */
    private val _initLock = Any()

    /**
     * Sentinel meaning no retry is left; ImageSubscriber moves the interval through 3000, then
     * 7000, then this value.
     */
    private const val IMAGE_DOWNLOAD_NO_RETRY = -1L
    private const val IMAGE_DOWNLOAD_FIRST_RETRY_DELAY_MS: Long = 3000
    private const val IMAGE_DOWNLOAD_SECOND_RETRY_DELAY_MS: Long = 7000

    /**
     * JPEG quality on the 0–100 scale, shared by the ARGB storeThumb and convertToJpg.
     */
    private const val THUMB_JPEG_QUALITY = 70
    /**
     * These names must match the ones initialize gives to setBaseDirectoryName, so
     * imageCacheDirectory and smallImageCacheDirectory resolve to the folders the caches really
     * use.
     */
    private const val IMAGE_CACHE_DIR_NAME = "v1"
    private const val SMALL_IMAGE_CACHE_DIR_NAME = "small-v1"
    /**
     * Sizes are in megabytes and are multiplied by ByteConstants.MB in initialize; the low and
     * very-low disk-space limits are shared by both caches.
     */
    private const val MAX_MAIN_DISK_CACHE_SIZE_MB = 100
    private const val MAX_SMALL_DISK_CACHE_SIZE_MB = 100
    private const val MAX_LOW_DISK_CACHE_SIZE_MB = 10
    private const val MAX_VERY_LOW_DISK_CACHE_SIZE_MB = 5

    // MARK: - Caches

    private val _defaultKeyFactory = object : DefaultCacheKeyFactory() {
        // Fresco caches based on the full URL by default. We only care about the underlying image,
        // so we can ignore changes to other parts of the query or URL (access tokens, etc).
        override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
            val scheme = sourceUri.scheme
            return if (scheme != null && scheme.startsWith("http")) {
                val builder = sourceUri.buildUpon().clearQuery()
                val segments = sourceUri.pathSegments
                // contains compares whole path segments, so "seconds" must be an entire segment,
                // not part of one.
                if (segments.contains("seconds")) {
                    // track the publisher in the query params
                    sourceUri.getQueryParameter("publisher")?.let { publisher ->
                        builder.appendQueryParameter("publisher", publisher)
                    }
                }
                builder.build()
            } else {
                super.getCacheKeySourceUri(sourceUri)
            }
        }
    }

    /**
     * Resolved through the pipeline factory on each access, so it needs Fresco set up first; the
     * callers in this file either run initialize or check hasBeenInitialized before reaching it.
     */
    val mainFileCache: FileCache
        get() = (ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get() as DiskCachesStore).mainFileCache

    val smallFileCache: FileCache
        get() = (ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get() as DiskCachesStore).smallImageFileCache

    /**
     * Joins cacheDir and the same directory name the main DiskCacheConfig uses; it only builds the
     * path and does not create the folder.
     */
    @JvmStatic
    val imageCacheDirectory: File
        get() {
            val cacheDirectory = MPApplication.getInstance().cacheDir
            return File(cacheDirectory.absolutePath + File.separator + IMAGE_CACHE_DIR_NAME)
        }

    @JvmStatic
    val smallImageCacheDirectory: File
        get() {
            val cacheDirectory = MPApplication.getInstance().cacheDir
            return File(cacheDirectory.absolutePath + File.separator + SMALL_IMAGE_CACHE_DIR_NAME)
        }

    /**
     * Idempotent: later calls return at once, so every entry point can call it without cost.
     */
    fun initialize(application: MPApplication) {
        synchronized(_initLock) {
            if (Fresco.hasBeenInitialized()) {
                // already initialized
                return
            }

            // Example: the normal limit is 100 × 1,048,576 = 104,857,600 bytes, dropping to 10 MB
            // and then 5 MB as free disk space runs low.
            val diskCacheConfig = DiskCacheConfig.newBuilder(application)
                    .setBaseDirectoryPath(application.cacheDir)
                    .setBaseDirectoryName(IMAGE_CACHE_DIR_NAME)
                    .setMaxCacheSize(MAX_MAIN_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setMaxCacheSizeOnLowDiskSpace(MAX_LOW_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_VERY_LOW_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setVersion(1)
                    .build()

            val smallCacheConfig = DiskCacheConfig.newBuilder(application)
                    .setBaseDirectoryPath(application.cacheDir)
                    .setBaseDirectoryName(SMALL_IMAGE_CACHE_DIR_NAME)
                    .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setMaxCacheSizeOnLowDiskSpace(MAX_LOW_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_VERY_LOW_DISK_CACHE_SIZE_MB * ByteConstants.MB.toLong())
                    .setVersion(1)
                    .build()

            // Runs on OkHttp's network thread for each pipeline request; runBlocking holds that
            // thread until the token arrives, and a null token sends the request on unchanged.
            val okHttpClient = OkHttpClient.Builder().addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val authToken = runBlocking {
                        val authManager = MPApplication.getInstance().appComponent.apiClient.authManager
                        authManager.getAuthToken()
                    }

                    if (authToken != null) {
                        val authenticatedRequest = chain.request().newBuilder()
                                .addHeader("Authorization", authToken)
                                .build()
                        return chain.proceed(authenticatedRequest)
                    } else {
                        return chain.proceed(chain.request())
                    }
                }
            }).build()
            // Handing _defaultKeyFactory to the pipeline is what lets loadFileFromCache and
            // insertIntoCache, which use the same factory, hit the same entries the pipeline
            // writes.
            val configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(application, okHttpClient)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smallCacheConfig)
                    .setCacheKeyFactory(_defaultKeyFactory)
                    .setDownsampleEnabled(true)
            Fresco.initialize(application, configBuilder.build())
        }
    }

    /**
     * Checks the main cache first and then the small cache, and returns the backing file of the
     * first hit; null means the image is in neither cache.
     */
    private fun loadFileFromCache(url: String?): File? {
        if (url == null) {
            return null
        }

        initialize(MPApplication.getInstance())

        val request = ImageRequest.fromUri(url)
        // The key is computed exactly as the pipeline computes it, so a URL whose query differs
        // only in dropped parameters still finds its entry.
        val cacheKey = _defaultKeyFactory.getEncodedCacheKey(request!!, _callerContext)
        var resource: BinaryResource? = mainFileCache.getResource(cacheKey)
        if (resource != null) {
            return (resource as FileBinaryResource).file
        }

        resource = smallFileCache.getResource(cacheKey)
        if (resource != null) {
            return (resource as FileBinaryResource).file
        }

        return null
    }

    /**
     * Tries the preview icon first and falls back to the full icon when the preview URL is null,
     * not cached or not decodable.
     */
    fun loadImageFromCache(conversation: ConversationNotificationInfo): Bitmap? {
        var bitmap: Bitmap? = null
        val conversationPreviewImageUrl = conversation.iconPreviewURL
        if (conversationPreviewImageUrl != null) {
            bitmap = loadImageFromCache(conversationPreviewImageUrl)
        }
        if (bitmap == null) {
            val conversationIconUrl = conversation.iconURL
            bitmap = loadImageFromCache(conversationIconUrl)
        }
        return bitmap
    }

    /**
     * Prefers the local thumbnail URL and falls back to the remote one under the same rules.
     */
    fun loadImageFromCache(video: VideoNotificationInfo): Bitmap? {
        var bitmap: Bitmap? = null
        val thumbUrl = video.thumbURL
        if (thumbUrl != null) {
            bitmap = loadImageFromCache(thumbUrl)
        }
        if (bitmap == null) {
            val remoteThumbUrl = video.remoteThumbURL
            bitmap = loadImageFromCache(remoteThumbUrl)
        }
        return bitmap
    }

    /*
     * Look up bitmap. This returns a cached result, no Fresco
     * loading nonsense is required, so use liberally.
     */
    fun loadImageFromCache(user: User): Bitmap? {
        return loadImageFromCache(user.getIconURL())
    }

    /*
     * Look up bitmap. This returns a cached result, no Fresco
     * loading nonsense is required, so use liberally.
     */
    fun loadImageFromCache(url: String?): Bitmap? {
        // Decodes the full cached file on the caller's thread with no downsampling; the result is
        // null when nothing is cached, the file has vanished, or BitmapFactory cannot decode it.
        val cachedFile = loadFileFromCache(url) ?: return null

        val fs = try {
            FileInputStream(cachedFile)
        } catch (ignored: FileNotFoundException) {
            // Race condition? The image disappeared.
            return null
        }

        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(fs)
        } finally {
            // A failure on close is ignored, because decoding has already finished by then.
            try {
                fs.close()
            } catch (fileCloseException: IOException) {
            }
        }
        return bitmap
    }

    /**
     * Fire-and-forget: it prefetches into the main disk cache under the stripped key, with no
     * subscriber, so the caller never learns whether it succeeded.
     */
    fun storeImageInCache(url: String) {
        FrescoUtils.initialize(MPApplication.getInstance())

        val uri = Uri.parse(url)
        val request = ImageRequest.fromUri(uri)
        val imagePipeline = Fresco.getImagePipeline()
        imagePipeline.prefetchToDiskCache(request, null)
    }

    /*
     * This fetches the image at the target URL and inserts it into the cache.
     * Note that we implement our own retry mechanism for loading.
     */
    @JvmOverloads
    fun loadImageFromCacheOrDownload(video: Video, callback: OnBitmapLoadedCallback? = null) {
        // A null thumbURL makes the private overload return before anything is queued, so the
        // callback is never called.
        loadImageFromCacheOrDownload(video.thumbURL, false, IMAGE_DOWNLOAD_FIRST_RETRY_DELAY_MS, callback)
    }

    @JvmOverloads
    fun loadImageFromCacheOrDownload(url: String, callback: OnBitmapLoadedCallback? = null) {
        loadImageFromCacheOrDownload(url, false, IMAGE_DOWNLOAD_FIRST_RETRY_DELAY_MS, callback)
    }

    /**
     * Both public overloads pass false for useSmallCache and start at 3000 ms; ImageSubscriber
     * calls back into this method for each retry with the next interval. A null url returns
     * without calling the callback.
     */
    private fun loadImageFromCacheOrDownload(url: String?,
                                     useSmallCache: Boolean,
                                     retryIntervalMillis: Long,
                                     callback: OnBitmapLoadedCallback?) {
        if (url == null) {
            return
        }

        // The caller might not call FrescoUtils.initialize() so do it for them.
        FrescoUtils.initialize(MPApplication.getInstance())

        _imageTaskQueue.submit(Runnable {
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            if (useSmallCache) {
                requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL)
            }
            val request = requestBuilder.build()
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, _callerContext)
            // Subscribing with _imageTaskQueue delivers results and failures on that same single
            // thread, where the retry scheduling also happens.
            dataSource.subscribe(ImageSubscriber(callback, retryIntervalMillis, url, useSmallCache), _imageTaskQueue)
        })
    }

    /**
     * Unlike the load paths, this does not initialize Fresco, so data inserted before
     * initialization is dropped silently.
     */
    fun insertIntoMainCache(url: String, data: ByteArray) {
        synchronized(_initLock) {
            if (!Fresco.hasBeenInitialized()) {
                // can't do anything if the cache isn't initialized
                return
            }
        }

        insertIntoCache(url, data, mainFileCache)
    }

    fun insertIntoSmallCache(url: String, data: ByteArray) {
        synchronized(_initLock) {
            if (!Fresco.hasBeenInitialized()) {
                // can't do anything if the cache isn't initialized
                return
            }
        }

        insertIntoCache(url, data, smallFileCache)
    }

    /**
     * Writes the raw bytes under the same stripped key the pipeline uses, so later fetches or
     * loadFileFromCache calls for this URL find them; an IOException is logged, not thrown.
     */
    private fun insertIntoCache(url: String, data: ByteArray, fileCache: FileCache) {
        val request = ImageRequest.fromUri(url)
        val cacheKey = _defaultKeyFactory.getEncodedCacheKey(request!!, _callerContext)
        try {
            fileCache.insert(cacheKey, WriterCallback { outputStream -> outputStream.write(data) })
        } catch (ex: IOException) {
            log.warn("failed to insert into cache", ex)
        }
    }

    // clear memory caches (clearing the disk cache remains a manual operation)
    fun clearMemoryCaches() {
        synchronized(_initLock) {
            if (!Fresco.hasBeenInitialized()) {
                // can't do anything if the cache isn't initialized
                return
            }
        }
        // Reached only after the check above confirms that Fresco is set up.
        Fresco.getImagePipeline().clearMemoryCaches()
    }

    /**
     * Converts the frame to a bitmap, writes it as a JPEG to the video's thumb path and frees the
     * bitmap, then marks the thumb ready and blocks until the video update finishes. This is why
     * it must stay off the main thread.
     */
    @WorkerThread
    @JvmStatic
    fun storeThumb(video: Video, argbFrame: ByteArray, format: VideoSettings) {
        PlatformUtils.AssertNotMainThread()

        // create a jpeg and save it to the thumb path
        val frameAsPng = ImageUtils.createBitmapFromARGB(argbFrame, format)
        val filePath = video.getThumbPath()
        ImageUtils.saveBitmapAsJPEG(frameAsPng, filePath, THUMB_JPEG_QUALITY)
        frameAsPng.recycle()

        // tell the world that we updated the thumb
        video.setLocalThumbReady(true)
        video.update().await()
    }

    /**
     * Returns at once; the work runs on _thumbStorageQueue. fetchEncodedImage yields the image's
     * encoded bytes, which are copied as they are, not re-encoded. The video is flagged only when
     * the copy reports success, and a null final result writes nothing.
     */
    @JvmStatic
    @AnyThread
    fun storeThumb(video: Video, imageRequest: ImageRequest) {
        _thumbStorageQueue.submit(Runnable {
            val pipeline = Fresco.getImagePipeline()
            val dataSource = pipeline.fetchEncodedImage(imageRequest, _callerContext)
            try {
                // Block until we've got the data we need.
                val result = DataSources.waitForFinalResult(dataSource)
                if (result != null) {
                    try {
                        val image = result.get()
                        val inputStream = PooledByteBufferInputStream(image)
                        val outputStream = FileOutputStream(File(video.getThumbPath()))
                        if (AppFileUtils.copy(inputStream, outputStream)) {
                            video.setLocalThumbReady(true)
                            video.update().await()
                        }
                    } finally {
                        // Each reference and the data source are closed in finally blocks, so
                        // pooled memory is released even when copying or the update throws.
                        CloseableReference.closeSafely(result)
                    }
                }
            } finally {
                dataSource.close()
            }
        })
    }

    /**
     * Compresses the frame into memory instead of a file; the returned buffer wraps the whole byte
     * array at position 0, and null is returned only when an IOException occurs.
     */
    @WorkerThread
    fun convertToJpg(argbFrame: ByteArray, format: VideoSettings): ByteBuffer? {
        PlatformUtils.AssertNotMainThread()
        try {
            val frameAsPng = ImageUtils.createBitmapFromARGB(argbFrame, format)
            val bytes = ByteArrayOutputStream()
            try {
                frameAsPng.compress(Bitmap.CompressFormat.JPEG, THUMB_JPEG_QUALITY, bytes)
                frameAsPng.recycle()
                bytes.flush()
            } finally {
                bytes.close()
            }
            return ByteBuffer.wrap(bytes.toByteArray())
        } catch (ex: IOException) {
            log.warn("Unable to write frame", ex)
            return null
        }

    }

    /**
     * Runs the read and the reset as one task on _imageTaskQueue, the same thread
     * DownloadedImageCountSubscriber increments on, so no increment can fall between the two
     * steps. The caller blocks behind any queued loads, and 0 is returned on interruption or
     * error.
     */
    @WorkerThread
    @JvmStatic
    fun getAndResetDownloadedImageCount(): Int {
        PlatformUtils.AssertNotMainThread()
        return try {
            _imageTaskQueue.submit<Int> {
                val prefs = Preferences.getInstance()
                val count = prefs.getInteger("DOWNLOADED_GIF_COUNT")
                prefs.setInteger("DOWNLOADED_GIF_COUNT", 0)
                // Example: if two tracked images were not on disk since the last call, this
                // returns 2 and the stored value becomes 0.
                count
            }.get()
        } catch (e: InterruptedException) {
            log.warn("Interrupted during getAndResetDownloadedImageCount", e)
            0
        } catch (e: ExecutionException) {
            log.warn("Error during getAndResetDownloadedImageCount", e)
            0
        }

    }

    /*
     * Used for logging analytics on image downloads vs cached accesses
     */
    fun trackDownloadedImageCount(uri: Uri?) {
        synchronized(_initLock) {
            if (!Fresco.hasBeenInitialized()) {
                return
            }
        }

        if (uri == null) {
            return
        }

        val imagePipeline = Fresco.getImagePipeline()
        val dataIn = imagePipeline.isInDiskCache(uri)
        dataIn.subscribe(DownloadedImageCountSubscriber(), _imageTaskQueue)
    }

    /**
     * Hands the decoded bitmap to the callback. The pipeline recycles its bitmap once this
     * returns, so the callback gets a copy. A failed load is tried again after
     * retryIntervalMillis (the first retry waits 3 s, the second 7 s); after that, or with no
     * retry left, the callback gets null.
     */
    private class ImageSubscriber(
        private val callback: OnBitmapLoadedCallback?,
        private val retryIntervalMillis: Long,
        private val url: String,
        private val useSmallCache: Boolean,
    ) : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            // Bitmap.config can be null, so ARGB_8888 is used as a fallback; the copy is
            // immutable, and a null bitmap is passed on as null.
            callback?.onBitmapLoaded(bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
        }

        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (retryIntervalMillis == IMAGE_DOWNLOAD_NO_RETRY) {
                log.warn("Image load failed for {}", url, dataSource.failureCause)
                callback?.onBitmapLoaded(null)
                return
            }
            // Any interval other than 3000 maps straight to no retry, so from the public entry
            // points a load is tried at most three times in all.
            val nextRetryIntervalMillis = if (retryIntervalMillis == IMAGE_DOWNLOAD_FIRST_RETRY_DELAY_MS) {
                IMAGE_DOWNLOAD_SECOND_RETRY_DELAY_MS
            } else {
                IMAGE_DOWNLOAD_NO_RETRY
            }
            // The retry runs on the same queue and re-enters the private loader, which submits a
            // fresh fetch with the next interval.
            _imageTaskQueue.schedule(Runnable {
                loadImageFromCacheOrDownload(url, useSmallCache, nextRetryIntervalMillis, callback)
            }, retryIntervalMillis, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Counts an image that was not in the disk cache yet, i.e. one that gets downloaded; read and
     * reset through getAndResetDownloadedImageCount.
     */
    private class DownloadedImageCountSubscriber : BaseDataSubscriber<Boolean>() {
        override fun onNewResultImpl(dataSource: DataSource<Boolean>) {
            // Only the final answer counts, so each tracked URI adds at most one; a null result
            // counts as not cached.
            if (!dataSource.isFinished) return
            if (dataSource.result != true) {
                val prefs = Preferences.getInstance()
                prefs.setInteger("DOWNLOADED_GIF_COUNT", prefs.getInteger("DOWNLOADED_GIF_COUNT") + 1)
            }
        }

        override fun onFailureImpl(dataSource: DataSource<Boolean>) {
            log.warn("Disk cache lookup failed", dataSource.failureCause)
        }
    }
}
