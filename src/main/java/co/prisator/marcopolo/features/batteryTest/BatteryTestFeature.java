/*
 * Registers the battery test as a flow feature labelled "Battery Test"; invoke starts
 * BatteryTestActivity from the given activity through a BaseActivityLoadIntent.
 */
package co.prisator.marcopolo.features.batteryTest;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.FlowManager;

public class BatteryTestFeature implements FlowManager.Feature {

    @Override
    public String getName() {
        return "Battery Test";
    }

    @Override
    public void invoke(Activity activity) {
        activity.startActivity(new BaseActivityLoadIntent(activity, BatteryTestActivity.class));
    }
}
