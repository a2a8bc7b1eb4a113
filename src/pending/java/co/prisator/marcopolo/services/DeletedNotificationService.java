package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Intent;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.notifications.StatusBarNotificationManager;

public class DeletedNotificationService extends IntentService {
    public DeletedNotificationService() {
        super(DeletedNotificationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CommonApplication.getInstance().initialize();
        StatusBarNotificationManager.getInstance().handleDeletedIntent(this, intent).await();
        // Releases the wake lock through the shared static helper, only after the
        // deleted-notification handling has finished.
        CancelNotificationReceiver.completeWakefulIntent(intent);
    }
}
