/*
 * Tracer that ignores every call, returning itself from start and putAttribute so chained calls
 * still work.
 */
package co.prisator.performance

internal class NoOpTracer : MPTracer {
    override fun start(): MPTracer {
        return this
    }

    override fun <T : Any> putAttribute(attribute: String, value: T): MPTracer {
        return this
    }

    override fun stop() {
    }
}
