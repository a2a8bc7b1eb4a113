/*
 * Contract for a timed trace, where start and putAttribute return the trace for chaining.
 */
package co.prisator.performance

interface PerformanceTrace {
    fun start(): PerformanceTrace
    fun stop()
    fun <T : Any> putAttribute(
        attribute: String,
        value: T
    ): PerformanceTrace
}
