/*
 * Passes each received broadcast intent unchanged to NotificationReplyService as JobIntentService
 * work, using the job id taken from the NotificationReply ordinal.
 */
package co.prisator.marcopolo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import co.prisator.marcopolo.services.JobId;

public class NotificationReplyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        JobIntentService.enqueueWork(
            context,
            NotificationReplyService.class,
            JobId.NotificationReply.ordinal(),
            intent);
    }
}
