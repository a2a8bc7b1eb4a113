@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package co.prisator.common.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines the latest values of [flows] and emits the result of [transform] for each combination.
 */
internal class CombineFlow<T, R>(
    val flows: Array<out Flow<T>>,
    val transform: suspend (Array<T>) -> R
) : Flow<R> {
    public override suspend fun collect(collector: FlowCollector<R>) {
        // Slots start null; combineInternal calls transform only once every flow has emitted, so
        // the unchecked cast is safe.
        @Suppress("UNCHECKED_CAST")
        collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) as Array<T?> }) { array ->
            collector.emit(transform(array))
        }
    }
}
