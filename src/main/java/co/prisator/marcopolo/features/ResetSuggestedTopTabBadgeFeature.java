/*
 * Debug feature that empties the suggested-chats skip list, moves the suggested top tab's last
 * view time thirty days into the past, and then offers an immediate restart.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class ResetSuggestedTopTabBadgeFeature implements FlowManager.Feature {
    @Override
    public void invoke(final Activity activity) {
        final Preferences preferences = Preferences.getInstance();

        // An empty set is stored in place of the key rather than removing it.
        preferences.setObject("HOME_SUGGESTED_CHATS_SKIP_LIST", new HashSet<>());
        // Thirty days is 2,592,000,000 ms, which exceeds the int range. TimeUnit returns a long,
        // so the subtraction from currentTimeMillis does not overflow.
        preferences.setLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));

        // The restart listener kills the app at once; declining keeps both new values for the next
        // launch.
        DialogBuilder.showConfirm("Restart?",
                                  "Suggested top tab badge has been reset. Do you want to restart now?",
                                  "Kay",
                                  "Naw",
                                  (dialog, which) -> PlatformUtils.killAppImmediately(),
                                  null,
                                  null,
                                  true);

    }

    @Override
    public String getName() {
        return "Reset Suggested Top Tab Badge";
    }
}
