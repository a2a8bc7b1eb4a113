/*
 * Initializes the application core, then passes the broadcast intent to
 * CheckNotificationJobService as JobIntentService work under the CheckNotification job id.
 */
package co.prisator.marcopolo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import co.prisator.marcopolo.MPApplication;

public class CheckNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        MPApplication.getInstance().initializeCore();

        JobIntentService.enqueueWork(
            context,
            CheckNotificationJobService.class,
            JobId.CheckNotification.ordinal(),
            intent);
    }
}
