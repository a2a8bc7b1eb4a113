/*
 * Wraps a Firebase Performance trace so it starts and stops at most once and logs each call. The
 * start time doubles as the started flag: start sets it and starts the trace only while it is
 * null, and stop does nothing until it is set. After stop, further stops are silent, and since
 * start stays set, start never restarts the trace.
 */
package co.prisator.performance

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.elapsedMillis
import com.google.firebase.perf.metrics.Trace
import java.time.Instant

internal class FirebaseTracer(
    private val name: String,
    private val tracer: Trace,
) : MPTracer, LogProducer {
    private var start: Instant? = null
    private var stopped: Boolean = false

    override fun start(): MPTracer {
        if (start != null) {
            log.info("::start($name) - Already started!")
            return this
        } else {
            log.info("::start($name)")
            start = Instant.now()
            tracer.start()
        }

        return this
    }

    override fun <T : Any> putAttribute(attribute: String, value: T): MPTracer {
        log.info("::putAttribute($name) - ($attribute, $value)")
        // Values of any type reach the trace as their toString text.
        tracer.putAttribute(attribute, value.toString())
        return this
    }

    override fun stop() {
        if (start == null) {
            log.info("::stop($name) - .start() never called!")
            return
        }

        if (stopped) return

        log.info("::stop($name) - Elapsed: ${start?.elapsedMillis()}")
        tracer.stop()
        stopped = true
    }
}
