/*
 * Creates a Firebase-backed trace named by the event's eventName, tags it with isDebug set to
 * false, and returns it unstarted.
 */
package co.prisator.performance

import com.google.firebase.Firebase
import com.google.firebase.perf.performance

class FirebaseTraceFactory : TraceFactory {
    override fun trace(event: TraceEvent): PerformanceTrace =
        FirebaseTrace(
            name = event,
            tracer = Firebase.performance.newTrace(event.eventName)
        )
            .putAttribute(IS_DEBUG_ATTRIBUTE, false)
}

private const val IS_DEBUG_ATTRIBUTE = "isDebug"
