/*
 * Default factory in MPPerformance; ignores the name and returns a fresh NoOpTracer each time.
 */
package co.prisator.performance

internal class NoOpTracerFactory : MPTracerFactory {
    override fun tracer(name: String): MPTracer = NoOpTracer()
}
