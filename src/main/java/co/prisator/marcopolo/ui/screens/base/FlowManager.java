/*
 * Holds one mutable network throttle setting, which starts at FULLSPEED and is read and replaced
 * through a getter and setter, and declares a Feature interface that pairs a name with an action
 * run against an activity.
 */
package co.prisator.marcopolo.ui.screens.base;

import android.app.Activity;

import co.prisator.hbmx.mp.TransmissionSpeed;

public class FlowManager {
    public interface Feature {
        void invoke(Activity activity);
        String getName();
    }

    // Stores the last-set network throttle.
    public TransmissionSpeed _networkThrottle = TransmissionSpeed.FULLSPEED;

    public FlowManager() {
    }

    public TransmissionSpeed getNetworkThrottle() {
        return _networkThrottle;
    }

    /**
     * Stores the argument exactly as given, null included, with no check.
     */
    public void setNetworkThrottle(TransmissionSpeed transmissionSpeed) {
        _networkThrottle = transmissionSpeed;
    }
}
