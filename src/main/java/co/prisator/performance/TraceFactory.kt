/*
 * Builds a trace for an event, and PerformanceTracker delegates to whichever implementation is
 * configured.
 */
package co.prisator.performance

interface TraceFactory {
    fun trace(event: TraceEvent): PerformanceTrace
}
