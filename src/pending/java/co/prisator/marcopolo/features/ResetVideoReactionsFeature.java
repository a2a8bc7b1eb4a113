/*
 * A FlowManager feature that removes the stored flag marking video reactions onboarding as shown.
 * It then offers a restart, which calls MPApplication.restart when confirmed.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

public class ResetVideoReactionsFeature implements FlowManager.Feature {

    @Override
    public void invoke(Activity activity) {
        PlatformKeyValueStore.getInstance().remove("VIDEO_REACTIONS_ONBOARDING_SHOWN");
        // The key is removed before the dialog appears, so it stays cleared even if the user
        // declines the restart.
        DialogBuilder.showConfirm("Restart?",
                "Video Reactions Onboarding have been reset. Do you want to restart now?", "Kay", "Naw",
                MPApplication::restart, null, null, true);
    }

    @Override
    public String getName() {
        return "Reset Video Reactions Onboarding";
    }
}
