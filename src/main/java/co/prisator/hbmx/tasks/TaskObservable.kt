package co.prisator.hbmx.tasks

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * Result handle for a task. get() and await() block the calling thread; the complete variants
 * register callbacks.
 */
interface TaskObservable<T> {
    @WorkerThread
    fun get(): T

    @AnyThread
    fun getSynchronouslyOnMain(): T

    @WorkerThread
    fun await()

    @AnyThread
    fun completeInBackground(@WorkerThread result: TaskResult<T>): TaskObservable<T>

    @AnyThread
    fun completeInBackground(@WorkerThread result: TaskResult<T>, timeoutMillis: Long): TaskObservable<T>

    @AnyThread
    fun completeOnMain(@MainThread result: TaskResult<T>): TaskObservable<T>

    @AnyThread
    fun completeOnMain(@MainThread result: TaskResult<T>, timeoutMillis: Long): TaskObservable<T>
}
