/*
 * Runs one test send: it validates the message typed in the activity, settles the run ID, asks the
 * REST API for test phone numbers and sends client SMS invites to them. UI changes are posted
 * through ActivityUtils.runOnUiThread. The chosen receipt and delay settings are written as
 * preference overrides, which the activity's cleanup later removes. The tester phone is returned
 * on every path that reaches a return, so the completion handler gets a result either way.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.XIDUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class SendTask extends Task<String> {

    final TestClientSmsFeature feature;
    final String senderPhone;

    SendTask(final TestClientSmsFeature feature,
             final String senderPhone) {
        this.feature = feature;
        this.senderPhone = senderPhone;
    }

    @Override
    public String access() {
        String msg = feature._msg.getText().toString();

        if (!feature.validateMessage(msg)) {
            ActivityUtils.runOnUiThread(new InvalidMessageRunnable(this, msg));
            // An invalid message stops here, before any run ID or preference is touched.
            return feature._testerPhone;
        }
        // A fresh 10-character ID is made when setup supplied none or a previous send already used
        // the current one. After setup gives an ID, the first send keeps it; because _lastRunId is
        // then set, every later send replaces it.
        if (feature._runId == null || feature._lastRunId != null) {
            feature._runId = XIDUtils.createXID().substring(0,10);
            msg = feature.replaceInviteId(msg,feature._runId);
            ActivityUtils.runOnUiThread(new SetMessageRunnable(this, msg));
        }
        feature._lastRunId = feature._runId;

        boolean registerForInvitesSent = feature._sentReceipt.isChecked();
        boolean registerForInvitesDeliver = feature._deliveryReceipt.isChecked();
        boolean updateStatus = feature._updateStatus.isChecked();
        // The box holds whole seconds, so "2" becomes 2000 ms. Non-numeric text makes
        // Long.parseLong throw a NumberFormatException.
        int delayInMs = (int)TimeUnit.SECONDS.toMillis(Long.parseLong(feature._delayInSec.getText().toString()));

        String errorMsg = null;
        List<String> smsTestNumbers = MPHbmx.getRestApi().getSmsTestNumbers(
                feature._runId,
                msg,
                registerForInvitesSent,
                registerForInvitesDeliver,
                delayInMs,
                updateStatus,
                false,
                senderPhone,
                4
        );

        if (smsTestNumbers.size() > 0) {
            List<User> recipients = new ArrayList<>();
            for (String phone : smsTestNumbers) {
                // Each returned number becomes a user whose names are the number and whose email
                // is built from it. For example, +1 becomes +1@+1.com, and the user is saved
                // before the send.
                User u = User.queryOrCreateByPhone(phone).get();
                u.setFirstName(phone);
                u.setLastName(phone);
                u.setEmail(phone+"@"+phone+".com");
                u.update().await();
                recipients.add(u);
            }

            PlatformKeyValueStore store = Preferences.getInstance();

            // These three keys are exactly the ones cleanup removes afterwards.
            store.setBoolean("OVERRIDE_REGISTER_FOR_INVITES_SENT",
                    registerForInvitesSent);
            store.setBoolean("OVERRIDE_REGISTER_FOR_INVITES_DELIVERED",
                    registerForInvitesDeliver);
            store.setInteger("OVERRIDE_INVITE_DELAY_MS",
                    delayInMs);

            InviteUtils.sendClientSmsInvites(recipients,
                    InviteSource.INVITE_OPT_IN,
                    null,
                    InviteBatch.INVITE_ALL_CLIENT,
                    msg,
                    Invite.InviteUrlType.INCLUDED_IN_OVERRIDE,
                    null);
        } else {
            errorMsg = "No test numbers returned.";
        }

        if (errorMsg != null) {
            ActivityUtils.runOnUiThread(new FailureRunnable(this, errorMsg));
        }

        return feature._testerPhone;
    }
}
