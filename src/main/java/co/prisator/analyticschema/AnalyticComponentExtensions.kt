/*
 * Gives code with a Context, and composables, access to the analytics component through the
 * Application, which must implement AnalyticComponentHost. In a Compose preview it returns a
 * tracker that discards events instead.
 */
package co.prisator.analyticschema

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode

val Context.analyticComponent: AnalyticComponentIntf
    get() {
        // Throws ClassCastException if the Application does not implement AnalyticComponentHost.
        val analyticComponentHost = applicationContext as AnalyticComponentHost
        return analyticComponentHost.analyticComponent
    }

@Composable
fun rememberAnalyticTracker(): AnalyticTracker {
    // In a preview there is no real host Application, so this returns a no-op tracker with an
    // empty event list.
    if (LocalInspectionMode.current) {
        return remember {
            object : AnalyticTracker {
                override fun track(analyticEvent: AnalyticEvent) {
                    // Do nothing.
                }

                override val trackedAnalyticEvents: List<TrackedAnalyticEvent> = emptyList()
            }
        }
    }
    val context = LocalContext.current
    // The tracker is looked up once and then kept across recompositions.
    val analytics = remember { context.analyticComponent.analyticTracker }
    return analytics
}
