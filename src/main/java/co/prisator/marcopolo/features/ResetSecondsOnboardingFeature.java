/*
 * Debug feature that removes five Seconds onboarding preference keys, then asks whether to restart
 * so the cleared state is read fresh.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.Preferences;

public class ResetSecondsOnboardingFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        // Each removal fetches the Preferences singleton again. Removing a key that was never set
        // is part of the same sequence, and the remaining removals still run.
        Preferences.getInstance().remove("HAS_VISITED_SECONDS_TAB");
        Preferences.getInstance().remove("SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW");
        Preferences.getInstance().remove("SECONDS_PLAYBACK_PROMPT_SHOULD_SHOW");
        Preferences.getInstance().remove("SECONDS_ONBOARDING_STAGE");
        Preferences.getInstance().remove("SECONDS_MEDIA_IMPORT_PROMPT_SHOULD_SHOW");

        // Only the listener passed after the labels acts, killing the app immediately. Declining
        // leaves the keys removed for the next start.
        DialogBuilder.showConfirm("Restart?",
                "Seconds Onboarding have been reset. Do you want to restart now?",
                "Kay",
                "Naw",
                (dialog, which) -> PlatformUtils.killAppImmediately(),
                null,
                null,
                true);
    }

    @Override
    public String getName() {
        return "Reset Seconds Onboarding";
    }
}
