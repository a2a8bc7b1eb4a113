/*
 * A debug feature that moves a freshly registered user's account age back by a chosen number of
 * days. invoke shows a single-choice dialog of 2, 7 or 10 days. Picking one runs a background task
 * that sets the user age and shifts each invited user's invite-sent time back by the same change.
 * The task then reports success or failure on the main thread.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AgeUserFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        // Aging is refused for logins; only a session started by a new signup goes on.
        if (!ApplicationIntf.getUserManager().didLoginAsNewUser()) {
            DialogBuilder.showAlert("Age User", "Only supported for new signups, not logins");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Age User");

        final Integer[] intervals = { 2, 7, 10 };
        final List<String> strings = new ArrayList<>();
        for (Integer interval : intervals) {
            strings.add(interval + " days");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, strings);
        // Passing -1 starts with no item checked. which indexes intervals directly, which stays in
        // step with strings because both are built from the same array.
        builder.setSingleChoiceItems(adapter, -1, (DialogInterface dialog, int which) -> {
            dialog.dismiss();
            final int ageDays = intervals[which];
            new Task<Boolean>() {
                @Override
                public Boolean access() {
                    // The previous delta is read before setUserAge changes it, so adjustSec is
                    // only the extra shift.
                    long currentSecDelta = ApplicationIntf.getUserManager().getUserAgeDelta();
                    long ageAmountSec = TimeUnit.DAYS.toSeconds(ageDays);
                    if (!ApplicationIntf.getUserManager().setUserAge(ageAmountSec)) {
                        return false;
                    }
                    // Only the difference moves the invites. For example, with a previous delta of
                    // 172800 s and 7 days (604800 s) chosen, invites move back 432000 s.
                    long adjustSec = ageAmountSec - currentSecDelta;
                    List<User> invitedUsers = User.queryInvitedUsers().get();
                    for (User user : invitedUsers) {
                        long inviteSentAtSec = user.getInviteSentAtSec();
                        // Invites with no recorded send time (zero or less) are left as they are.
                        if (inviteSentAtSec > 0) {
                            user.setInviteSentAtSec(inviteSentAtSec - adjustSec);
                            user.update();
                        }
                    }
                    return true;
                }
            }.submit().completeOnMain(
                    (Boolean aBoolean) -> {
                        DialogBuilder.showAlert("Age User", aBoolean ? "Success" : "Failed");
                    });
        });

        builder.show();
    }

    @Override
    public String getName() {
        return "Age User";
    }
}
