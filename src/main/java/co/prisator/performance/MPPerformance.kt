/*
 * Holds one swappable tracer factory; until configure runs, newTracer hands out tracers that do
 * nothing.
 */
package co.prisator.performance

object MPPerformance {
    private var tracerFactory: MPTracerFactory = NoOpTracerFactory()

    @JvmStatic
    fun configure(factory: MPTracerFactory) {
        tracerFactory = factory
    }

    fun newTracer(name: String) = tracerFactory.tracer(name)
}
