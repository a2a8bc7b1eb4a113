/*
 * Declares a task's result that a worker thread can fetch or wait for, or that is handed to a
 * callback on a background or main thread, with or without a timeout. The complete methods return
 * the observable, so calls can chain.
 */
package co.prisator.hbmx.tasks;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

public interface TaskObservable<T> {
    @WorkerThread
    T get();

    @AnyThread
    T getSynchronouslyOnMain();

    @WorkerThread
    void await();

    @AnyThread
    TaskObservable<T> completeInBackground(@WorkerThread TaskResult<T> result);

    @AnyThread
    TaskObservable<T> completeInBackground(@WorkerThread TaskResult<T> result, long timeoutMillis);

    @AnyThread
    TaskObservable<T> completeOnMain(@MainThread TaskResult<T> result);

    @AnyThread
    TaskObservable<T> completeOnMain(@MainThread TaskResult<T> result, long timeoutMillis);
}
