/*
 * Debug feature that opens NetworkDebugActivity from the given activity through a
 * BaseActivityLoadIntent.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.debug.NetworkDebugActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkDebugFeature implements FlowManager.Feature {
    private static final Logger Logger = LoggerFactory.getLogger(NetworkDebugFeature.class);

    @Override
    public void invoke(Activity activity) {
        // The intent is built from the passed activity, which also starts it, so the new screen
        // launches on top of the caller.
        BaseActivityLoadIntent i = new BaseActivityLoadIntent(activity, NetworkDebugActivity.class);
        activity.startActivity(i);
    }

    @Override
    public String getName() {
        return "Network Debug";
    }
}
