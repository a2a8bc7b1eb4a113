/*
 * Shows an in-app banner for a new incoming message. Push parameters are parsed asynchronously,
 * and the callback on the main thread stops early if the conversation, sender or message is
 * missing, or if the conversation needs approval. Before deciding on the banner, it refreshes the
 * aggregate conversation notification if that notification is visible. When the conversation is
 * already open, it reports the message as autoplayed or seen in the conversation, and it may skip
 * the banner. Otherwise update fills the banner, which is shown, the phone vibrates unless the app
 * is recording, and the message is reported as notified.
 */
package co.prisator.marcopolo.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.push.PushManager;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InAppNewMessageNotification extends InAppNotification
{
    private static final Logger Log = LoggerFactory.getLogger(InAppNewMessageNotification.class);

    public InAppNewMessageNotification(@NonNull Activity activity)
    {
        super(activity);
    }

    @NonNull
    @Override
    public View inflateView()
    {
        LayoutInflater li = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.in_app_new_message_notification, null);

        // Click to load conversation.
        v.setOnClickListener(v1 -> showConversation());

        // Close button. Click to hide.
        ImageView close = v.findViewById(R.id.new_message_notification_close);
        close.setOnClickListener(v1 -> hideFast());

        return v;
    }

    @Override
    public void init(Intent intent)
    {
        _action = intent.getAction();
        // Same rule as the other banners: auto-dismiss unless REQUIRE_MANUAL_DISMISS is true.
        final boolean autoDismiss = !intent.getBooleanExtra("REQUIRE_MANUAL_DISMISS", false);

        PushManager.parsePushParams(intent).completeOnMain(pushParams ->
        {
                _conversation = pushParams.getConversation();
                User sender = pushParams.getSender();
                _message = pushParams.getMessage();

                // All three values are needed by update. Each missing one is logged, and nothing
                // is shown or reported.
                if (_conversation == null) {
                    Log.error("Trying to create new message notification with null conversation!");
                    return;
                }

                if (sender == null) {
                    Log.error("Trying to create new message notification with null sender!");
                    return;
                }

                if (_message == null) {
                    Log.error("Trying to create new message notification with null message!");
                    return;
                }

                if (MPApplication.getInstance().getAppComponent().getConversationApproval().needsApproval(_conversation)) {
                    return;
                }

                // Refresh the aggregate conversation notification if it is visible
                MPApplication.getInstance().getNotificationManager().updateAggregateConversationNotification(
                        MPApplication.getInstance().getApplicationContext(),
                        _conversation,
                        NotificationManager.AggregateUpdateMode.IF_VISIBLE,
                        false);

                // Only RootNavigationActivity can tell whether the conversation is on screen; in
                // any other activity the banner always goes on to be shown.
                if (_activity instanceof RootNavigationActivity) {
                    RootNavigationActivity rootActivity = (RootNavigationActivity) _activity;

                    // The user is already viewing the conversation.
                    if (_conversation != null && rootActivity.isViewingConversation(_conversation)) {
                        // If nothing is playing or recording, the message is reported as AUTOPLAY,
                        // otherwise as CONVERSATION. The banner is then skipped only when not
                        // recording and the unread count is at most 1. For example, an unread
                        // count of 1 with no recording shows nothing; an unread count of 3, or any
                        // recording, falls through and shows the banner.
                        boolean isPlaying = intent.getBooleanExtra("IS_PLAYING", false);
                        boolean isRecording = intent.getBooleanExtra("IS_RECORDING", false);

                        if (!isPlaying && !isRecording) {
                            TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.AUTOPLAY);
                        } else {
                            TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.CONVERSATION);
                        }
                        Log.info("Skipping in-app new-message notification due to autoplay for message: " +
                                intent.getStringExtra("mid") +
                                " conversation: " + intent.getStringExtra("cid"));

                        // While recording, the notification is still shown.
                        if (!isRecording) {
                            // Only if there are no other unread messages in the group beyond the new one
                            if (_conversation.getUnreadMessageCount() <= 1) {
                                // Don't show the view or vibrate
                                return;
                            }
                        }
                    }

                }

                // update needs the view that inflateView created; it fills the view before show so
                // the banner never appears empty.
                update(sender, _conversation, _message);
                show(autoDismiss);

                // vibrate phone
                if (!MPApplication.getInstance().isRecording()) {
                    // Uses the shared vibration pattern, and a repeat index of -1 plays it once.
                    // No vibration happens while the app is recording.
                    Vibrator v = (Vibrator) _activity.getSystemService(Activity.VIBRATOR_SERVICE);
                    v.vibrate(NotificationBuilder.Companion.getVIBRATION_DURATION_PATTERN_MS(), -1);
                }

                // Runs every time the banner is shown, including after a viewing-conversation
                // report above.
                TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.NOTIFICATION);
                Log.info("Showing in-app new-message notification for message: " +
                        intent.getStringExtra("mid") +
                        " conversation: " + intent.getStringExtra("cid"));
        });
    }

    /**
     * Sets the header to the sender's full name and the body by precedence: seconds reply, photo
     * polo, the message's own text, then a generic one-on-one or group string. For example, a
     * photo polo that also has text still shows the photo-polo string.
     */
    private void update(User sender, Conversation conversation, Message message)
    {
        // Sender name as header
        ((TextView) _view.findViewById(R.id.new_message_notification_header)).setText(sender.getFullName());

        // New message in the body text area
        TextView tv = (TextView) _view.findViewById(R.id.new_message_notification_message);
        // Computed up front but checked only after the seconds-reply and photo-polo cases.
        boolean hasText = (message.getText() != null);
        if (message.isSecondsReply()) {
            tv.setText(_activity.getString(R.string.notification_new_video_seconds_reply));
        } else if (message.isPhotoPolo()) {
            tv.setText(_activity.getString(R.string.new_message_notification_view_photo_polo));
        } else if (hasText) {
            tv.setText(message.getText());
        } else if (conversation.isOneOnOne()) {
            tv.setText(_activity.getString(R.string.new_message_notification_view_message));
        } else {
            tv.setText(_activity.getString(R.string.new_message_notification_view_group_message, conversation.getTitle()));
        }

        // User image
        ((UserImageView) _view.findViewById(R.id.new_message_notification_icon)).setUser(sender);
    }
}
