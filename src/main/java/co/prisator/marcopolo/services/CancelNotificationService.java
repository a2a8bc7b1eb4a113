/*
 * Background service that initializes the app, has the notification manager handle a cancel
 * intent, waits for that to finish and then releases the wake lock held for the intent.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import co.prisator.marcopolo.MPApplication;

public class CancelNotificationService extends IntentService {
    public CancelNotificationService() {
        super(CancelNotificationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MPApplication.getInstance().initializeApp();
        MPApplication.getInstance().getNotificationManager().handleCancelIntent(this, intent).await();
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
