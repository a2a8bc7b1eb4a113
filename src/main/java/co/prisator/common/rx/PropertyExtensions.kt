/*
 * Exposes a property's value stream as a Flow via the LiveData-backed adapter.
 */
@file:JvmName("PropertyKt")

package co.prisator.common.rx

import kotlinx.coroutines.flow.Flow

fun <T> Property<T>.asFlow(): Flow<T> = observable.asFlow()
