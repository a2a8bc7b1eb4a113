/*
 * Global entry point that hands trace creation to a replaceable factory, which does nothing until
 * configure is called.
 */
package co.prisator.performance

import kotlin.jvm.JvmStatic

object PerformanceTracker {
    private var tracerFactory: TraceFactory = NoOpTraceFactory()

    @JvmStatic
    fun configure(factory: TraceFactory) {
        tracerFactory = factory
    }

    fun trace(event: TraceEvent): PerformanceTrace = tracerFactory.trace(event)
}
