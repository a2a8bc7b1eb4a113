package co.prisator.marcopolo.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps a JobIntentService job running, blocking its worker, until stop() releases the latch.
 */
public class KeepAliveJobService extends JobIntentService {

    private static final Logger Log = LoggerFactory.getLogger(KeepAliveJobService.class);
    // Released by stop() to let the running keep-alive job finish
    private static CountDownLatch _latch;
    private static final Object _latchLock = new Object();
    // Set by stop() and cleared by start(), so a job that runs after stop() returns at once
    private static boolean _stopped;

    @Override
    public void onHandleWork(@NonNull final Intent intent) {
        CountDownLatch latch;
        synchronized (_latchLock) {
            // Only one job waits at a time. A job that runs while another holds the latch returns
            // at once.
            if (_stopped) {
                return;
            } else if (null == _latch) {
                latch = _latch = new CountDownLatch(1);
            } else {
                return;
            }
        }

        // The wait happens outside the lock so that stop() can take the lock and release it.
        try {
            // block until we are stopped
            latch.await();
        } catch (InterruptedException ex) {
            Log.warn("Interrupted waiting for onHandleWork", ex);
        }
    }

    public static void start(final Context context) {
        synchronized (_latchLock) {
            _stopped = false;
        }
        JobIntentService.enqueueWork(
            context,
            KeepAliveJobService.class,
            JobId.KeepAlive.ordinal(),
            new Intent());
    }

    /**
     * Releases the waiting job and clears the latch so the next job creates a fresh one. Jobs
     * that run before the next start() return without waiting.
     */
    public static void stop() {
        synchronized (_latchLock) {
            _stopped = true;
            if (null != _latch) {
                _latch.countDown();
                _latch = null;
            }
        }
    }
}
