/*
 * Debug feature that shows a confirmation alert on the application's current activity rather than
 * the activity passed in. The listener given with the "Exit" label submits a Task that calls the
 * user manager's logout.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

public class LogoutFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        DialogBuilder.showAlert(MPApplication.getInstance().getCurrentActivity(),
                                "Logout",
                                "Shutting down app.  You'll be prompted to log in again next time you start.",
                                "Exit",
                                null,
                                (dialogInterface, i) -> new Task<Void>() {
                                    @Override
                                    public Void access() {
                                        ApplicationIntf.getUserManager().logout();
                                        // Task<Void> still requires a return value, so null is the
                                        // only possible result here.
                                        return null;
                                    }
                                }.submit(),
                                null,
                                null,
                                null);
    }

    @Override
    public String getName() {
        return "Logout";
    }
}
