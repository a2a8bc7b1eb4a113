/*
 * Reacts to the end of an archive message download by saving its video to the device and reporting
 * the outcome. complete shows a saving progress message on the main thread and runs the save in a
 * submitted task. Back on the main thread it hides the progress and shows either a success alert
 * naming the saved file or an error alert.
 */
package co.prisator.marcopolo.ui.screens.archive

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.DownloadNotifyIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.utils.VideoUtils
import java.time.Instant

class ArchiveFromGlacierActivitySaveArchiveMessageNotifications(private val activity: ArchiveFromGlacierActivity, private val archiveMessage: ArchiveMessage) : DownloadNotifyIntf {

  override fun complete(error: Status?) {
    // Must run on the main thread because it updates the activity's progress UI before handing
    // work to the task.
    PlatformUtils.AssertMainThread()
    activity.updateProgress(activity.getString(R.string.storyline_saving_video))
    object : Task<VideoUtils.VideoDetails?>() {
      override fun access(): VideoUtils.VideoDetails? {
        // The save runs inside the submitted task, and its result is handled back on the main
        // thread.
        // createdAt is in epoch seconds, as the conversation archive reads it.
        return VideoUtils.saveVideo(activity, archiveMessage.videoID, Instant.ofEpochSecond(archiveMessage.createdAt))
      }
    }.submit().completeOnMain(object : TaskResult<VideoUtils.VideoDetails?> {
      override fun onResult(result: VideoUtils.VideoDetails?) {
        // The save can finish after the activity is destroyed; in that case nothing is shown and
        // the progress is left untouched.
        if (!activity.isActivityDestroyed) {
          activity.hideProgress()

          // A null result from saveVideo is treated as a failed save.
          if (result != null) {
            // The success message is the save-complete text, a space, then the saved video's name.
            DialogBuilder.showAlert(activity.getString(R.string.storyline_save_complete_title), activity.getString(R.string.storyline_save_complete).toString() + " " + result.name)
          } else {
            DialogBuilder.showErrorAlert(null, activity.getString(R.string.storyline_save_error_title), activity.getString(R.string.storyline_save_error))
          }
        }
      }
    })
  }

}
