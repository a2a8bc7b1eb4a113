/*
 * Wraps one Otto Bus, created with main-thread enforcement, as a lazily created process-wide
 * singleton. register, unregister and post call the bus directly when already on the main thread.
 * Otherwise they hand the same call to PlatformUtils.runOnMain.
 */
package co.prisator.hbmx;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An instance wrapper for Otto Bus to simplify using a single one across the application lifecycle.
 */
public class EventBus {
    private static final Logger Log = LoggerFactory.getLogger(EventBus.class);

    private final Bus _bus;

    private static EventBus _instance;

    private EventBus() {
        _bus = new Bus(ThreadEnforcer.MAIN);
    }

    public void register(Object object) {
        if (PlatformUtils.isRunningOnMain()) {
            _bus.register(object);
        } else {
            PlatformUtils.runOnMain(() -> _bus.register(object));
        }
    }

    public void unregister(Object object) {
        if (PlatformUtils.isRunningOnMain()) {
            _bus.unregister(object);
        } else {
            PlatformUtils.runOnMain(() -> _bus.unregister(object));
        }
    }

    public void post(Object event) {
        if (PlatformUtils.isRunningOnMain()) {
            _bus.post(event);
        } else {
            PlatformUtils.runOnMain(() -> _bus.post(event));
        }
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still get a single
     * instance.
     */
    public static synchronized EventBus getInstance() {
        if (_instance == null) {
            _instance = new EventBus();
        }

        return _instance;
    }
}
