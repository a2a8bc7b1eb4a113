/*
 * A trace that does nothing and returns itself, so chained calls still run.
 */
package co.prisator.performance

class NoOpTrace : PerformanceTrace {
    override fun start(): PerformanceTrace = this
    override fun stop() = Unit
    override fun <T : Any> putAttribute(
        attribute: String,
        value: T
    ): PerformanceTrace = this
}
