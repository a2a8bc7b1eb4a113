/*
 * Background service that initializes the app, has the notification manager handle a
 * notification-deleted intent and waits for the result.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import co.prisator.marcopolo.MPApplication;

public class DeletedNotificationService extends IntentService {
    public DeletedNotificationService() {
        super(DeletedNotificationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MPApplication.getInstance().initializeApp();
        try {
            MPApplication.getInstance().getNotificationManager().handleDeletedIntent(this, intent).await();
        } finally {
            // The finally block releases the wake lock even when handling throws, so the device is
            // not kept awake.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
