/*
 * A FlowManager feature that shows an alert with an Exit button. Its click handler submits a Task
 * whose access method asks the user manager to mark the current user as lapsed. Nothing else
 * happens on the Activity side.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

public class LapsedUserFeature implements FlowManager.Feature {

    @Override
    public void invoke(Activity activity) {
        DialogBuilder.showAlert(
                MPApplication._instance.getCurrentActivity(),
                "Set User Lapsed",
                "Shutting down app.  You'll be prompted to log in again next time you start.",
                "Exit",
                null,
                (dialog, which) ->
                        new Task<Void>() {
                            // Task<Void> must return a value, so access returns null once
                            // makeUserLapsed has run.
                            @Override
                            public Void access() {
                                ApplicationIntf.getUserManager().makeUserLapsed();
                                return null;
                            }
                        }.submit(),
                null,
                null,
                null);

    }

    @Override
    public String getName() {
        return "Set User Lapsed ";
    }
}
