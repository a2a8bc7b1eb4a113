/*
 * Shows a nudge banner inside the current activity for a push intent. inflateView builds the
 * banner and wires its click handlers. init parses the push params off the main thread and then,
 * on the main thread, chooses a path. It skips the banner when the home screen already shows the
 * target conversation. Otherwise it fills the banner through update and shows it, and for new
 * messages it also vibrates and records that the user was notified.
 */
package co.prisator.marcopolo.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.push.PushManager;
import co.prisator.marcopolo.ui.screens.home.HomeActivity;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the nudge alert within the marcopolo app UI.
 */
public class InAppNudgeNotification extends InAppNotification {
    static final Logger Log = LoggerFactory.getLogger(InAppNudgeNotification.class);

    public InAppNudgeNotification(Activity activity, PushMessageType type) {
        super(activity, type);
    }

    @Override
	protected View inflateView() {
        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alert = inflater
                .inflate(R.layout.nudge_notification_top_view, null);
        // A tap anywhere on the banner except the close button opens the conversation.
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppNudgeNotification.this.showConversation();
            }
        });
        ImageButton closeButton = (ImageButton) alert
                .findViewById(R.id.nudge_notification_button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppNudgeNotification.this.hideFast();
            }
        });
        return alert;
    }

    // Decide what to do with the push params
    @Override
	protected void init(final Intent intent) {
        _action = intent.getAction();
        // Banners hide on their own unless the intent sets REQUIRE_MANUAL_DISMISS to true; a
        // missing extra reads as false, which makes autohide true.
        final boolean autohide = !intent.getBooleanExtra(
                "REQUIRE_MANUAL_DISMISS", false);
        // Do the heavy lifting async.
        PushManager.parsePushParams(intent).completeOnMain(
                new TaskResult<PushManager.PushParams>() {
                    @Override
                    public void onResult(PushManager.PushParams pushParams) {
                        User sender = pushParams.getSender();
                        // Kept in inherited fields rather than locals, so they outlive this
                        // callback.
                        _conversation = pushParams.getConversation();
                        _message = pushParams.getMessage();

                        // This is null when the intent has no type_enum extra; a null type fails
                        // every NEW_MESSAGE comparison below and is handled like any other type.
                        PushMessageType type = (PushMessageType)intent.getSerializableExtra("type_enum");

                        // Don't display the on-top nudge notification
                        // if we are viewing the target conversation.
                        if (_activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) _activity;
                            // The skip applies only on HomeActivity with a known conversation; on
                            // any other activity the code goes on to the banner.
                            if (_conversation != null
                                    && homeActivity
                                    .isViewingConversation(_conversation)) {

                                // A new message already on screen is recorded with the AUTOPLAY
                                // scenario instead of NOTIFICATION; other types are dropped here
                                // without a record.
                                if (type == PushMessageType.NEW_MESSAGE) {
                                    TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.AUTOPLAY);
                                    Log.info("Skipping in-app new-message notification due to autoplay for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                                }

                                return;
                            }
                        }

                        String messageBody = intent
                                .getStringExtra("alert");

                        // Example: a push that is not a new message and has no alert extra returns
                        // silently. A NEW_MESSAGE push with no alert gets the short nudge text
                        // built from the sender's short name.
                        if (type != PushMessageType.NEW_MESSAGE) {
                            if (messageBody != null) {
                                update(sender, messageBody);
                                show(autohide);
                            }
                        } else {
                            if (messageBody == null) {
                                messageBody = _activity.getString(R.string.marcopolo_short_nudge_text, sender.getShortName());
                            }

                            update(sender, messageBody);
                            show(autohide);

                            // No vibration while the app is recording; a repeat index of -1 plays
                            // the pattern once.
                            if (!MPApplication.getInstance().isRecording()) {
                                Vibrator vibrator = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(StatusBarNotificationManager.VIBRATION_DURATION_PATTERN_MS, -1);
                            }

                            // The NOTIFICATION scenario is recorded only on this path, after show
                            // has been called.
                            TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.NOTIFICATION);
                            Log.info("Showing in-app new-message notification for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                        }
                    }
                });
    }

    /**
     * Needs _view to hold the inflated banner, since both lookups go through it.
     */
    final void update(User sender, String body) {
        TextView messageTextView = (TextView) _view
                .findViewById(R.id.nudge_notification_tv_message);
        messageTextView.setText(body);

        UserImageView thumbnailImageView = (UserImageView) _view
                .findViewById(R.id.nudge_notification_user_image);
        thumbnailImageView.setUser(sender);
    }
}
