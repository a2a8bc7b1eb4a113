@file:JvmName("TaskObservableExtensionsKt")

package co.prisator.marcopolo.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.hbmx.tasks.TaskResult
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Converts the TaskObservable into a suspended function. The TaskObservable is awaited on the IO
 * Dispatcher.
 */
suspend fun <T> TaskObservable<T>.awaitTask(): T {
    // Cancelling the caller does not stop the task, since no cancellation handler is registered;
    // only the resume is dropped.
    return withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<T> { cont ->
            this@awaitTask.completeInBackground(
                object : TaskResult<T> {
                    override fun onResult(result: T) {
                        cont.resume(result)
                    }
                }
            )
        }
    }
}

/**
 * Converts the TaskObservable into a LiveData instance where the result will be posted whenever the
 * TaskObservable completes. This should be used if the TaskObservable will only complete once. An
 * example of this would be a network call.
 */
fun <T> TaskObservable<T>.asLiveData(): LiveData<T> = liveData {
    // Emits once; the LiveData receives nothing further after the task completes.
    val result = awaitTask()
    emit(result)
}

/**
 * Converts the TaskObservable into a Flow of type [T] that emits the result once the
 * TaskObservable completes. The new flow will be configured to assign all work to the IO
 * Dispatcher.
 */
fun <T> TaskObservable<T>.asFlow(): Flow<T> = flow {
    // Single emission, then the flow completes.
    emit(awaitTask())
}.flowOn(Dispatchers.IO)
