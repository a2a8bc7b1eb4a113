/*
 * Housekeeping run on the IntentService worker thread. It archives the messages of every active
 * conversation, clears the archive directory, and then frees the local files of videos tied to
 * viewed messages older than a day, unless an unviewed message still uses them. Each stage is
 * awaited before the next one starts, so the steps run strictly in order. At most once per day,
 * tracked by a timestamp in preferences, it also measures video and image-cache storage, reports
 * it to analytics and logs stale cached .mp4 files with their state.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.XIDUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CleanupService extends IntentService {
    static final Logger Log = LoggerFactory.getLogger(CleanupService.class);

    // 1 day in MS
    static final long CLEANUP_DELAY_MS = TimeUnit.DAYS.toMillis(1);

    public CleanupService() {
        super(CleanupService.class.getName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Get a reference to the common application.
        MPApplication commonApplication = MPApplication.getInstance();

        // make sure the app is initialized
        commonApplication.initializeApp();

        Log.info("Running cleanup service");

        // Archive the messages of all active conversations, waiting for each to finish.
        Conversation.queryActive().completeInBackground(new TaskResult<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    conversation.archiveMessages().await();
                }
            }
        }).await();

        // try deleting any files that may have been left over in the archive directory.
        FileUtils.clearArchiveDirectory();

        // Object cleanup
        new Task<Void>() {
            @Override
            public Void access() {
                // The cutoff passed to the query is now minus CLEANUP_DELAY_MS; a run at 10:00
                // passes 10:00 of the previous day.
                List<Message> messages = Message.queryViewedMessagesForCleanup(
                                                 System.currentTimeMillis() - CLEANUP_DELAY_MS).get();
                for (Message message : messages) {
                    Video video = message.getVideo();
                    // Messages without a video have no files to free.
                    if (video == null) {
                        continue;
                    }
                    long unviewedMessages = Video.queryUnviewedMessageCountForCleanup(video).get();
                    // A video still attached to an unviewed message keeps its files. Its message
                    // is skipped and the pass goes on with the later messages.
                    if (unviewedMessages != 0) {
                        Log.info("video " + video.getXID() + " is still attached to " + unviewedMessages + " unviewed messages, aborting delete files!");
                        continue;
                    }
                    Log.debug("Cleaning up: " + video.getXID() + " " + video.getLocalPath());
                    // After the files are deleted, the video's download state is set to READY and
                    // saved with update, which is awaited before the next message is handled.
                    video.deleteFiles(TxCancelReason.BACKGROUND);
                    video.setDownloadState(Video.VideoDownloadState.READY);
                    video.update().await();
                }
                return null;
            }
        }.submit().await();

        PlatformKeyValueStore preferences = Preferences.getInstance();
        long now = System.currentTimeMillis();
        long lastSend = preferences.getLong("LAST_STORAGE_LOG_TIME_MS");
        // Storage logging is throttled: it runs only if more than one day has passed since
        // LAST_STORAGE_LOG_TIME_MS, and that timestamp is updated only after logging finishes.
        if (now - lastSend > TimeUnit.DAYS.toMillis(1)) {
            // log only videos older than the cleanup delay
            logCachedVideos(CLEANUP_DELAY_MS);
            preferences.setLong("LAST_STORAGE_LOG_TIME_MS", now);
        }
    }

    /**
     * Reports storage use and logs each cached video file older than the cleanup delay; it does
     * disk and database work, so it asserts that it is off the main thread.
     */
    private static void logCachedVideos(long cleanupDelayMs) {
        DevUtils.AssertNotMainThread();
        File environmentFilesDir = MPApplication.getInstance().getEnvironment().getFilesDir();
        // Dividing by 1048576 (1024 × 1024) converts bytes to mebibytes, e.g. 5242880 bytes gives
        // 5.0.
        float mbUsedVideos = (float) FileUtils.getDirectorySize(environmentFilesDir) / 1048576;
        long imageCacheBytes = FileUtils.getDirectorySize(FrescoUtils.getImageCacheDirectory());
        imageCacheBytes += FileUtils.getDirectorySize(FrescoUtils.getSmallImageCacheDirectory());
        float imageCacheMB = (float) imageCacheBytes / 1048576;
        float totalMb = mbUsedVideos + imageCacheMB;
        // Reading the downloaded image count also resets it, so each report covers only images
        // downloaded since the previous report.
        int gifDownloadedCount = FrescoUtils.getAndResetDownloadedImageCount();

        String usageLog = "StorageUsed=" + totalMb + " Videos:" + mbUsedVideos + " ImageCache:" + imageCacheMB + " GifsDownloaded:" + gifDownloadedCount;
        Log.info(usageLog);
        Analytics.getInstance().storageUsed(mbUsedVideos, imageCacheMB, totalMb, gifDownloadedCount);

        // Only files ending in .mp4 directly inside the environment files directory are examined;
        // their names are expected to be a UUID plus the extension.
        File[] files = environmentFilesDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".mp4");
            }
        });
        for (File file : files) {
            String fileName = file.getName();
            // Dropping the four-character ".mp4" suffix leaves the name stem, e.g. "<uuid>.mp4"
            // becomes "<uuid>", which is converted to an XID for the database lookup.
            String xidString = fileName.substring(0, fileName.length() - 4);
            Video video = null;
            try {
                UUID videoId = UUID.fromString(xidString);
                String xid = XIDUtils.toXID(videoId);
                video = Video.queryByXid(xid).get();
            } catch (IllegalArgumentException e) {
                Log.trace("failed to parse UUID", e);
                continue;
            }

            if (video == null) {
                Log.info("logCachedVideos video not found: " + file.getName());
            } else {
                // Only videos whose user playback started at least cleanupDelayMs ago are reported
                // as stale.
                if (video.getUserPlayStartAt().toEpochMilli() <= System.currentTimeMillis() - cleanupDelayMs) {
                    // list of things to check
                    // - does video have unviewed messages?
                    // - is video uploaded
                    // - is video downloaded
                    // - is test bot v2

                    boolean isTestBotSelfVideo = false;
                    int numFoundUnviewedMessages = 0;
                    // Counts unviewed messages and flags a video the current user created in a
                    // test-bot conversation; messages with no conversation are only logged and
                    // never counted.
                    for (Message message : Video.queryMessages(video).get()) {
                        Conversation conversation = message.getConversation();
                        if (conversation == null) {
                            Log.info("logCachedVideos message without conversation: " + message.getXID() + " video: " + video.getXID());
                        } else {
                            if (!message.isViewed()) {
                                numFoundUnviewedMessages ++;
                            }
                            User creator = message.getCreator();
                            if (conversation.isTestBot() && creator != null && creator.isCurrentUser()) {
                                isTestBotSelfVideo = true;
                            }

                        }
                    }

                    Video.VideoDownloadState downloadState = video.getVideoDownloadState();
                    Video.VideoUploadState uploadState = video.getVideoUploadState();
                    String staleVideoLog = "logCachedVideos stale video: " + video.getXID() + " download state: " + downloadState + " upload state: " + uploadState + " unviewed message count: " + numFoundUnviewedMessages + " testbot self video: " + isTestBotSelfVideo + " local file size: " + file.length();
                    Log.info(staleVideoLog);
                }
            }
        }
    }

    /**
     * Starts the service with an explicit intent; the work itself happens in onHandleIntent on the
     * IntentService worker thread.
     */
    public static void run(Context context) {
        context.startService(new Intent(context, CleanupService.class));
    }
}
