/*
 * Hands out a fresh do-nothing trace for every event, whichever event it is.
 */
package co.prisator.performance

class NoOpTraceFactory : TraceFactory {
    override fun trace(event: TraceEvent): PerformanceTrace = NoOpTrace()
}
