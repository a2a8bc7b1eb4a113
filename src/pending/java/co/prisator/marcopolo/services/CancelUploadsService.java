package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.notifications.StatusBarNotificationManager;

public class CancelUploadsService extends IntentService {
    public CancelUploadsService() {
        super(CancelUploadsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        CommonApplication.getInstance().initialize();
        // Counts videos not finished uploading; the wake lock is released on both branches, and
        // after the notification has been posted.
        Video.queryCountNotFinishedUploading().completeInBackground(new TaskResult<Long>() {
            @Override
            public void onResult(Long result) {
                if (result == 0) {
                    CancelUploadsReceiver.completeWakefulIntent(intent);
                } else {
                    ApplicationIntf.pauseForBackground();
                    String title;
                    // Zero has already returned above, so exactly one uses the singular strings
                    // and any larger count the plural.
                    if (result == 1) {
                        title = getString(R.string.unsent_video_title_singular);
                    } else {
                        title = getString(R.string.unsent_video_title_plural);
                    }
                    String message;
                    if (result == 1) {
                        message = getString(R.string.unsent_video_message_singular);
                    } else {
                        message = getString(R.string.unsent_video_message_plural);
                    }

                    // Waits for the notification to be shown before releasing the wake lock.
                    StatusBarNotificationManager.getInstance().showNotification(
                            CancelUploadsService.this,
                            title,
                            message,
                            title,
                            StatusBarNotificationManager.CancelMode.APP_OPEN).await();
                    CancelUploadsReceiver.completeWakefulIntent(intent);
                }
            }
        });
    }
}
