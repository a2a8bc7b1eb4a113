/*
 * Handles a reply typed into a notification. It cancels that notification, loads the conversation
 * by id, and creates a nudge message from the current user with the reply text. It then uploads
 * the message, records the result in analytics, and completes the wakeful intent. The query and
 * the message creation both finish through completeInBackground callbacks, so onHandleIntent
 * returns before the work ends, and completeWakefulIntent is called from the innermost callback.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import co.prisator.hbmx.mp.UploadService;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;

public class NotificationReplyService extends IntentService {

    public NotificationReplyService() {
        super("NotificationReplyService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        MPApplication.getInstance().initializeApp();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NOTIFICATION_ID gives -1, which is passed to cancel unchanged.
        notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", -1));

        int conversationId = intent.getIntExtra("CONVERSATION_ID", -1);
        final String replyMessage = intent.getStringExtra("REPLY_MESSAGE");
        Conversation.queryById(conversationId)
                .completeInBackground(new TaskResult<Conversation>() {
                    @Override
                    public void onResult(Conversation conversation) {
                        Message.createNudge(conversation, User.currentUser(), replyMessage)
                                .completeInBackground(new TaskResult<Message>() {
                                    @Override
                                    public void onResult(Message result) {
                                        // put(UploadService.NONE) returns a ConnectionErrorCode.
                                        // Any code other than SUCCESS is recorded by its name as a
                                        // failed nudge.
                                        ConnectionErrorCode uploadResult = result.put(UploadService.NONE);
                                        if (uploadResult != ConnectionErrorCode.SUCCESS){
                                            Analytics.getInstance().nudgeFailed(uploadResult.name());
                                        } else {
                                            Analytics.getInstance().nudgeSent(replyMessage);
                                        }
                                        // This is reached only through the nested callbacks, so
                                        // the wakeful start stays open until the upload result is
                                        // known.
                                        WakefulBroadcastReceiver.completeWakefulIntent(intent);
                                    }
                                });
                    }
                });
    }

}
