/*
 * Debug feature that calls SettingsBadgeManager.resetAllBadges, with no confirmation dialog and no
 * restart prompt.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.userSettings.badging.SettingsBadgeManager;

public class ResetSettingsBadgeFeature implements FlowManager.Feature {
    @Override
    public void invoke(Activity activity) {
        SettingsBadgeManager.resetAllBadges();
    }

    @Override
    public String getName() {
        return "Reset Settings Badge";
    }
}
