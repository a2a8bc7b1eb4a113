/*
 * Debug feature that opens PhoneCodeLengthOverrideActivity from the given activity through a
 * BaseActivityLoadIntent, listed under "Override Phone Code Length".
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.debug.PhoneCodeLengthOverrideActivity;

public class OverridePhoneCodeLengthFeature implements FlowManager.Feature {
    @Override
    public void invoke(Activity activity) {
        activity.startActivity(new BaseActivityLoadIntent(activity, PhoneCodeLengthOverrideActivity.class));
    }

    @Override
    public String getName() {
        return "Override Phone Code Length";
    }
}
