/*
 * Wraps one Otto Bus created with ThreadEnforcer.MAIN so that callers may register, unregister and
 * post from any thread. Calls already on the main thread go straight to the bus. Calls from other
 * threads are handed to the UI thread as EventBus$1, $2 or $3 runnables, which reach the bus
 * through the package-private _bus field.
 */
package co.prisator.marcopolo;

import co.prisator.marcopolo.utils.ActivityUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton event bus with support for registering on non-UI thread.
 */
public class EventBus {

    private static final Logger Log = LoggerFactory.getLogger(EventBus.class);

    private static EventBus _instance = null;

    final Bus _bus;

    private EventBus() {
        _bus = new Bus(ThreadEnforcer.MAIN);
    }

    public void register(final Object object) {
        // Off the main thread the work is only queued, so the method returns before the bus has
        // acted on the object.
        if (ActivityUtils.isMainThread()) {
            _bus.register(object);
        } else {
            ActivityUtils.runOnUiThread(new EventBus$1(this, object));
        }
    }

    public void unregister(final Object object) {
        if (ActivityUtils.isMainThread()) {
            _bus.unregister(object);
        } else {
            ActivityUtils.runOnUiThread(new EventBus$2(this, object));
        }
    }

    public void post(final Object object) {
        if (ActivityUtils.isMainThread()) {
            _bus.post(object);
        } else {
            ActivityUtils.runOnUiThread(new EventBus$3(this, object));
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EventBus getInstance() {
        if (_instance == null) {
            _instance = new EventBus();
        }

        return _instance;
    }
}
