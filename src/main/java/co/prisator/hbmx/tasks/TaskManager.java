/*
 * Runs work on two executors owned by one lazily created singleton. One is a single-thread queue
 * that orders tasks by integer priority, higher first, with ties broken by submission order. The
 * other is an unbounded cached pool. The threads come from factories that set a thread-local flag,
 * so callers can ask which executor they are on, and each task renames its thread while it runs.
 * Tasks wrap their exceptions; afterExecute then reads the finished future and rethrows the cause
 * on the worker thread.
 */
package co.prisator.hbmx.tasks;

import co.prisator.hbmx.HbmxException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager {

    private static final Logger Log = LoggerFactory.getLogger(TaskManager.class);
    /**
     * Thread-name suffix for the marker task that waitForPendingOnPriorityQueue queues.
     */
    private static final String WAIT_ON_PRIORITY_QUEUE_NAME = "Wait on priority queue";
    /**
     * Set only by getInstance, under the class lock.
     */
    private static TaskManager _instance;

    /**
     * These default factories make the raw threads; the inner factory classes wrap them to set the
     * thread-local flags and prefix the names.
     */
    private final ThreadFactory _priorityQueueThreadFactory = Executors.defaultThreadFactory();
    private final ThreadFactory _taskPoolThreadFactory = Executors.defaultThreadFactory();
    /**
     * Instance fields, not static, because the inner factories need this manager's thread-locals.
     */
    private final ExecutorService _priorityQueue = new PrioritySingleThreadExecutor(new PriorityQueueThreadFactory());
    private final ExecutorService _taskPool = new PooledTaskExecutor(new TaskPoolThreadFactory());
    /**
     * False on every thread until a priority-queue thread sets it at start. It is never reset,
     * because those threads run only that executor's work.
     */
    private final ThreadLocal<Boolean> _onPriorityQueue = new ThreadLocal<Boolean>() {
        @Override public Boolean initialValue() { return false; }
    };
    private final ThreadLocal<Boolean> _onTaskPool = new ThreadLocal<Boolean>() {
        @Override public Boolean initialValue() { return false; }
    };

    private TaskManager() {}

    public boolean isRunningOnPriorityQueue() {
        return _onPriorityQueue.get();
    }

    public boolean isRunningOnTaskPool() {
        return _onTaskPool.get();
    }

    /**
     * Blocks until a no-op marker at the given priority has run. Every task already queued at this
     * priority or higher runs first, but lower-priority tasks queued earlier may still be waiting.
     * Must not be called from the priority-queue thread: its only thread would be waiting, so the
     * marker could never run.
     */
    public void waitForPendingOnPriorityQueue(int priority)
    {
        final CountDownLatch latch = new CountDownLatch(1);
        TaskManager.getInstance().runOnPriorityQueue(latch::countDown, WAIT_ON_PRIORITY_QUEUE_NAME, priority);
        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
            Log.warn("Interrupted during waitForPendingOnPriorityQueue", e);
            // Restores the interrupt flag for the caller; the method then returns even though the
            // marker may not have run.
            Thread.currentThread().interrupt();
        }
    }

    public void runOnPriorityQueue(final Runnable runnable, final String name, int priority) {
        // Must be a PriorityRunnable, because PrioritySingleThreadExecutor.newTaskFor casts each
        // submitted runnable to read its priority.
        _priorityQueue.submit(new PriorityRunnable(priority) {
            @Override public void run() {
                Thread thread = Thread.currentThread();
                final String originalName = thread.getName();
                try {
                    // A null name leaves the thread name as is; the finally block restores the
                    // original either way, so the next task does not inherit a suffix.
                    if (name != null) {
                        thread.setName(originalName + " " + name);
                    }
                    runnable.run();
                } catch (HbmxException ex) {
                    throw ex;
                } catch (Throwable e) {
                    Log.error("Error on priority queue", e);
                    throw new TaskRuntimeException(originalName, e);
                } finally {
                    thread.setName(originalName);
                }
            }
        });
    }

    public void runOnTaskPool(final Runnable runnable, final String taskName) {
        // Built before submission, because only here is the caller's stack available; the worker
        // thread's stack would show only executor frames.
        final Throwable calledBy = new Throwable();
        _taskPool.submit(() -> {
            Thread thread = Thread.currentThread();
            final String originalName = thread.getName();
            try {
                if (taskName != null) {
                    thread.setName(originalName + " " + taskName);
                }
                runnable.run();
            }
            // Errors/exceptions (throwables) will be caught at first and then rethrown to deliver
            // appropriate StackTrace for the call (at line above).
            catch (Throwable e) {
                // The original throwable stays reachable as the cause, while the trace points at
                // the submitting call.
                RuntimeException e2 = new RuntimeException(e);
                e2.setStackTrace(calledBy.getStackTrace());
                throw e2;
            } finally {
                thread.setName(originalName);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized TaskManager getInstance() {
        if (_instance == null) {
            _instance = new TaskManager();
        }
        return _instance;
    }

    /**
     * Gives each pool thread a "Task pool - " name prefix and sets the pool flag on it.
     */
    public final class TaskPoolThreadFactory implements ThreadFactory {
        private TaskPoolThreadFactory() {}

        @Override public Thread newThread(final Runnable runnable) {
            Thread thread = _taskPoolThreadFactory.newThread(() -> {
                // Set inside the new thread's own runnable, because a ThreadLocal value belongs to
                // the thread that sets it; setting it in newThread would mark the creating thread
                // instead.
                _onTaskPool.set(true);
                runnable.run();
            });
            thread.setName("Task pool - " + thread.getName());
            return thread;
        }
    }

    public final class PriorityQueueThreadFactory implements ThreadFactory {
        private PriorityQueueThreadFactory() {}

        @Override public Thread newThread(final Runnable runnable) {
            Thread thread = _priorityQueueThreadFactory.newThread(() -> {
                _onPriorityQueue.set(true);
                runnable.run();
            });
            thread.setName("Priority queue - " + thread.getName());
            return thread;
        }
    }

    /**
     * Called after the task has finished, so get returns at once. A task's exception arrives
     * wrapped in ExecutionException, and its cause is rethrown on the worker thread. Cancellation
     * is only logged, and an interrupt restores the flag.
     */
    private static void checkFutureForException(Future<?> future) {
        try {
            future.get();
        } catch (ExecutionException e) {
            throw (RuntimeException) e.getCause();
        } catch (CancellationException e) {
            Log.debug("task CancellationException");
        } catch (InterruptedException e) {
            // Restore interrupted state...
            Thread.currentThread().interrupt();
        }

    }

    public static class PrioritySingleThreadExecutor extends ThreadPoolExecutor {
        public PrioritySingleThreadExecutor(final ThreadFactory threadFactory) {
            // Single thread; the keep-alive time is irrelevant because the one core thread is always kept
            super(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), threadFactory);
        }

        /**
         * Replaces the default FutureTask with a comparable one, so the priority queue can order
         * entries. submit(Runnable) reaches here with a null value, and any runnable that is not a
         * PriorityRunnable fails the cast.
         */
        @Override public <T> RunnableFuture<T> newTaskFor(final Runnable runnable, T value) {
            return new PriorityFutureTask<>((PriorityRunnable) runnable, value,
                                            ((PriorityRunnable) runnable).getPriority());
        }

        @Override public void afterExecute(Runnable runnable, Throwable t) {
            super.afterExecute(runnable, t);
            // For tasks run through submit, t is null, because FutureTask captures their
            // exceptions; reading the future brings them back out.
            if (t == null && runnable instanceof Future<?>) {
                checkFutureForException((Future<?>) runnable);
            }
        }
    }

    public static class PooledTaskExecutor extends ThreadPoolExecutor {
        public PooledTaskExecutor(ThreadFactory threadFactory) {
            // Default thread pool definition
            super(0,
                  Integer.MAX_VALUE,
                  60L,
                  TimeUnit.SECONDS,
                  new SynchronousQueue<>(),
                  threadFactory);
        }

        @Override public void afterExecute(Runnable runnable, Throwable t) {
            super.afterExecute(runnable, t);
            if (t == null && runnable instanceof Future<?>) {
                checkFutureForException((Future<?>) runnable);
            }
        }
    }

    public static final class PriorityFutureTask<T> extends FutureTask<T>
            implements Comparable<PriorityFutureTask<T>> {

        /**
         * Shared by all tasks, so equal priorities keep the order in which they were submitted.
         */
        private static final AtomicLong _globalIndex = new AtomicLong(0);

        private final int _priority;
        private final long _index;

        public PriorityFutureTask(
                final Runnable runnable,
                final T value,
                final int priority
        ) {
            // initialize the parent class
            super(runnable, value);

            // Maintain the priority
            _priority = priority;

            // Determine the execution index
            _index = _globalIndex.getAndIncrement();
        }

        public long getIndex() {
            return _index;
        }

        public int getPriority() {
            return _priority;
        }

        // Higher priority first, then in submission order
        @Override public int compareTo(final PriorityFutureTask<T> o) {
            // Example: this task has priority 2 and the other has 5, giving 3. A positive result
            // sorts this task after the other, so the 5 reaches the queue head first.
            int difference = o.getPriority() - _priority;
            if (difference != 0) {
                return difference;
            }
            // For equal priorities, an earlier index gives a negative result and runs first.
            // Example: indexes 7 and 9 give -2.
            return (int) (_index - o.getIndex());
        }
    }

    /**
     * Carries the priority that newTaskFor reads; runOnPriorityQueue subclasses it anonymously for
     * each task.
     */
    public abstract static class PriorityRunnable implements Runnable {
        private final int _priority;

        public PriorityRunnable(int priority) {
            _priority = priority;
        }

        public int getPriority() { return _priority; }

        @Override
        public abstract void run();
    }
}
