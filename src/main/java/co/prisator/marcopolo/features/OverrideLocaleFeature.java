/*
 * Debug feature that opens LocaleOverrideActivity from the given activity through a
 * BaseActivityLoadIntent, listed under "Override Locale".
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.debug.LocaleOverrideActivity;

public class OverrideLocaleFeature implements FlowManager.Feature {

    @Override
    public void invoke(Activity activity) {
        activity.startActivity(new BaseActivityLoadIntent(activity, LocaleOverrideActivity.class));
    }

    @Override
    public String getName() {
        return "Override Locale";
    }
}
