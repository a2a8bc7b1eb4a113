/*
 * A debug feature that deletes the current user on a background task after confirmation. It
 * refuses for one fixed phone number. When the root navigation screen is in front, it first resets
 * that screen's configuration.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteUserFeature implements FlowManager.Feature {

    public static final Logger Log = LoggerFactory.getLogger(DeleteUserFeature.class);

    @Override
    public void invoke(Activity activity) {
        DialogBuilder.showConfirm("O rly? Delete user?", (dialog, which) -> {
            User currentUser = User.currentUser();
            // The account with this fixed phone number is protected: it gets an alert and is not
            // deleted.
            if (currentUser.getPhone().equals("+15555550123")) {
                DialogBuilder.showAlert("Silly Rabbit", "Stop deleting your account.");
            } else {
                Activity currentActivity = MPApplication.getInstance().getCurrentActivity();
                // The configuration is reset in the dialog callback, before the deletion task
                // starts.
                if (currentActivity instanceof RootNavigationActivity) {
                    ((RootNavigationActivity) currentActivity).configuration.set(RootNavigationActivity.Configuration.NONE);
                }
                // The task is submitted with no completion handler, so the user sees no result of
                // the deletion.
                new Task<Void>() {
                    @Override
                    public Void access() {
                        // The log line leaves the phone number out.
                        Log.warn("Deleting phone #");
                        ApplicationIntf.getUserManager().deleteUser();
                        return null;
                    }
                }.submit();
            }
        });
    }

    @Override
    public String getName() {
        return "Delete User";
    }
}
