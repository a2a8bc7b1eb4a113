/*
 * Bridges TaskObservable into coroutines: awaitTask suspends until the task completes in the
 * background, and the LiveData and Flow adapters each emit that single, possibly null, result.
 */
package co.prisator.common.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import co.prisator.hbmx.tasks.TaskObservable
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun <T> TaskObservable<T>.awaitTask(): T? = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine<T?> { continuation ->
        completeInBackground {
            // The callback's result, possibly null, becomes awaitTask's return value.
            continuation.resume(it)
        }
    }
}

fun <T> TaskObservable<T>.asLiveData(): LiveData<T?> {
    return liveData { emit(awaitTask()) }
}

fun <T> TaskObservable<T>.asFlow(): Flow<T?> = flow {
    emit(awaitTask())
}.flowOn(Dispatchers.IO)
