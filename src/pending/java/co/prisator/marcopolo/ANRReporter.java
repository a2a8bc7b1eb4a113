/*
 * Owns a watchdog built with a 10000 ms timeout (10 seconds in ANR_TIMEOUT_MS), whose field a
 * receives the ANRReporter$1 callback; CommonApplication starts it on foreground and stops it on
 * background.
 */
package co.prisator.marcopolo;

import com.c.a.b_2;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ANRReporter {
    private static final Logger Log = LoggerFactory.getLogger(ANRReporter.class);

    private static final int ANR_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    private b_2 _watchdog;

    public void start() {
        // A new watchdog is built only when there is none or the old one is no longer alive, so
        // repeated start calls keep a single one.
        if (_watchdog == null || !_watchdog.isAlive()) {
            _watchdog = new b_2(ANR_TIMEOUT_MS);
            _watchdog.a = new ANRReporter$1(this);
            _watchdog.start();
        }
    }

    public void stop() {
        if (_watchdog != null) {
            _watchdog.interrupt();
            // Clearing the field lets the next start build a fresh watchdog.
            _watchdog = null;
        }
    }
}
