/*
 * Deletes cached video files on a background job once their messages, reactions or responses are
 * old enough, then occasionally logs storage usage. `run` initializes the core and enqueues the
 * work, and `onHandleWork` clears the archive directory and calls `runCleanup`. `runCleanup`
 * always purges at the oldest cutoff. It then tries progressively younger cutoffs, re-measuring
 * storage before each one, until free space and usage are both within limits. The storage getters
 * re-read directory sizes on every access, so each check sees the files already removed.
 */
package co.prisator.marcopolo.services

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import androidx.core.app.JobIntentService
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.marcopolo.utils.megabytesOfStorageLeft
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The job of this class is to delete expired videos from the user's device.  Note that we don't
 * delete videos immediately.  Instead we keep the video up to seven days, and only after that
 * do we delete it.
 *
 * However, for users with a full hard drive, or creating a large amount of video content, we will
 * delete the cached videos more quickly.
 */
@WorkerThread
class ExpiredVideoCleanupService : JobIntentService(), LogProducer {

    /**
     * Resolved lazily from the application component on first use, which happens only inside the
     * work methods.
     */
    private val videoRepository: VideoRepository by lazy { applicationContext.appComponent.videoRepository }
    private val xidUtils: XIDUtils by lazy { applicationContext.appComponent.xidUtils }

    override fun onHandleWork(intent: Intent) {
        // Runs before any use of the application environment, repositories or storage in this job.
        MPApplication.getInstance().initializeCore()
        log.info("Running cleanup service")

        // Clean up any orphaned files in the archive directory, if we've somehow left them lying around
        // previously.
        AppFileUtils.clearArchiveDirectory()

        // The archive directory is cleared first, so it is empty before any purge or measurement.
        runCleanup()
    }

    private val videoStorageMB: Float get() {
        val video = MPApplication.getInstance().environment!!.filesDir
        // Divides by 1024 × 1024, so 2,097,152 bytes gives 2.0 MB.
        return AppFileUtils.getDirectorySize(video) / 1048576.0f // MB
    }

    private val imageStorageMB: Float get() {
        val images = AppFileUtils.getDirectorySize(FrescoUtils.imageCacheDirectory) +
                AppFileUtils.getDirectorySize(FrescoUtils.smallImageCacheDirectory)

        return images / 1048576.0f // MB
    }

    /**
     * Read from the video package manager, which already reports megabytes.
     */
    private val shetlandStorageMB: Float get() = ApplicationIntf.getVideoPackageManager()!!.storageSizeMB
    /**
     * A getter rather than a stored value, so every read re-measures all three sources.
     */
    private val totalStorageMB: Float get() =  videoStorageMB + imageStorageMB + shetlandStorageMB

    private fun runCleanup() {
        // A list of all the ages we can cull videos at, sorted in descending order. Only the first age
        // will guarantee a cull, the rest will be conditional on the current storage state of the device.
        val cullTimeCandidates = listOf(
            Duration.ofDays(7),
            Duration.ofDays(4),
            Duration.ofDays(1),
            Duration.ofHours(12)
        )
        val now = Instant.now()
        // The 7-day cutoff is purged unconditionally, before any storage check.
        purgeVideosOlderThan(now.minus(cullTimeCandidates.first()))

        for (candidate in cullTimeCandidates.drop(1)) {
            // Stops tightening once both limits hold. For example, with enough free space but 900
            // MB used, it purges at 4 days and re-reads usage; if usage is now 600 MB the loop
            // ends, otherwise it moves on to 1 day and then 12 hours.
            if (AppFileUtils.getPercentFreeSpace() > MIN_REQUIRED_FREE_SPACE_PERCENT && totalStorageMB < MAX_STORAGE_USAGE_MB) {
                break
            }
            purgeVideosOlderThan(now.minus(candidate))
        }

        val preferences = Preferences.getInstance()
        val lastRun = preferences.getInstant("LAST_STORAGE_LOG_TIME_MS")
        // With `ChronoUnit.DAYS`, the difference is positive only after at least 24 hours since
        // the stored time. A missing timestamp also triggers logging.
        if (lastRun == null || lastRun.until(now, LOG_DELAY) > 0) {
            logCachedVideos(CLEANUP_DELAY)
            // The timestamp is saved only after logging, so a failed log attempt is retried on the
            // next run.
            preferences.setInstant("LAST_STORAGE_LOG_TIME_MS", now)
        }
    }

    /**
     * Purges the cached videos of messages, reactions and responses whose cleanup queries match
     * this instant. Only message videos are also checked for unviewed messages.
     */
    private fun purgeVideosOlderThan(purgeableAt: Instant) {
        val flavor = MPApplication.getInstance().environment!!.buildFlavor
        val messagesToDelete = Message.queryMessagesForCleanup(purgeableAt).get()
        for (message in messagesToDelete) {
            val video = message.video ?: continue
            val unviewedCount = Video.queryUnviewedMessageCountForCleanup(video, purgeableAt, message.conversation).get()
            // Only a count of exactly zero allows deletion. A null count is treated like unviewed
            // messages, and the video is kept.
            if (unviewedCount == null || unviewedCount != 0L) {
                log.info("video ${video.xid} is still attached to $unviewedCount unviewed recent messages, aborting delete files!")
                continue
            }
            if (flavor == BuildFlavor.DEV) {
                log.info("Cleaning up: ${video.xid} ${video.getMP4VideoURL()}")
            }
            // Purges run on the IO dispatcher and are awaited, so storage is re-read after files
            // are gone.
            runBlocking(Dispatchers.IO) {
                // `BACKGROUND` is passed as the cancel reason for any transfer this purge
                // interrupts.
                videoRepository.purgeFromCache(video, TxCancelReason.BACKGROUND)
            }
        }

        val reactionsToDelete = Reaction.queryReactionsForCleanup(purgeableAt).get()
        for (reaction in reactionsToDelete) {
            val video = reaction.video ?: continue
            if (flavor == BuildFlavor.DEV) {
                log.info("Cleaning up reaction video: ${video.xid} ${video.getMP4VideoURL()}")
            }
            runBlocking(Dispatchers.IO) {
                videoRepository.purgeFromCache(video, TxCancelReason.BACKGROUND)
            }
        }

        val responsesToDelete = VideoResponse.queryReactionsForCleanup(purgeableAt).get()
        for (response in responsesToDelete) {
            val video = response.video ?: continue
            if (flavor == BuildFlavor.DEV) {
                log.info("Cleaning up response video: ${video.xid} ${video.getMP4VideoURL()}")
            }
            runBlocking(Dispatchers.IO) {
                videoRepository.purgeFromCache(video, TxCancelReason.BACKGROUND)
            }
        }
    }

    /**
     * Sums directory sizes and runs database queries synchronously, so it must run off the main
     * thread. `PlatformUtils.AssertNotMainThread` checks this.
     */
    @WorkerThread
    private fun logCachedVideos(deleteDelay: Duration) {
        PlatformUtils.AssertNotMainThread()
        val videoStorageMB = videoStorageMB.toInt()
        val imageStorageMB = imageStorageMB.toInt()
        val shetlandStorageMB = shetlandStorageMB.toInt()
        val totalStorageMB = totalStorageMB.toInt()
        // The count is reset on every read, so it covers only the period since the previous
        // storage log.
        val gifsLoadedFromFile: Int = FrescoUtils.getAndResetDownloadedImageCount()
        // Free space is measured on the external storage directory, not the app files directory.
        val deviceFreeStorageMB = android.os.Environment.getExternalStorageDirectory().megabytesOfStorageLeft
        log.info("StorageUsed=$totalStorageMB Videos:$videoStorageMB ImageCache:$imageStorageMB Shetland:$shetlandStorageMB GifsDownloaded:$gifsLoadedFromFile DeviceFreeSpace:$deviceFreeStorageMB")
        Analytics.instance!!
            .storageUsed(
                videoStorageMB,
                shetlandStorageMB,
                imageStorageMB,
                totalStorageMB,
                gifsLoadedFromFile,
                deviceFreeStorageMB
            )
        val videoCacheDir = MPApplication.getInstance().environment!!.filesDir
        // `listFiles` can return null, which `orEmpty` turns into no iterations.
        val files = videoCacheDir.listFiles { filePath -> filePath.getName().endsWith(".mp4") }
        files.orEmpty().forEach { videoPath ->
            var xid: String = videoPath.getName()
            // Removes the four characters of `.mp4`, so `name.mp4` becomes `name`.
            xid = xid.substring(0, xid.length - 4) // strip mp4 extension
            val video = try {
                // `UUID.fromString` throws `IllegalArgumentException` for names that are not
                // UUIDs. Those files are traced and skipped.
                val videoUuid = UUID.fromString(xid)
                Video.queryByXid(xidUtils.toXID(videoUuid)).get()
            } catch (e: IllegalArgumentException) {
                log.trace("failed to parse UUID", e)
                return@forEach
            }
            // check if this is a video we can delete from cache
            if (video != null && !video.userPlayStartAt.isAfter(Instant.now().minus(deleteDelay))) {
                var unviewedCount = 0
                var testBotSelfVideo = false
                for (message in Video.queryMessages(video).get()) {
                    val conversation = message.conversation
                    // Messages without a conversation are logged and excluded from both the
                    // unviewed count and the test-bot check.
                    if (conversation == null) {
                        log.info("logCachedVideos message without conversation: " + message.xid + " video: " + video.xid)
                        continue
                    }
                    if (!message.isViewed) {
                        ++unviewedCount
                    }
                    val creator = message.creator
                    // Flags videos the current user created in a test-bot conversation.
                    if (conversation.isTestBotConversation && creator != null && creator.isCurrentUser) {
                        testBotSelfVideo = true
                    }
                }
                val downloadState = video.videoDownloadState
                val uploadState = video.videoUploadState
                val localFileSize = videoPath.length()
                log.info("logCachedVideos stale video: " + video.xid + " download state: " + downloadState + " upload state: " + uploadState +
                        " unviewed message count: " + unviewedCount + " testbot self video: " + testBotSelfVideo +
                        " local file size: " + localFileSize)
            }
        }
    }

    companion object {
        @JvmStatic
        fun run(context: Context) {
            MPApplication.getInstance().initializeCore()
            // `JobId.Cleanup.ordinal` is used as the job id, so reordering `JobId` changes the id
            // this service is enqueued under.
            JobIntentService.enqueueWork(context, ExpiredVideoCleanupService::class.java, JobId.Cleanup.ordinal, Intent())
        }
    }
}
