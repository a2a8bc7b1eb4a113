package co.prisator.hbmx.tasks

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.PlatformUtils
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import rx.Observer
import rx.subjects.ReplaySubject

/**
 * A Task is an action that needs to be run on the task pool. Example of use as follows:
 *
 * ```
 * fun getVideo(
 *     videoId: String?
 * ): Video? {
 *     ...
 *     val video = Task.submit {
 *         ...
 *         video
 *     }.get()
 *     ...
 *     return video
 * }
 * ```
 *
 * @param T type passed back via completion callback.
 */
abstract class Task<T>(
    @JvmField protected val _name: String? = null
) : TaskIntf<T> {

    companion object {
        /**
         * This method is used to create a task which performs a single operation.
         * @param callable the work to perform
         * @param T type of the value returned by after the work has been done.
         * @return an Observable
         */
        @JvmStatic
        fun <T> submit(name: String?, @WorkerThread callable: Callable<T>): TaskObservable<T> = object : Task<T>(name) {
            // Runs on a task pool thread, or inline on the caller when it is already on the pool
            // or priority queue.
            override fun access(): T = callable.call()
        }.submit()

        @JvmStatic
        fun <T> submit(@WorkerThread callable: Callable<T>): TaskObservable<T> = submit(null, callable)

        /**
         * This method is used to create a task which performs a single operation without running it inline.
         * @param callable the work to perform
         * @param T type of the value returned by after the work has been done.
         * @return an Observable
         */
        @JvmStatic
        fun <T> submitOnNewThread(name: String?, callable: Callable<T>): TaskObservable<T> = object : Task<T>(name) {
            override fun access(): T = callable.call()
        }.submitOnNewThread()

        @JvmStatic
        fun <T> submitOnNewThread(callable: Callable<T>): TaskObservable<T> {
            return Task.submitOnNewThread(null, callable)
        }

        /**
         * This method returns a task which immediately completes with a valid value.
         * @param T type of the value passed back via completion callback.
         * @return return a complete task
         */
        @JvmStatic
        fun <T> value(value: T): TaskObservable<T> {
            return TaskObservableImpl<T>().value(value)
        }

        /**
         * This method returns a task which immediately completes with a null value.
         * @return return an empty task
         */
        @JvmStatic
        fun <T> empty(): TaskObservable<T> {
            return TaskObservableImpl<T>().empty()
        }
    }

    /**
     * This task type provides a pass-through for separating an async task into a submitter and
     * completer in order to awaken the submitter on another thread after the task completes.
     * @param T type of the optional value returned.
     */
    abstract class WaitTask<T>(
        @JvmField protected val _name: String? = null
    ) {
        /**
         * The observable completes only when completion is called, which may happen on any thread.
         * Until then, get() blocks.
         */
        abstract fun accessAndWait(completion: (T) -> Unit)

        fun submitOnNewThreadAndWait(): TaskObservable<T> {
            val observable = TaskObservableImpl<T>()
            val task = runnable@ {
                try {
                    accessAndWait { observable.complete(it) }
                } catch (e: Throwable) {
                    observable.complete(null)
                    throw e
                }
            }
            // Always queued on the task pool, never run inline, so accessAndWait starts on a pool
            // thread.
            TaskManager.getInstance().runOnTaskPool({ task.invoke() }, _name)
            return observable
        }
    }

    @Deprecated("Use Task.submit() or Task.submitOnNewThread() instead of an anonymous Task subclass.")
    abstract fun access(): T

    /**
     * Submit the task to the task pool, running it inline when already on the intended thread.
     * @return an observable
     */
    override fun submit(): TaskObservable<T> {
        val task = TaskObservableImpl<T>()
        // Running inline completes the observable before submit returns. A pool thread that calls
        // get() then never waits on the pool for its own work.
        if (isRunningOnIntendedThread()) {
            task.complete(access())
            return task
        }
        runOnIntendedThread(Runnable { completeFromAccess(task) })
        return task
    }

    /**
     * Submit the task to run on the intended thread, even when already running on it.
     * @return an observable
     */
    override fun submitOnNewThread(): TaskObservable<T> {
        val task = TaskObservableImpl<T>()
        // Always queued, even from a pool thread, so the caller continues before access() runs.
        runOnIntendedThread(Runnable { completeFromAccess(task) })
        return task
    }

    private fun completeFromAccess(task: TaskObservableImpl<T>) {
        val result = try {
            access()
        } catch (e: Throwable) {
            task.complete(null)
            throw e
        }
        task.complete(result)
    }

    /**
     * The priority queue also counts, so submit() from there runs inline rather than moving to the
     * pool.
     */
    open fun isRunningOnIntendedThread(): Boolean {
        val manager = TaskManager.getInstance()
        return manager.isRunningOnTaskPool || manager.isRunningOnPriorityQueue
    }

    open fun runOnIntendedThread(runnable: Runnable) {
        TaskManager.getInstance().runOnTaskPool(runnable, _name)
    }

    open class TaskObservableImpl<T> @AnyThread constructor() : TaskObservable<T> {

        abstract class DbObserver<T> : Observer<T> {

            abstract override fun onCompleted()

            abstract override fun onError(e: Throwable)

            abstract override fun onNext(t: T)
        }

        /**
         * Replay keeps the value, so get() and completion callbacks work even when they arrive
         * after complete().
         */
        private val _observable: ReplaySubject<T> = ReplaySubject.create()

        @WorkerThread
        override fun get(): T {
            PlatformUtils.AssertNotMainThread()
            return uncheckedGet()
        }

        @Deprecated("Please use {@link #getSynchronouslyOnMain(LifecycleOwner)} or {@link #get()} instead.")
        @MainThread
        override fun getSynchronouslyOnMain(): T = uncheckedGet()

        @MainThread
        fun getSynchronouslyOnMain(lifecycleOwner: LifecycleOwner): T? {
            PlatformUtils.AssertMainThread()
            // The lifecycle must not be DESTROYED before the main thread may block
            // here.
            PlatformUtils.Assert(
                lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED,
                "Attempted to block the main thread via destroyed lifecycle object."
            )
            return uncheckedGet()
        }

        @AnyThread
        private fun uncheckedGet(): T {
            // Blocks until complete() has run. single() expects exactly one value, which
            // complete() supplies.
            return _observable.toBlocking().single()
        }

        @WorkerThread
        override fun await() {
            get()
        }

        fun empty(): TaskObservable<T> {
            // Null passes through as T, so get() on an empty task returns null whatever T is.
            complete(null)
            return this
        }

        fun value(value: T): TaskObservable<T> {
            complete(value)
            return this
        }

        @AnyThread
        override fun completeOnMain(@MainThread result: TaskResult<T>): TaskObservable<T> {
            return subscribeComplete(result, false)
        }

        @AnyThread
        override fun completeOnMain(@MainThread result: TaskResult<T>, timeoutMillis: Long): TaskObservable<T> {
            return subscribeComplete(result, false, timeoutMillis)
        }

        @AnyThread
        override fun completeInBackground(@WorkerThread result: TaskResult<T>): TaskObservable<T> {
            return subscribeComplete(result, true)
        }

        @AnyThread
        override fun completeInBackground(@WorkerThread result: TaskResult<T>, timeoutMillis: Long): TaskObservable<T> {
            return subscribeComplete(result, true, timeoutMillis)
        }

        private fun subscribeComplete(
            result: TaskResult<T>,
            inBackground: Boolean
        ): TaskObservableImpl<T> {
            val observer: DbObserver<T> = object : DbObserver<T>() {
                private var value: T? = null
                override fun onCompleted() {
                    val task = Runnable { result.onResult(value) }
                    if (inBackground) {
                        val name = TaskObservable::class.java.simpleName
                        // submit() would run inline on the priority queue. submitOnNewThread moves
                        // the callback onto the task pool.
                        if (TaskManager.getInstance().isRunningOnPriorityQueue) {
                            Task.submitOnNewThread(name) { task.run() }
                        } else {
                            Task.submit(name) { task.run() }
                        }
                    } else {
                        // When already on main, the callback runs inline, possibly before
                        // completeOnMain returns.
                        if (PlatformUtils.isRunningOnMain()) {
                            task.run()
                        } else {
                            PlatformUtils.runOnMain(task)
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onNext(t: T) {
                    value = t
                }
            }
            // If the subject has already completed, the replay reaches onCompleted during this
            // call, on the caller's thread.
            _observable.subscribe(observer)
            return this
        }

        private fun subscribeComplete(
            result: TaskResult<T>,
            inBackground: Boolean,
            timeoutMillis: Long
        ): TaskObservableImpl<T> {
            val observer: DbObserver<T> = object : DbObserver<T>() {
                private var value: T? = null
                override fun onCompleted() {
                    setResult()
                }

                fun setResult() {
                    val task = Runnable { result.onResult(value) }
                    if (inBackground) {
                        val name = TaskObservable::class.java.simpleName
                        if (TaskManager.getInstance().isRunningOnPriorityQueue) {
                            Task.submitOnNewThread(name) { task.run() }
                        } else {
                            Task.submit(name) { task.run() }
                        }
                    } else {
                        if (PlatformUtils.isRunningOnMain()) {
                            task.run()
                        } else {
                            PlatformUtils.runOnMain(task)
                        }
                    }
                }

                // A timeout still delivers the (possibly null) value received so far.
                override fun onError(e: Throwable) {
                    setResult()
                }

                override fun onNext(t: T) {
                    value = t
                }
            }
            // If completion does not arrive within timeoutMillis, onError fires instead, and the
            // value seen so far is usually null.
            _observable.timeout(timeoutMillis, TimeUnit.MILLISECONDS).subscribe(observer)
            return this
        }

        fun complete(v: T?) {
            // Value first, then completion. Observers read the stored value in onCompleted, and
            // single() needs the terminal event to return.
            _observable.onNext(v)
            _observable.onCompleted()
        }
    }

    class AsyncOperationObservable<T> : TaskObservableImpl<T>() {
        /**
         * Lets the producer of an async result complete the observable with a non-null value.
         */
        fun sendComplete(result: T) {
            complete(result)
        }
    }
}
