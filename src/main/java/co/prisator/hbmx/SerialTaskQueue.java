/*
 * Runs work one item at a time on one named background thread: plain Runnables, RunnableIntf
 * tasks, Callables wrapped as Task, and delayed or recurring jobs. Every wrapper renames the
 * thread and sets the _onTaskPool thread-local that isRunningOnQueue and QueueTask read. It
 * rethrows any failure as SerialQueueRuntimeException inside a runnable given to
 * PlatformUtils.runOnMain. Only the two immediate submit methods raise _pending before queuing and
 * lower it when done; await() reads that count to return at once or to queue a latch task behind
 * the work.
 */
package co.prisator.hbmx;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import co.prisator.hbmx.tasks.SerialQueueRuntimeException;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("UnnecessaryLocalVariable")
public final class SerialTaskQueue implements SerialQueueIntf {
    @NonNull private final String _name;
    /**
     * A single thread, so immediate work runs one item at a time in submission order, and delayed
     * or recurring jobs share that same thread.
     */
    @NonNull private final ScheduledExecutorService _executor;
    /**
     * Set to true by each wrapper on the executor thread and never reset; other threads see the
     * initial value from PlatformUtils.createBooleanThreadLocal.
     */
    @NonNull private final ThreadLocal<Boolean> _onTaskPool;
    /**
     * Counts submit() calls whose task has not finished yet. Delayed and recurring tasks are not
     * counted, so await() does not wait for them.
     */
    @NonNull private final AtomicInteger _pending;

    public SerialTaskQueue(@NonNull String name) {
        _name = name;
        _executor = Executors.newSingleThreadScheduledExecutor();
        _onTaskPool = PlatformUtils.createBooleanThreadLocal();
        _pending = new AtomicInteger(0);
    }

    public boolean isRunningOnQueue() {
        return _onTaskPool.get();
    }

    public void assertRunningOnQueue() {
        if (!isRunningOnQueue()) throw new AssertionError("Not running on task queue");
    }

    public void assertNotRunningOnQueue() {
        if (isRunningOnQueue()) throw new AssertionError("Running on task queue");
    }

    /**
     * The wrapper catches every Throwable, so the returned Future never completes exceptionally;
     * failures surface only through the main-thread rethrow.
     */
    public Future<?> submit(@NonNull @WorkerThread Runnable runnable) {
        _pending.incrementAndGet();
        return _executor.submit(() -> {
            try {
                Thread thread = Thread.currentThread();
                thread.setName(_name);
                _onTaskPool.set(true);
                runnable.run();
            }
            catch (Throwable e) {
                PlatformUtils.runOnMain(() -> {
                    throw new SerialQueueRuntimeException(_name, e);
                });
            }
            finally {
                // The count drops when a task ends, so zero means no submitted task is running.
                _pending.decrementAndGet();
            }
        });
    }

    @Override
    public void submit(RunnableIntf runnable) {
        _pending.incrementAndGet();
        _executor.submit(() -> {
            try {
                Thread thread = Thread.currentThread();
                // A null runnable fails at getName() inside the try and is reported like any other
                // failure.
                thread.setName(_name + "-" + runnable.getName());
                _onTaskPool.set(true);
                runnable.run();
                // Skipped when run() throws, which leaves the task's name on the thread until the
                // next wrapper renames it; run()'s boolean result is ignored.
                thread.setName(_name);
            }
            catch (Throwable e) {
                PlatformUtils.runOnMain(() -> {
                    throw new SerialQueueRuntimeException(_name, e);
                });
            }
            finally {
                _pending.decrementAndGet();
            }
        });
    }

    /**
     * Binds a Task to this queue: the intended-thread check is isRunningOnQueue, and
     * runOnIntendedThread goes through submit(Runnable), so that work counts toward _pending.
     */
    public abstract class QueueTask<T> extends Task<T> {
        private QueueTask() {
        }

        @Override
        public boolean isRunningOnIntendedThread() {
            return isRunningOnQueue();
        }

        @Override
        public void runOnIntendedThread(@NonNull Runnable runnable) {
            SerialTaskQueue.this.submit(runnable);
        }
    }

    @NonNull
    public <T> Task<T> buildTask(@NonNull Callable<T> callable) {
        return new QueueTask<T>() {
            @Override
            @SuppressLint("OverridingDeprecatedMember")
            public T access() {
                try {
                    return callable.call();
                } catch(Exception e) {
                    PlatformUtils.runOnMain(() -> {
                        throw new SerialQueueRuntimeException(_name, e);
                    });
                    // Only Exception is caught: an Error escapes access(), while a caught
                    // exception is handed to runOnMain and the task's value becomes null.
                    return null;
                }
            }
        };
    }

    @NonNull
    public <T> TaskObservable<T> submitTask(@NonNull @WorkerThread Callable<T> callable) {
        return buildTask(callable).submit();
    }

    @Override
    public void submitAfter(RunnableIntf runnable, @NonNull Duration duration) {
        // The Future is dropped, so this job cannot be cancelled; toMillis truncates, e.g. a 1.9
        // ms delay becomes 1 ms.
        _executor.schedule(() -> {
            try {
                Thread thread = Thread.currentThread();
                thread.setName(_name + "-" + runnable.getName());
                _onTaskPool.set(true);
                runnable.run();
                thread.setName(_name);
            }
            catch (Throwable e) {
                PlatformUtils.runOnMain(() -> {
                    throw new SerialQueueRuntimeException(_name, e);
                });
            }
        }, duration.toMillis(), TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings({"unused"})
    public Future<?> submitAfter(@NonNull Runnable runnable, @NonNull Duration duration) {
        return _executor.schedule(() -> {
            try {
                Thread thread = Thread.currentThread();
                thread.setName(_name);
                _onTaskPool.set(true);
                runnable.run();
            } catch (Throwable e) {
                PlatformUtils.runOnMain(() -> {
                    throw new SerialQueueRuntimeException(_name, e);
                });
            }
        }, duration.toMillis(), TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unused")
    public Future<?> submitRecurring(@NonNull Runnable runnable, @NonNull Duration initialDelay, @NonNull Duration repeatInterval) {
        // Catching here keeps the schedule alive, since a periodic task that throws gets no
        // further runs. Runs never overlap on the single thread, and an interval under 1 ms
        // truncates to 0, which scheduleAtFixedRate rejects.
        return _executor.scheduleAtFixedRate(() -> {
            try {
                Thread thread = Thread.currentThread();
                thread.setName(_name);
                _onTaskPool.set(true);
                runnable.run();
            } catch (Throwable e) {
                PlatformUtils.runOnMain(() -> {
                    throw new SerialQueueRuntimeException(_name, e);
                });

            }
        }, initialDelay.toMillis(), repeatInterval.toMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void shutdown() {
        // Work already queued still runs; later submits are rejected by the executor.
        _executor.shutdown();
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    @NonNull
    public TaskObservable<Void> await() {
        if (_pending.get() == 0) {
            return Task.empty();
        }
        else {
            return Task.submit(() -> {
                CountDownLatch latch = new CountDownLatch(1);
                // The latch task joins the back of the single-thread queue, so it runs after all
                // immediate work submitted before it; e.g. with two tasks pending it runs third,
                // opens the latch, and the callable then returns null.
                submit(latch::countDown);
                try {
                    // An interrupt ends the wait early with the same null result, so completion
                    // does not prove the queue drained.
                    latch.await();
                }
                catch (InterruptedException ignored) {
                }
                return null;
            });
        }
    }
}
