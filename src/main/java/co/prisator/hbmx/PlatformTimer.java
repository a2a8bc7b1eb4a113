package co.prisator.hbmx;

import androidx.annotation.MainThread;

import java.time.Duration;
import java.util.concurrent.Future;

/**
 * Implements a basic timer.
 */
public class PlatformTimer implements TimerIntf {
    /**
     * All PlatformTimer instances share this one static queue, so every timer's callbacks go
     * through the same SerialTaskQueue.
     */
    private static final SerialTaskQueue _timerQueue = new SerialTaskQueue("Timer Queue");

    private Future<?> _future;

    protected Runnable _runnable;
    protected Duration _interval;
    protected boolean _recurring;

    /**
     * Schedule a one-off run.
     */
    public void schedule(Runnable runnable, Duration timeToFire) {
        schedule(runnable, timeToFire, false);
    }

    /**
     * Schedule a one-off run on the main thread.
     */
    public void scheduleOnMain(Runnable runnable, Duration timeToFire) {
        // The delay is counted on the timer queue. Only the callback is handed to the main thread
        // when it fires.
        schedule(() -> PlatformUtils.runOnMain(runnable), timeToFire, false);
    }

    @MainThread // Because recurring might run immediately on the main thread.
    public void scheduleRecurringOnMain(Runnable runnable, Duration timeToFire, boolean runBeforeWaiting) {
        PlatformUtils.AssertMainThread();

        // The first-run flag is false here so that the early run below happens right away on the
        // calling main thread, not later through the queue.
        scheduleRecurring(() -> PlatformUtils.runOnMain(runnable), timeToFire, false);
        if (runBeforeWaiting) {
            runnable.run();
        }
    }

    /**
     * Schedule a recurring call of the runnable.
     * Also allows running the runnable before waiting for the first interval.
     */
    public void scheduleRecurring(Runnable runnable, Duration timeToFire, boolean runFirst) {
        schedule(runnable, timeToFire, true);
        if (runFirst) {
            // The immediate first run goes through the timer queue, not the caller's thread.
            _timerQueue.submit(runnable);
        }
    }

    /**
     * Generically schedule a call, either one-shot or repeating.
     */
    public void schedule(Runnable runnable, Duration interval, boolean recurring) {
        if (_future != null) {
            _future.cancel(false);
        }

        // These are kept so that reset() can restart with the same runnable, interval and mode.
        _runnable = runnable;
        _interval = interval;

        _recurring = recurring;

        startTimer();
    }

    /**
     * Cancel any existing timer.
     */
    @Override
    public void cancel() {
        if (_future != null) {
            _future.cancel(false);
            _future = null;

            // The task reads _runnable under this same monitor, so a run already dequeued sees
            // null and skips the call.
            synchronized (this) {
                _runnable = null;
            }
        }
    }

    /**
     * Reset the interval of a timer with the original one used. This call is _NOT_ thread-safe.
     */
    @Override
    public void reset() {
        // Don't interrupt a task that is already running
        if (_future != null) {
            _future.cancel(false);
        }
        startTimer();
    }

    public void startTimer() {
        // The runnable is read when the task fires, not captured here. Clearing it after cancel()
        // or a one-shot run therefore silences any run still pending.
        Runnable runnable = () -> {
            Runnable gettingRunnable;
            synchronized (this) {
                gettingRunnable = _runnable;
            }

            if (gettingRunnable != null) {
                gettingRunnable.run();

                synchronized (this) {
                    if (!_recurring) {
                        // A one-shot clears its runnable after running. A later reset() then
                        // schedules a fire that does nothing.
                        cleanupRunnable();
                    }
                }
            }
        };

        if (_recurring) {
            // The first fire comes after one interval, then one every interval after that.
            _future = _timerQueue.submitRecurring(runnable, _interval, _interval);
        } else {
            _future = _timerQueue.submitAfter(runnable, _interval);
        }
    }

    /**
     * Called with this class's monitor held.
     */
    public void cleanupRunnable() {
        synchronized (this) {
            _runnable = null;
        }
    }
}
