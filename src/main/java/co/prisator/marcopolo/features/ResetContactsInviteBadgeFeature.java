/*
 * Debug feature that clears the contacts-invite badge flag, backdates the suggested tab's last
 * open time by seven days, and then offers an immediate restart.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

import java.util.concurrent.TimeUnit;

public class ResetContactsInviteBadgeFeature implements FlowManager.Feature {
    @Override
    public void invoke(final Activity activity) {
        final Preferences preferences = Preferences.getInstance();

        // Removing the key, rather than writing false, leaves the flag unset.
        preferences.remove("INVITE_CONTACT_SUGGESTED_SHOULD_BADGE");
        // Seven days is 604,800,000 ms. TimeUnit returns a long, so the subtraction stays in long
        // arithmetic.
        preferences.setLong("INVITE_CONTACT_TAB_SUGGESTED_LAST_OPEN_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7));

        // Choosing the option with the restart listener kills the process. The null listener
        // leaves the new values to take effect on the next launch.
        DialogBuilder.showConfirm("Restart?",
                                  "Contacts invite badge has been reset. Do you want to restart now?",
                                  "Kay",
                                  "Naw",
                                  (dialog, which) -> PlatformUtils.killAppImmediately(),
                                  null,
                                  null,
                                  true);
    }

    @Override
    public String getName() {
        return "Reset Contacts Invites Badge";
    }
}
