/*
 * A debug feature that shows a dialog, then sleeps for 30 seconds inside the dialog's action
 * callback, so the thread running that callback stops responding.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

public class ForceANRFeature implements FlowManager.Feature {

    @Override
    public void invoke(Activity activity) {
        // The dialog goes on the application's current activity, not the activity passed to
        // invoke.
        DialogBuilder.showAlert(MPApplication.getInstance().getCurrentActivity(),
                "Force ANR",
                "Tap ok and the app will stop responding.  It should crash about 10 seconds later.",
                "GO!",
                null,
                (dialog, which) -> {
                    // An interrupted sleep is swallowed, so the block just ends early.
                    try {
                        Thread.sleep(30000);
                    } catch (Exception e) {
                    }
                },
                null,
                null,
                null);
    }

    @Override
    public String getName() {
        return "Force ANR";
    }
}
