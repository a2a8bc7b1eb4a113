/*
 * Handles the scheduled-notification broadcast: it initializes the app core, then passes the same
 * intent to ScheduledNotificationPublisherJobService through JobIntentService, using the ordinal
 * of its JobId entry as the job ID.
 */
package co.prisator.marcopolo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.services.JobId;
import co.prisator.marcopolo.services.ScheduledNotificationPublisherJobService;

public class ScheduledNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MPApplication.getInstance().initializeCore();
        JobIntentService.enqueueWork(context, ScheduledNotificationPublisherJobService.class,
                JobId.ScheduledNotificationPublisher.ordinal(), intent);
    }
}
