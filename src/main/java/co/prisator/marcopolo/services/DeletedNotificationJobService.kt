/*
 * Background job for deleted-notification intents: it initializes the app core, logs, then passes
 * the intent and itself to the notification manager and awaits the result.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import androidx.core.app.JobIntentService
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication

class DeletedNotificationJobService : JobIntentService(), LogProducer {
    override fun onHandleWork(intent: Intent) {
        MPApplication.getInstance().initializeCore()
        log.info("onHandleWork")
        MPApplication.getInstance().notificationManager.handleDeletedIntent(this, intent).await()
    }
}
