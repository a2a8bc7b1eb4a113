/*
 * Debug feature that deletes the three stacked-invite preference keys, including the skip list,
 * then offers an immediate restart.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

public class ResetStackedInvitesFeature implements FlowManager.Feature {
    @Override
    public void invoke(final Activity activity) {
        Preferences.getInstance().remove("NUM_STACKED_INVITES_COMPLETED");
        // Deleted outright here, whereas ReappearStackedInvitesFeature rewrites this same key with
        // a backdated time.
        Preferences.getInstance().remove("NUM_STACKED_NOT_NOW_PRESSED_MS");
        Preferences.getInstance().remove("HOME_SCREEN_INVITE_SKIP_LIST");

        // Restart happens only through the listener that calls killAppImmediately; the other
        // choice does nothing further.
        DialogBuilder.showConfirm("Restart?",
                "Stacked invites have been reset. Do you want to restart now?",
                "Kay",
                "Naw",
                (dialog, which) -> PlatformUtils.killAppImmediately(),
                null,
                null,
                true);
    }

    @Override
    public String getName() {
        return "Reset Stacked Invites";
    }
}
