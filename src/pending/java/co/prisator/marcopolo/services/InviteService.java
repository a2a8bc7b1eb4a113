/*
 * Works through locally stored invites. For each Invite it asks the server to create a client
 * invite with postInvite, then acts on the response. On success it deletes the local invite,
 * builds the invite text, sends it by SMS through SMSSender, and hands a progress intent with the
 * running count to e_2. A 4xx response deletes the invite without sending, and any other response
 * keeps it and marks the run as failed. The loop pauses between invites, and a completion intent
 * follows only if there were invites and none failed. run() starts the service.
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.b.e_2;

import co.prisator.hbmx.mp.GenericApiResponse;
import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteFailureReason;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.Preferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InviteService extends IntentService {

    private final static Logger Log = LoggerFactory.getLogger(InviteService.class);

    public InviteService() {
        super("InviteService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        CommonApplication.getInstance().initialize();

        List<Invite> originalInvites = Invite.queryAll().get();

        // The value is used as milliseconds, whatever the variable name says: the default 2000
        // gives a 2 s pause.
        final int inviteDelaySecsDefault = Preferences.getInstance()
                .getInteger("OVERRIDE_INVITE_DELAY_MS", 2000);

        // Allow overriding delay between client invites in seconds.
        // If not provided, use the default.
        final int CLIENT_SMS_DELAY_DEFAULT = -1;
        int clientSmsDelaySecs = Experiment.getClientSmsDelayOverrideSecs(CLIENT_SMS_DELAY_DEFAULT);

        int inviteDelaysMs = inviteDelaySecsDefault;
        // A non-negative experiment value in seconds replaces the preference, so 3 becomes 3000
        // ms. The -1 default leaves the preference value in place.
        if (clientSmsDelaySecs >= 0) {
            inviteDelaysMs = (int)TimeUnit.SECONDS.toMillis(clientSmsDelaySecs);
        }

        boolean inviteFailure = false;

        int sentMessageCount = 0;
        // originalInvites is read once before the loop. Its size is therefore the total in every
        // progress intent, even though invites are deleted along the way.
        for (Invite invite : originalInvites) {

            Conversation conversation = invite.getConversation();
            InviteSource source = invite.getSource();
            String buttonUsed = invite.getButtonUsed();
            InviteBatch batch = invite.getBatch();
            String inviteTextOverride = invite.getInviteTextOverride();
            Message message = invite.getMessage();

            final User otherUser = conversation.getOtherUser();
            GenericApiResponse inviteResponse = conversation.postInvite(Invite.InviteType.CLIENT, invite.getSource(),
                    invite.getBatch(), message);

            int statusCode = inviteResponse.getHttpStatus();
            String statusCodeString = inviteResponse.getStatus();
            // A null status string signals success. The HTTP status code is checked only when the
            // string is set.
            if (statusCodeString == null) {
                // Server invite was created.  Delete local invite and send SMS
                invite.delete().await();

                // The invite is already deleted at this point, so a skipped or failed send does
                // not leave it for the next run.
                String messageBody = sendSMS(conversation, otherUser, source, buttonUsed, batch,
                        inviteTextOverride, invite.inviteUrlType(), message);
                // A null body means sendSMS skipped the user. continue also jumps past the sleep
                // at the end of the loop, so no pause follows a skipped invite.
                if (messageBody == null) {
                    continue;
                }

                // This counts SMS handed to SMSSender, not confirmed sends, because the send
                // result arrives later through the callback.
                ++sentMessageCount;

                Intent broadcast = new Intent("INVITES_SENT_PROGRESS_ACTION");
                broadcast.putExtra("NUM_SENT_DATA", sentMessageCount);
                broadcast.putExtra("NUM_TOTAL_DATA", originalInvites.size());
                broadcast.putExtra("MESSAGE_DATA", messageBody);
                broadcast.putExtra("RECIPIENT_PHONE", otherUser.getPhone());
                e_2.a(this).a(broadcast);
            } else if (statusCode >= 400 && statusCode < 500) {
                // We got a client error.  Delete local invite and sadly skip it.
                invite.delete().await();

                // The phone is logged only when the conversation has exactly one user and that
                // user is not null; otherwise "<unknown>" is logged.
                String convoPhone = "<unknown>";
                List<User> conversationUsers = conversation.getUsers();
                if (conversationUsers.size() == 1) {
                    if (conversationUsers.get(0) != null) {
                        convoPhone = conversationUsers.get(0).getPhone();
                    }
                }

                Log.warn("Client invite error, dropping invite to " + convoPhone);
            } else {
                // Any other failure suppresses the completion broadcast
                inviteFailure = true;
            }

            // Put a built in delay between sending each text
            try {
                // The pause runs after every outcome, failures included, except the continue
                // above.
                Thread.sleep(inviteDelaysMs);
            } catch (InterruptedException e) {
                Log.warn("interrupted during sleep", e);
            }
        }

        // An empty queue sends no completion intent. One failure anywhere also suppresses it, even
        // if later invites succeed.
        if (originalInvites.size() > 0 && !inviteFailure) {
            Intent broadcast = new Intent("INVITES_SENT_COMPLETE_ACTION");
            e_2.a(this).a(broadcast);
        }
    }

    private String sendSMS(final Conversation conversation,
                           final User user,
                           final InviteSource source,
                           final String buttonUsed,
                           final InviteBatch batch,
                           String inviteTxt,
                           Invite.InviteUrlType inviteUrlType,
                           final Message createdMessage) {


        // A user without an XID gets no SMS and no analytics event, and the caller receives null.
        if (user.getXID() == null) {

            Log.warn("Skipping invite for user with phone {} in conversation {} since user.xid was null", user.getPhone(), conversation == null ? "" : conversation.getXID());
            return null;
        }

        Analytics.getInstance().clientInviteSend(user.getXID(), source, buttonUsed, batch,
                (createdMessage != null), user.getQualityOrdinal());

        // An override text is used as is when its URL type says the URL is already inside it.
        // Otherwise the conversation's invite URL, or the install URL when that is null, is
        // appended after a space.
        if (inviteTxt != null) {
            if (inviteUrlType != Invite.InviteUrlType.INCLUDED_IN_OVERRIDE) {
                String inviteUrl = conversation.getInviteUrl();
                if (inviteUrl == null) {
                    inviteUrl = CommonApplication.getEnvironment().getInstallUrl();
                }
                inviteTxt += " " + inviteUrl;
            }
        } else {
            // Without an override, the text comes from InviteUtils, which is told whether a
            // message was created with the invite.
            inviteTxt = InviteUtils.getInviteMessage(this, conversation, (createdMessage != null));
        }

        // These callbacks fire later from SMSSender's receivers, after this method has returned.
        // Delivery success records nothing.
        SMSSender.sendToRecipient(user.getPhone(), inviteTxt, new SMSSender.Callback() {
            @Override
            public void onSendSuccess() {
                Analytics.getInstance().clientInviteSuccess(user.getXID(), source, batch, null, user.getQualityOrdinal());
            }

            @Override
            public void onSendError(String errorMessage) {
                Analytics.getInstance().clientInviteFailed(user.getXID(), source, batch, InviteFailureReason.SMS_FAILED, errorMessage, user.getQualityOrdinal());
            }

            @Override
            public void onDeliverySuccess() {

            }

            @Override
            public void onDeliveryCanceled() {
                Analytics.getInstance().clientInviteFailed(user.getXID(), source, batch, InviteFailureReason.SMS_CANCELED, "Canceled", user.getQualityOrdinal());
            }
        });

        return inviteTxt;
    }

    /**
     * Each start is queued and handled in onHandleIntent on the worker thread, one intent at a
     * time.
     */
    public static void run(Context context) {
        Intent invite = new Intent(context, InviteService.class);
        context.startService(invite);
    }
}
