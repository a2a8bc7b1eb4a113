/*
 * Exposes a Property's observable stream as a coroutine Flow.
 */
@file:JvmName("PropertyKt")

package co.prisator.marcopolo

import co.prisator.common.rx.asFlow
import kotlinx.coroutines.flow.Flow

fun <T> Property<T>.asFlow(): Flow<T> {
    return observable.asFlow()
}
