/*
 * Reacts to the two broadcast actions that sendTestInvites registers it for, reporting each sent
 * invite and then the end of the batch. Each progress broadcast updates the on-screen counter and
 * reports the recipient through SendProgressTask. The completion broadcast hides progress, reports
 * the finished run through CompleteSmsTask, and shows an alert whose OK button triggers cleanup.
 * senderPhone is fixed at construction and reused by both server tasks.
 */
package co.prisator.marcopolo.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.b.e_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.DevUtils;

class InvitesSentReceiver extends BroadcastReceiver {
    final TestClientSmsFeature feature;
    final String senderPhone;

    InvitesSentReceiver(final TestClientSmsFeature feature,
                        final String senderPhone) {
        this.feature = feature;
        this.senderPhone = senderPhone;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        DevUtils.AssertMainThread();

        if (intent.getAction().equals("INVITES_SENT_PROGRESS_ACTION")) {
            // Missing count extras fall back to 0, so a bare intent shows "Sent invite 0 of 0".
            final int numSent = intent.getIntExtra("NUM_SENT_DATA", 0);
            final int numTotal = intent.getIntExtra("NUM_TOTAL_DATA", 0);
            final String message = intent.getStringExtra("MESSAGE_DATA");
            final String recipPhone = intent.getStringExtra("RECIPIENT_PHONE");

            String inviteId = feature.parseInviteId(message);

            feature.showProgress("Sent invite " + numSent + " of " + numTotal);

            new SendProgressTask(this, inviteId, recipPhone).submit();

        } else if (intent.getAction().equals("INVITES_SENT_COMPLETE_ACTION")) {
            e_2.a(feature).a(this);

            feature.hideProgress();

            String msg = "Invites finished sending from " + User.currentUser().getPhone();
            // The note only announces the deletion. The user is actually removed by DeleteUserTask
            // when the activity is destroyed.
            if (feature.isTestUser()) {
                msg += ". Deleting test user.";
            }

            new CompleteSmsTask(this).submit();

            DialogBuilder.showAlert(
                    feature,
                    "Test SMS",
                    msg,
                    feature.getString(R.string.ok),
                    null,
                    new DialogOkListener(this),
                    null, null, null
            );
        }
    }
}
