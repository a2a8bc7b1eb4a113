package co.prisator.common.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

/**
 * Emits at most one value per [delayMillis]: the first at once, then the latest one that arrived
 * during the wait; values in between are dropped.
 */
fun <T> Flow<T>.throttleLatest(delayMillis: Long): Flow<T> {
    val upstream = conflate()
    return flow { upstream.collect(ThrottleLatestCollector(this, delayMillis)) }
}

internal class ThrottleLatestCollector<T>(
    val collector: FlowCollector<T>,
    val delayMillis: Long
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value)
        // Suspending here holds the upstream back delayMillis before its next value.
        delay(delayMillis)
    }

}
