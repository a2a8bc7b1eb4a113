/*
 * Shows debug analytics events as toasts when the debugAnalyticsEvents flag is on and an activity
 * is current, trimming the text and replacing the previous toast.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import android.widget.Toast
import androidx.core.app.JobIntentService
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import java.util.concurrent.TimeUnit

class DebugAnalyticsService : JobIntentService() {
    private var currentToast: Toast? = null

    override fun onHandleWork(intent: Intent) {
        if (!FeatureManager.debugAnalyticsEvents.get()) return

        val activity = MPApplication.getInstance().currentActivity
        if (activity != null) {
            PlatformUtils.runOnMain {
                // Cancelling the earlier toast keeps a burst of events from queuing up behind it.
                currentToast?.cancel()
                val text = intent.getStringExtra(TOAST) ?: ""
                val toastText = StringBuilder()
                val lines = text.split('\n')
                // Keeps at most 11 lines of 200 characters each; for example, 15 lines give the
                // first 11 plus a trailing ellipsis.
                lines.forEachIndexed { i, s ->
                    if (i < MAX_LINES) toastText.appendLine(s.take(MAX_LINE_LENGTH))
                }
                if (lines.size > MAX_LINES) toastText.append("...")
                currentToast = Toast.makeText(activity, toastText, Toast.LENGTH_LONG)?.apply {
                    show()
                }
            }
            // Sleeping 2 seconds on the worker thread spaces out successive queued events.
            Thread.sleep(TimeUnit.SECONDS.toMillis(2))
        }
    }

    companion object {
        const val TOAST = "TOAST"

        const val MAX_LINES = 11
        const val MAX_LINE_LENGTH = 200
    }
}
