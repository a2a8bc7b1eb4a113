package co.prisator.common.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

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
