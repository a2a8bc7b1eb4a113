/*
 * Debug feature that resets the "update email shown" preference to false and offers an immediate
 * restart.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

public class ResetUpdateEmailFeature implements FlowManager.Feature {
    @Override
    public void invoke(final Activity activity) {
        // Writes an explicit false instead of removing the key, so the stored flag exists with a
        // false value afterward.
        Preferences.getInstance().setBoolean("UPDATE_EMAIL_ADDRESS_DIALOG_SHOWN", false);
        // Only the listener given after the button labels kills the app; otherwise the new value
        // is picked up on the next start.
        DialogBuilder.showConfirm("Restart?",
                                  "Update email has been reset. Do you want to restart now?",
                                  "Kay",
                                  "Naw",
                                  (dialog, which) -> PlatformUtils.killAppImmediately(),
                                  null,
                                  null,
                                  true);
    }

    @Override
    public String getName() {
        return "Reset Update Email Prompt";
    }
}
