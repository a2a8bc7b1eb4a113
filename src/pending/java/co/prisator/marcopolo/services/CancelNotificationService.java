package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.notifications.StatusBarNotificationManager;

public class CancelNotificationService extends IntentService {
    public CancelNotificationService() {
        super(CancelNotificationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CommonApplication.getInstance().initialize();
        StatusBarNotificationManager.getInstance().handleCancelIntent(this, intent).await();
        // Releases the wake lock only after the cancel handling has finished, so the device stays
        // awake until then.
        CancelNotificationReceiver.completeWakefulIntent(intent);
    }
}
