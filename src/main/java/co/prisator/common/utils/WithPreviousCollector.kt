package co.prisator.common.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each value paired with the value emitted before it.
 */
internal class WithPreviousCollector<T>(
    private val collector: FlowCollector<Pair<T, T>>,
    private val prev: Ref.ObjectRef<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(prev.element to value)
        // Updated only after downstream emit returns, so the first pair carries prev's initial
        // element.
        prev.element = value
    }
}
