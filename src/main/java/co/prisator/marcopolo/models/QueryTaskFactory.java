package co.prisator.marcopolo.models;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskIntf;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.hbmx.tasks.TaskResult;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only. The constructor throws so that even reflective instantiation fails.
 */
final class QueryTaskFactory {
    private static final Logger Log = LoggerFactory.getLogger(QueryTaskFactory.class);

    private QueryTaskFactory() {
        throw new AssertionError();
    }

    /**
     * Build a deferred {@link TaskIntf} around the given query. Exceptions thrown by the query are
     * logged and produce a null result.
     *
     * @param query Query to build a task for.
     * @param <T> The return type of the query.
     * @return Deferred task that runs the query once submitted.
     */
    @NonNull
    public static <T> TaskIntf<T> build(@NonNull final Callable<T> query) {
        // Any exception from the query is logged and becomes null, so a null result can mean
        // either no data or a failure.
        final Task<T> queryTask = new Task<T>() {
            @Override
            public T access() {
                try {
                    return query.call();
                }
                catch (Exception e) {
                    Log.error("Query call failed", e);
                    return null;
                }
            }
        };

        return new DeferredTask<T>(queryTask);
    }

    /**
     * Similar to {@link #build(Callable)} but wraps an existing {@link Task}.
     *
     * @param task A managed task to build.
     * @param <T> The return type of the task.
     * @return Deferred task that runs the given task once submitted.
     */
    @NonNull
    public static <T> TaskIntf<T> build(@NonNull final Task<T> task) {
        return new DeferredTask<T>(task);
    }

    /**
     * Like {@link #build(Callable)}, but returns the plain {@link Task} without the deferred
     * wrapper and its thread checks.
     *
     * @param query Query to build a task for.
     * @param <T> The return type of the query.
     * @return Task that runs the query.
     */
    @Deprecated
    @NonNull
    public static <T> TaskIntf<T> buildUnsafe(@NonNull final Callable<T> query) {
        return new Task<T>() {
            @Override
            public T access() {
                try {
                    return query.call();
                }
                catch (Exception e) {
                    Log.error("Query call failed", e);
                    return null;
                }
            }
        };
    }

    /**
     * Like {@link #build(Task)}, but returns the given {@link Task} itself without the deferred
     * wrapper and its thread checks.
     *
     * @param task Task to return.
     * @param <T> The return type of the task.
     * @return The given task.
     */
    @Deprecated
    @NonNull
    public static <T> TaskIntf<T> buildUnsafe(@NonNull final Task<T> task) {
        return task;
    }

    /**
     * A {@link TaskIntf} that defers execution of the supplied {@link Task} until one of the
     * submit methods is invoked.
     *
     * @param <T> The return type of the task.
     */
    public static final class DeferredTask<T> implements TaskIntf<T> {
        @NonNull
        private final Task<T> _queryTask;

        @AnyThread
        public DeferredTask(@NonNull final Task<T> task) {
            _queryTask = task;
        }

        @NonNull
        @Override
        public TaskObservable<T> submit() {
            // Nothing runs here. The returned observable submits the task each time a result is
            // requested, so one observable can run the query more than once.
            return new DeferredTaskObservable<T>(_queryTask);
        }

        @NonNull
        @Override
        public TaskObservable<T> submitOnNewThread() {
            // Unlike submit, this starts the task immediately and skips the deferred observable's
            // thread assertions.
            return _queryTask.submitOnNewThread();
        }
    }

    /**
     * A {@link TaskObservable} that exposes synchronous and asynchronous methods for fetching the
     * result of a deferred {@link Task}. The task is only submitted when a result is requested.
     *
     * @param <T> The return type of the task.
     */
    public static final class DeferredTaskObservable<T> implements TaskObservable<T> {
        private static final Logger Log = LoggerFactory.getLogger(DeferredTaskObservable.class);

        @NonNull
        private final Task<T> _task;

        @AnyThread
        public DeferredTaskObservable(@NonNull final Task<T> task) {
            _task = task;
        }

        @WorkerThread
        @Override
        public T get() {
            // get blocks on the result, so it is refused on the main thread.
            PlatformUtils.AssertNotMainThread();
            return _task.submit().get();
        }

        /**
         * Runs the query and discards the result; it has the same main-thread restriction as get.
         */
        @WorkerThread
        @Override
        public void await() {
            get();
        }

        @AnyThread
        @Override
        public T getSynchronouslyOnMain() {
            // Runs access directly on the calling thread without submitting, so it blocks whatever
            // thread calls it. Exceptions are logged and give null.
            try {
                return _task.access();
            }
            catch (Exception e) {
                Log.error("Query execution failed", e);
                return null;
            }
        }

        @AnyThread
        @Override
        public TaskObservable<T> completeInBackground(@NonNull @WorkerThread final TaskResult<T> handler) {
            // Submitting from the main thread queues the task on the pool, so any thread may call
            // this without blocking.
            return _task.submit().completeInBackground(handler);
        }

        @AnyThread
        @Override
        public TaskObservable<T> completeInBackground(@NonNull @WorkerThread final TaskResult<T> handler, final long delayMillis) {
            return _task.submit().completeInBackground(handler, delayMillis);
        }

        @AnyThread
        @Override
        public TaskObservable<T> completeOnMain(@MainThread @NonNull final TaskResult<T> handler) {
            // The caller must already be on the main thread, even though the handler is delivered
            // on main anyway.
            PlatformUtils.AssertMainThread();
            return _task.submit().completeOnMain(handler);
        }

        @AnyThread
        @Override
        public TaskObservable<T> completeOnMain(@MainThread @NonNull final TaskResult<T> handler, final long delayMillis) {
            PlatformUtils.AssertMainThread();
            return _task.submit().completeOnMain(handler, delayMillis);
        }
    }
}
