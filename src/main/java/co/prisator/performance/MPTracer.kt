/*
 * Tracer contract: start and putAttribute return the tracer for chaining, and stop ends the
 * measurement.
 */
package co.prisator.performance

interface MPTracer {
    fun start(): MPTracer
    fun <T : Any> putAttribute(attribute: String, value: T): MPTracer
    fun stop()
}
