/*
 * A background job that initializes the application core, then passes its intent to the app's
 * notification manager to show the scheduled notification.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import androidx.core.app.JobIntentService
import co.prisator.common.utils.log
import co.prisator.marcopolo.MPApplication

class ScheduledNotificationPublisherJobService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        MPApplication.getInstance().initializeCore()
        log.info("onHandleWork")

        MPApplication.getInstance().notificationManager.showScheduledNotification(this, intent)
    }
}
