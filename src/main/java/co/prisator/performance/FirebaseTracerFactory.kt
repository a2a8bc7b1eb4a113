/*
 * Builds a named Firebase trace, wraps it in FirebaseTracer and tags it isDebug=false before
 * handing it out unstarted.
 */
package co.prisator.performance

import com.google.firebase.Firebase
import com.google.firebase.perf.performance

private const val IS_DEBUG_ATTRIBUTE = "isDebug"

internal class FirebaseTracerFactory : MPTracerFactory {
    override fun tracer(name: String): MPTracer =
        Firebase.performance.newTrace(name)
            .let { FirebaseTracer(name, it) }
            .putAttribute(IS_DEBUG_ATTRIBUTE, false)
}
