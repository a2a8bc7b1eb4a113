/*
 * Debug feature that backdates the stored stacked-invite "not now" time by just over five days and
 * then offers an immediate restart. Unlike ResetStackedInvitesFeature, it keeps the key and only
 * rewrites its value.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

import java.util.concurrent.TimeUnit;

public class ReappearStackedInvitesFeature implements FlowManager.Feature {
    @Override
    public void invoke(final Activity activity) {
        final Preferences preferences = Preferences.getInstance();

        // The extra 1 ms makes the stored time strictly more than five days old. For example, with
        // now = 1,000,000,000 ms and 5 days = 432,000,000 ms, the stored value is 567,999,999.
        preferences.setLong("NUM_STACKED_NOT_NOW_PRESSED_MS", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5) - 1L);

        // The listener passed after the button labels kills the app at once. The other listener is
        // null, so the preference change simply waits for the next start.
        DialogBuilder.showConfirm("Restart?",
                                  "Stacked invites have been reappeared. Do you want to restart now?",
                                  "Kay",
                                  "Naw",
                                  (dialog, which) -> PlatformUtils.killAppImmediately(),
                                  null,
                                  null,
                                  true);
    }

    @Override
    public String getName() {
        return "Reappear Stacked Invites";
    }
}
