package co.prisator.marcopolo.utils.anr;

import android.app.Activity;
import android.os.Debug;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import co.prisator.hbmx.AnrRuntimeException;
import co.prisator.hbmx.BaseIntf;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;

import java.util.concurrent.TimeUnit;

/**
 * ANRReporter
 * <p>
 * Starts a watchdog with a 10-second timeout that watches the main thread.
 * If the application does not progress on the main thread for 10 seconds
 * while in the foreground, an "Application Not Responding" exception is thrown.
 */
public final class ANRReporter {
    private static final int ANR_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    @Nullable
    private ANRWatchDog _watchdog;

    @MainThread
    public void start() {
        // Calling start() again while the watchdog thread is still alive does nothing. A stopped
        // or dead watchdog is replaced by a new one.
        if (_watchdog != null && _watchdog.isAlive()) {
            return;
        }
        _watchdog = new ANRWatchDog(ANR_TIMEOUT_MS)
                .setANRListener(e -> {
                    // Hangs while in the background or while waiting for a debugger are ignored
                    // and the app keeps running.
                    if (MPApplication
                            .getInstance()
                            .isInForeground() && !Debug.waitingForDebugger()) {
                        Activity activity = MPApplication.getInstance().getCurrentActivity();
                        String message = "ANR - Application Not Responding";
                        if (activity != null) {
                            message = message + " - Activity: " + activity.getClass().getSimpleName();
                            if (activity instanceof BaseActionBarActivity) {
                                message = message + " UIConfig: " + ((BaseActionBarActivity) activity)
                                        .describeUIConfiguration();
                            }
                        }
                        // The hang is recorded through BaseIntf before the exception is thrown.
                        BaseIntf.didHang();
                        throw new AnrRuntimeException(message,
                                activity != null ? activity.getClass().getSimpleName() : null, e);
                    }
                });
        _watchdog.setReportMainThreadOnly();
        _watchdog.start();
    }

    @MainThread
    public void stop() {
        if (_watchdog != null) {
            // The reference is dropped after interrupting, so a later start() creates a fresh
            // watchdog even while the interrupted thread is still ending.
            _watchdog.interrupt();
            _watchdog = null;
        }
    }


}
