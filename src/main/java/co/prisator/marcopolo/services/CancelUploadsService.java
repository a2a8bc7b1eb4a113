/*
 * Runs when the upload timer fires. After initializing the app it counts the messages that still
 * need uploading. If any remain, it pauses the app for background and posts a notification saying
 * videos are unsent. The notification uses singular or plural wording by count, is tagged
 * "incomplete_upload" on the chats channel and is cancelled when the app opens. The wake lock is
 * released inside the count callback rather than at the end of onHandleIntent.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.notifications.NotificationChannelId;
import co.prisator.marcopolo.notifications.NotificationManager;

public class CancelUploadsService extends IntentService {
    public CancelUploadsService() {
        super(CancelUploadsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        MPApplication.getInstance().initializeApp();
        // Counts messages still waiting to upload (the count the app's own timer uses); the wake lock is released on both branches, and
        // after the notification has been posted.
        Conversation.queryCountOfMessagesNeedingUpload().completeInBackground(new TaskResult<Integer>() {
            @Override
            public void onResult(Integer result) {
                // A count of zero means nothing is pending, so no notification is shown and only
                // the wake lock is released.
                if (result == 0) {
                    CancelUploadsReceiver.completeWakefulIntent(intent);
                } else {
                    ApplicationIntf.pauseForBackground();
                    String title;
                    // Exactly one unsent message selects the singular strings; any other non-zero
                    // count, e.g. 3, selects the plural ones.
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

                    MPApplication.getInstance().getNotificationManager().showNotification(
                            CancelUploadsService.this,
                            "incomplete_upload",
                            NotificationChannelId.Chats,
                            title,
                            message,
                            NotificationManager.CancelMode.APP_OPEN,
                            null,
                            NotificationManager.NotificationSound.SYSTEM_DEFAULT).await();
                    CancelUploadsReceiver.completeWakefulIntent(intent);
                }
            }
        });
    }
}
