/*
 * Reference-counts requests to keep the process running. The first increment takes a partial wake
 * lock with a 10-minute timeout and starts KeepAliveJobService. The last decrement stops that job
 * and releases the lock. The counters are static and guarded both by the class monitor and by
 * _keepAliveCountLock. The Service itself only returns START_STICKY and refuses binding.
 */
package co.prisator.marcopolo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import co.prisator.marcopolo.MPApplication;

import java.util.concurrent.TimeUnit;

public class KeepAliveService extends Service {

    private static int _keepAliveCount;
    private static PowerManager.WakeLock _wakeLock;
    private static final Object _keepAliveCountLock = new Object();

    public KeepAliveService() {
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    public static synchronized void incrementKeepAliveCount() {
        Context ctx = MPApplication.getInstance().getApplicationContext();

        synchronized (_keepAliveCountLock) {
            // Only the 0 to 1 transition acts. For example, two callers raise the count to 2 but
            // take the lock and start the job once.
            if (0 == (_keepAliveCount++)) {
                if (null == _wakeLock) {
                    PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
                    String name = KeepAliveService.class.getSimpleName();

                    _wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, name);
                    // Not reference counted, so a single release() frees the lock however many
                    // times acquire() has run.
                    _wakeLock.setReferenceCounted(false);
                }

                // Acquire the wake lock with a 10 minute timeout
                _wakeLock.acquire(TimeUnit.MINUTES.toMillis(10));

                // Start the keep-alive job
                KeepAliveJobService.start(ctx);
            }
        }
    }

    public static synchronized void decrementKeepAliveCount() {
        synchronized (_keepAliveCountLock) {
            // Only the 1 to 0 transition stops the job and releases the lock. A decrement from 0
            // goes to -1, does nothing here, and is reset to 0 below.
            if (0 == (--_keepAliveCount)) {
                // Stop the keep-alive job now that we no longer need it
                KeepAliveJobService.stop();

                // If no one else is requesting keep alive, let's release the wake lock
                if (null != _wakeLock) {
                    _wakeLock.release();
                }
            }

            // Guard against unbalanced decrements
            if (_keepAliveCount < 0) {
                _keepAliveCount = 0;
            }
        }
    }
}
