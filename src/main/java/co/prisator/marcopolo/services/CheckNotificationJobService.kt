/*
 * Background job for check-notification intents: it initializes the app core, logs, then passes
 * only the intent to the notification manager and awaits the result.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import androidx.core.app.JobIntentService
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication

class CheckNotificationJobService : JobIntentService(), LogProducer {
    override fun onHandleWork(intent: Intent) {
        MPApplication.getInstance().initializeCore()
        log.info("onHandleWork")
        MPApplication.getInstance().notificationManager.handleCheckIntent(intent).await()
    }
}
