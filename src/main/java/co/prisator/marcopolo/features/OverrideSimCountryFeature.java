/*
 * Debug feature that opens SimCountryOverrideActivity from the given activity through a
 * BaseActivityLoadIntent, listed under "Override SIM Country".
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.debug.SimCountryOverrideActivity;

public class OverrideSimCountryFeature implements FlowManager.Feature {
    @Override
    public void invoke(Activity activity) {
        activity.startActivity(new BaseActivityLoadIntent(activity, SimCountryOverrideActivity.class));
    }

    @Override
    public String getName() {
        return "Override SIM Country";
    }
}
