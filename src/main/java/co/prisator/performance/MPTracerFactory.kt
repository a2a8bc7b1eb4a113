/*
 * Produces a named tracer; MPPerformance routes every newTracer call through the configured
 * factory.
 */
package co.prisator.performance

interface MPTracerFactory {
    fun tracer(name: String): MPTracer
}
