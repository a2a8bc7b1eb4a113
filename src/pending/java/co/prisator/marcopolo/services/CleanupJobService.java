/*
 * Background job that frees storage by deleting downloaded video packages that are old and no
 * longer needed, then reports storage use. run() enqueues the work. onHandleWork archives the
 * messages of each active conversation, clears the archive directory and calls runCleanup(false).
 * runCleanup picks an age cutoff and removes qualifying videos, then asks the seconds data layer
 * to clean up. If more than 500 MB is still in use, it repeats once with a quarter of the cutoff.
 * Roughly once a day, tracked by a stored timestamp, it calls logCachedVideos, which records
 * storage figures and lists stale .mp4 files.
 */
package co.prisator.marcopolo.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import co.prisator.datalayer.video.data.VideoDownloadState;
import co.prisator.datalayer.video.data.VideoUploadState;
import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.FileExtensionsKt;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.XIDUtils;

import java.io.File;
import java.time.Instant;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CleanupJobService extends JobIntentService {
    public static final Logger Log = LoggerFactory.getLogger(CleanupJobService.class);
    /**
     * Default file-age cutoff. The daily storage log also uses it whatever the feature flag says.
     */
    public static final long CLEANUP_DELAY_MS = TimeUnit.DAYS.toMillis(1);
    public static final long ONE_HOUR_DELAY_MS = TimeUnit.HOURS.toMillis(1);

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        MPApplication.getInstance().initializeCore();
        Log.info("Running cleanup service");

        // Archive messages prior to cleanup.
        final List<Conversation> conversations = Conversation.queryActive().get();
        // Each archive is awaited before the next one starts, so the directory is cleared only
        // after every conversation has finished archiving.
        for (Conversation conversation : conversations) {
            conversation.archiveMessages().await();
        }
        FileUtils.clearArchiveDirectory();

        runCleanup(false);
    }

    public static float getVideoStorageMB() {
        final long byteSize = FileUtils.getDirectorySize(MPApplication.getInstance()
                .getEnvironment().getFilesDir());
        // Floating-point division turns bytes into MiB, so 3,145,728 bytes gives 3.0.
        return byteSize / (1024 * 1024f);
    }

    public static float getImageStorageMB() {
        // Adds the sizes of both image cache directories.
        final long byteSize = FileUtils.getDirectorySize(FrescoUtils.INSTANCE.getImageCacheDirectory()) +
                FileUtils.getDirectorySize(FrescoUtils.INSTANCE.getSmallImageCacheDirectory());
        return byteSize / (1024 * 1024f);
    }

    public static float getShetlandStorageMB() {
        return ApplicationIntf.getVideoPackageManager().getStorageSizeMB();
    }

    public static float getTotalStorageMB() {
        // Each call walks the directories again rather than reusing earlier totals.
        return getVideoStorageMB() + getImageStorageMB() + getShetlandStorageMB();
    }

    public static void runCleanup(boolean aggressive) {

        // Example: the cutoff is 86,400,000 ms by default and 3,600,000 ms with the flag on.
        // Aggressive mode multiplies by 0.25, giving 21,600,000 or 900,000.
        long fileAgeCutoff = CLEANUP_DELAY_MS;
        if (FeatureManager.oneHourStorageCleanup.get()) {
            fileAgeCutoff = ONE_HOUR_DELAY_MS;
        }

        if (aggressive) {
            fileAgeCutoff *= 0.25f;
        }

        // Messages older than this instant are candidates for cleanup.
        long oldestTimestamp = System.currentTimeMillis() - fileAgeCutoff;
        final List<Message> oldMessages = Message.queryMessagesForCleanup(Instant.ofEpochMilli(oldestTimestamp)).get();
        for (Message message : oldMessages) {
            Video video = message.getVideo();

            if (video == null) {
                continue;
            }

            // Any non-zero count of unviewed messages for this video, at the cutoff and within
            // this message's conversation, keeps its files.
            final long unviewedMessageCount = Video.queryUnviewedMessageCountForCleanup(
                    video, Instant.ofEpochMilli(oldestTimestamp), message.getConversation()).get();
            if (unviewedMessageCount != 0) {
                String videoXID = video.getXID();
                Log.info("video " + videoXID + " is still attached to " + unviewedMessageCount + " unviewed recent messages, aborting delete files!");
                continue;
            }
            double percentEmpty = FileUtils.getPercentFreeSpace();

            // Keeps the video while the message is not fully watched (unviewed, or viewed with
            // playback incomplete) and free space is above 0.1. Example: an unviewed message is
            // kept at 0.25 but cleaned at 0.05.
            if (!(message.isViewed() && !message.isPlaybackIncomplete()) && (percentEmpty > .1f)) {
                if (MPApplication.getInstance()
                        .getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
                    Log.info("Not cleaning up unviewed video: {}, free space {} percent.",
                            video.getXID(), percentEmpty);
                }
                continue;
            }

            if (MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
                Log.info("Cleaning up: " + video.getXID());
            }
            // Transfers are cancelled before the package is removed. The download state is then
            // reset and the update awaited, so the row reflects the deleted files before the next
            // message is handled.
            TransmissionManager.getInstance().cancelOperationsForVideo(video.getXID(), TxCancelReason.BACKGROUND);
            ApplicationIntf.getVideoPackageManager().remove(video.getXID());
            video.setDownloadState(VideoDownloadState.READY);
            video.update().await();
        }

        ApplicationIntf.getSecondsDataLayer().getSecondOps().cleanupSeconds();

        float storageUsedMB = getTotalStorageMB();
        // Recurses at most once, because the aggressive call passes true. The return skips the log
        // step here, since the inner call performs it.
        if (!aggressive && storageUsedMB > 500) {
            runCleanup(true);
            return;
        }

        KeyValueStore keyValueStore = Preferences.getInstance();
        long now = System.currentTimeMillis();
        long lastQueue = keyValueStore.getLong("LAST_STORAGE_LOG_TIME_MS");
        // The log runs only when more than a day has passed since the stored time, which is then
        // set to now.
        if (now - lastQueue > TimeUnit.DAYS.toMillis(1)) {
            logCachedVideos(CLEANUP_DELAY_MS);
            keyValueStore.setLong("LAST_STORAGE_LOG_TIME_MS", now);
        }
    }

    public static void logCachedVideos(long fileAgeCutoff) {
        // Must run off the main thread: it walks directories and blocks on database queries.
        PlatformUtils.AssertNotMainThread();
        int videoMb = (int) getVideoStorageMB();
        int imageMb = (int) getImageStorageMB();
        int shetlandMB = (int) getShetlandStorageMB();
        int totalMB = (int) getTotalStorageMB();
        // Reading the count also resets it, so each report covers only the downloads since the
        // last one.
        int downloadedImageCount = FrescoUtils.INSTANCE.getAndResetDownloadedImageCount();
        Log.info("StorageUsed=" + totalMB +
                " Videos:" + videoMb +
                " ImageCache:" + imageMb +
                " Shetland:" + shetlandMB +
                " GifsDownloaded:" + downloadedImageCount);

        long deviceFreeSpaceMB = FileExtensionsKt.getMegabytesOfStorageLeft(android.os.Environment.getExternalStorageDirectory());
        Analytics.getInstance().storageUsed(videoMb, shetlandMB, imageMb, totalMB, downloadedImageCount, deviceFreeSpaceMB); // Record to analytics.

        File[] files = MPApplication.getInstance().getEnvironment().getFilesDir().listFiles(f -> f.getName().endsWith(".mp4"));
        for (final File file : files) {
            final String name = file.getName();
            // Drops the four-character ".mp4" suffix to get the UUID. Names that do not parse as a
            // UUID throw IllegalArgumentException and are skipped.
            final String uuid = name.substring(0, name.length() - 4);
            Video video;
            try {
                video = Video.queryByXid(XIDUtils.toXID(UUID.fromString(uuid))).get();
            } catch (IllegalArgumentException e) {
                Log.trace("failed to parse UUID", e);
                continue;
            }

            if (video == null) {
                continue;
            }

            // Skips videos whose user play started within the cutoff, so only older ones are
            // reported as stale.
            if (video.getUserPlayStartAt().toEpochMilli() > System.currentTimeMillis() - fileAgeCutoff) {
                continue;
            }

            int unviewedMessageCount = 0;
            List<Message> messages = Video.queryMessages(video).get();
            boolean isTestbotVideo = false;
            // Messages without a conversation are logged and left out of the count. The test-bot
            // flag is set when any message in a test-bot conversation was created by the current
            // user.
            for (final Message message : messages) {
                final Conversation conversation = message.getConversation();
                if (conversation == null) {
                    Log.info("logCachedVideos message without conversation: " +
                            message.getXID() +
                            " video: " +
                            video.getXID());
                    continue;
                }
                if (!message.isViewed()) {
                    unviewedMessageCount++;
                }
                User user = message.getCreator();
                if (conversation.isTestBotConversation() && user != null && user.isCurrentUser()) {
                    isTestbotVideo = true;
                }
            }

            VideoDownloadState downloadState = video.getVideoDownloadState();
            VideoUploadState uploadState = video.getVideoUploadState();
            // One line per stale file, with the local file size in bytes.
            Log.info("logCachedVideos stale video: " +
                    video.getXID() +
                    " download state: " +
                    downloadState +
                    " upload state: " +
                    uploadState +
                    " unviewed message count: " +
                    unviewedMessageCount +
                    " testbot self video: " +
                    isTestbotVideo +
                    " local file size: " +
                    file.length());
        }
    }

    public static void run(@NonNull Context context) {
        MPApplication.getInstance().initializeCore();
        // The job id is the JobId.Cleanup ordinal, so reordering that enum changes the id used for
        // this service.
        JobIntentService.enqueueWork(context, CleanupJobService.class, JobId.Cleanup.ordinal(), new Intent());
    }
}
