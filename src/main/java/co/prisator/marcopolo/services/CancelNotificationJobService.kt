/*
 * Background job for cancel-notification intents: it initializes the app core, logs, then passes
 * the intent and itself to the notification manager and awaits the result.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import androidx.core.app.JobIntentService
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication

class CancelNotificationJobService : JobIntentService(), LogProducer {
    override fun onHandleWork(intent: Intent) {
        MPApplication.getInstance().initializeCore()
        log.info("onHandleWork")
        MPApplication.getInstance().notificationManager.handleCancelIntent(this, intent).await()
    }
}
