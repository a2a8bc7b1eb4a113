/*
 * Wraps a Firebase Performance trace so the underlying trace starts at most once, and stops only
 * after a start and never twice.
 */
package co.prisator.performance

import co.prisator.common.logging.LogProducer
import com.google.firebase.perf.metrics.Trace
import java.time.Instant

class FirebaseTrace(
    private val name: TraceEvent,
    private val tracer: Trace
) : PerformanceTrace, LogProducer {
    private var start: Instant? = null
    private var stopped = false
    override fun start(): PerformanceTrace {
        if (start != null) {
            return this // already started
        }
        start = Instant.now()
        tracer.start()

        return this
    }

    override fun stop() {
        if (start == null) {
            return // not started
        }

        // Once stopped, start stays set, so a later start() does nothing and this trace cannot be
        // reused.
        if (stopped) {
            return
        }

        tracer.stop()

        stopped = true
    }

    override fun <T : Any> putAttribute(
        attribute: String,
        value: T
    ): PerformanceTrace {
        // Values of any type reach the tracer as their toString() text.
        tracer.putAttribute(attribute, value.toString())
        return this
    }
}
