/*
 * Implements the hbmx app callback interface, which calls in here to force a restart, reset stored
 * data, hand over generated thumbnails and read the recording bitrate. A restart shows an alert on
 * the current activity's UI thread and exits the process from the alert's button listener, or
 * exits at once when no activity is current. The thumbnail callbacks look the video up by id in
 * the background and act only if a matching video is found, then mark its local thumb ready and
 * save it. Resets go through the shared Preferences and CommonDaoManager singletons.
 */
package co.prisator.marcopolo.hbmx;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import co.prisator.hbmx.VideoSettings;
import co.prisator.hbmx.mp.AppCallbackIntf;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.ImageUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.video.VideoQualityProfile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public class MPCommonHbmxCallbacks implements AppCallbackIntf {

  private static final Logger Log = LoggerFactory.getLogger(MPCommonHbmxCallbacks.class);

  public MPCommonHbmxCallbacks() {
    // No-op
  }

  public void onRestartNeeded(String restartMessage) {
    Log.info("onRestartNeeded() called!");
    if (restartMessage != null) {
      // The message is stored under POST_RESTART_ALERT before exiting so it outlives this process;
      // a null message leaves any earlier stored value untouched.
      Preferences.getInstance().setString("POST_RESTART_ALERT", restartMessage);
    }
    final Activity currentActivity = MPApplication.getInstance().getCurrentActivity();
    if (currentActivity != null) {
      // Posting to the UI thread lets the alert be shown whichever thread this callback runs on.
      currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          String title = currentActivity.getString(2131099915);
          String message = currentActivity.getString(2131099914);
          DialogBuilder.showAlert(currentActivity, title, message, currentActivity.getString(2131100038), null,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  System.exit(0);
                }
              }, null, null, null);
        }
      });
    } else {
      System.exit(0);
    }
  }

  public void onSoftResetData() {
    // A soft reset removes only the sync token and the initial-sync flag and keeps all other
    // preferences, then resets the DAO layer; a hard reset clears every preference instead.
    Preferences.getInstance().remove("SYNC_TOKEN");
    Preferences.getInstance().remove("INITIAL_SYNC_COMPLETE");
    CommonDaoManager.getInstance().reset();
  }

  public void onHardResetData() {
    Preferences.getInstance().clear();
    CommonDaoManager.getInstance().reset();
  }

  public void onResetDataForTests() {
  }

  public void onThumbCreated(String videoId, final byte[] argbFrame, final VideoSettings settings) {
    Video.queryByXid(videoId).completeInBackground(new TaskResult<Video>() {
      @Override
      public void onResult(Video video) {

        // Videos whose thumb content is static keep their current thumbnail, and the frame is
        // ignored for them.
        if (video != null && !video.isThumbContentStatic()) {
          Bitmap bitmap;
          String path = video.getThumbPath();
          bitmap = ImageUtils.createBitmapFromARGB(argbFrame, settings);
          ImageUtils.saveBitmapAsJPEG(bitmap, path, 100);
          // The bitmap's pixel memory is freed right after the JPEG is written, since nothing uses
          // it again.
          bitmap.recycle();
          video.setLocalThumbReady(true);
          video.update();
        }
      }
    });
  }

  public void onAnimatedThumbCreated(String videoId, final String path) {
    Video.queryByXid(videoId).completeInBackground(new TaskResult<Video>() {
      @Override
      public void onResult(Video video) {
        if (video != null) {
          File sourceFile = new File(path);
          File destFile = new File(video.getAnimatedThumbPath());
          FileUtils.copyFile(sourceFile, destFile);
          // The source is deleted once copied, leaving only the copy at the video's animated thumb
          // path.
          sourceFile.delete();
          video.setLocalAnimatedThumbReady(true);
          video.update();
        }
      }
    });
  }

  @Override
  public int getRecordBitrate() {
    VideoQualityProfile profile  = MPApplication.getInstance().getEnvironment().getVideoQualityProfile();
    // The record bitrate is the profile's video and audio rates added together, e.g. 2000000 +
    // 128000 = 2128000, in the profile's own units.
    return profile.getVideoBitRate() + profile.getAudioBitRate();
  }

}
