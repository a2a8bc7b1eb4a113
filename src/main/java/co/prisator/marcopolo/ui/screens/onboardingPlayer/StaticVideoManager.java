/*
 * Supplies Video objects for fixed onboarding clips, which are either bundled as raw resources or
 * fetched from a URL. Each clip's XID is stored under a preferences key so later calls reuse the
 * same Video instead of creating another. prepareVideo picks a path from the concrete
 * StaticVideoInfo type; each path checks for a stored XID and then either creates the Video or
 * looks it up. Database work runs inside Task.submit, while preference writes and the result
 * callback run on the main thread through completeOnMain. A remote Video is passed back as soon as
 * its download is queued, not when the download finishes.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StaticVideoManager {

    private static final Logger Log = LoggerFactory.getLogger(StaticVideoManager.class);

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    @Nullable
    private static StaticVideoManager INSTANCE;

    @NonNull
    public static StaticVideoManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StaticVideoManager();
        }
        return INSTANCE;
    }

    private StaticVideoManager() {
    }

    /**
     * Any StaticVideoInfo subtype other than the two checked here is only logged, and result is
     * never called for it.
     */
    public void prepareVideo(@NonNull StaticVideoInfo videoInfo, TaskResult<Video> result) {
        if (videoInfo instanceof EmbeddedStaticVideoInfo) {
            prepareEmbeddedVideo((EmbeddedStaticVideoInfo) videoInfo, result);
        } else if (videoInfo instanceof RemoteStaticVideoInfo) {
            prepareRemoteVideo((RemoteStaticVideoInfo) videoInfo, result);
        } else {
            Log.error("Unexpected type of videoInfo: {}", videoInfo);
        }
    }

    @Nullable
    private String getVideoId(@NonNull StaticVideoInfo videoInfo) {
        // A null value means no Video has been created yet for this clip, which sends the caller
        // down the create path.
        return Preferences.getInstance().getString(videoInfo.getVideoXidPreferencesKey());
    }

    private void prepareEmbeddedVideo(@NonNull EmbeddedStaticVideoInfo videoInfo, TaskResult<Video> result) {
        String videoId = getVideoId(videoInfo);
        if (videoId == null) {
            loadEmbeddedVideo(videoInfo, result);
        } else {
            getEmbeddedVideo(videoId, result);
        }
    }

    private void prepareRemoteVideo(@NonNull RemoteStaticVideoInfo videoInfo, TaskResult<Video> result) {
        String videoId = getVideoId(videoInfo);
        if (videoId == null) {
            createRemoteVideo(videoInfo, result);
        } else {
            ensureRemoteVideoDownloaded(videoId, result);
        }
    }

    private void loadEmbeddedVideo(@NonNull EmbeddedStaticVideoInfo videoInfo, TaskResult<Video> result) {
        // The copy runs on the calling thread before the task starts, so the file already exists
        // when the Video is created from its path.
        File file = new File(MPApplication.getInstance().getEnvironment().getFilesDir(), videoInfo.getVideoFileName());
        FileUtils.copyRawResourceToFile(videoInfo.getVideoResourceId(), file.getPath(), MPApplication.getInstance().getApplicationContext());

        Task.submit(() -> {
            Video video = (Video) Video.createLocalFromUrl(file.getPath(), null).get();
            return video;
        }).completeOnMain(video -> {
            // The XID is saved only after the Video exists, so the next prepareVideo call for this
            // clip takes the lookup path instead of copying again.
            Preferences.getInstance().setString(videoInfo.getVideoXidPreferencesKey(), video.getXID());
            result.onResult(video);
        });
    }

    private void getEmbeddedVideo(String videoId, TaskResult<Video> result) {
        Task.submit(() -> {
            // get() blocks, which is acceptable here because Task.submit runs this lambda off the
            // main thread.
            Video video = (Video) Video.queryByXid(videoId).get();
            return video;
        }).completeOnMain(result);
    }

    private void createRemoteVideo(RemoteStaticVideoInfo videoInfo, TaskResult<Video> result) {
        Task.submit(() -> {
            Video video = (Video) Video.createLocalFromUrl(videoInfo.getVideoUrl(), null).get();
            return video;
        }).completeOnMain(video -> {
            // Saving the XID before the download starts means a later call finds this Video and
            // goes through ensureRemoteVideoDownloaded.
            Preferences.getInstance().setString(videoInfo.getVideoXidPreferencesKey(), video.getXID());
            startRemoteDownload(video, result);
        });
    }

    private void startRemoteDownload(@NonNull Video video, @NonNull TaskResult<Video> result) {
        Log.info("Downloading video {}", video.getXID());
        // The download is only queued; result fires immediately, so the Video handed back may not
        // have its file yet.
        TransmissionManager.getInstance().download(video.createMP4DownloadRequest(null));
        result.onResult(video);
    }

    private void ensureRemoteVideoDownloaded(String videoId, TaskResult<Video> result) {
        Task.submit(() -> {
            Video video = (Video) Video.queryByXid(videoId).get();
            return video;
        }).completeOnMain(video -> {
            // Any state other than COMPLETE, such as a download that was interrupted, queues the
            // download again before returning the Video.
            if (video.getVideoDownloadState() != co.prisator.datalayer.video.data.VideoDownloadState.COMPLETE) {
                startRemoteDownload(video, result);
            } else {
                Log.info("Video available {}", video.getXID());
                result.onResult(video);
            }
        });
    }
}
