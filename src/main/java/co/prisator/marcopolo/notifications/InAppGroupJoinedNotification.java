/*
 * Shows an in-app banner when someone joins a group conversation. inflateView builds the banner:
 * tapping it opens the conversation and its close button hides it. init parses the push parameters
 * off the main thread and finishes on the main thread. There it drops the banner when the sender
 * is missing, when the conversation needs approval, or when the conversation is already on screen.
 * Otherwise it fills in the text and avatar and shows the banner.
 */
package co.prisator.marcopolo.notifications;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.push.PushManager;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InAppGroupJoinedNotification extends InAppNotification
{
    private static final Logger Log = LoggerFactory.getLogger(InAppGroupJoinedNotification.class);

    public InAppGroupJoinedNotification(@NonNull Activity activity)
    {
        super(activity);
    }

    @NonNull
    @Override
    public View inflateView()
    {
        LayoutInflater li = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.in_app_group_joined_notification, null);

        // Click to load join group.
        v.setOnClickListener(v1 -> showConversation());

        // Close button. Click to hide.
        ImageView close = v.findViewById(R.id.group_joined_notification_close);
        close.setOnClickListener(v1 -> hideFast());

        return v;
    }

    @Override
    public void init(Intent intent)
    {
        _action = intent.getAction();
        // The banner auto-dismisses unless the intent sets REQUIRE_MANUAL_DISMISS to true; an
        // absent extra defaults to false, so the banner auto-dismisses.
        final boolean autoDismiss = !intent.getBooleanExtra("REQUIRE_MANUAL_DISMISS", false);

        // The callback runs on the main thread, because it sets view text and images.
        PushManager.parsePushParams(intent).completeOnMain(pushParams ->
        {
            User sender = pushParams.getSender();
            if (sender == null) {
                Log.error("sender null");
                return;
            }

            _conversation = pushParams.getConversation();
            _message = pushParams.getMessage();

            // A conversation that still needs approval shows no banner, and nothing is logged.
            if (MPApplication.getInstance().getAppComponent().getConversationApproval().needsApproval(_conversation)) {
                return;
            }

            if (_activity instanceof RootNavigationActivity) {
                RootNavigationActivity rootActivity = (RootNavigationActivity) _activity;

                // Skip the join notification if the user is already viewing the conversation.
                if (_conversation != null && rootActivity.isViewingConversation(_conversation)) {
                    // When the conversation is already open, the message is reported as AUTOPLAY
                    // and no banner is shown.
                    TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.AUTOPLAY);
                    Log.info("Skipping in-app new-message notification due to autoplay for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                    return;
                }
            }

            // This null check comes after the viewing check, which guards against null on its own.
            if (_conversation == null) {
                Log.error("conversation null");
                return;
            }

            ((TextView) _view.findViewById(R.id.group_joined_notification_message)).setText(_activity.getString(R.string.group_share_join_in_app_notification, sender.getShortName(), _conversation.buildFullTitle()));
            ((UserImageView) _view.findViewById(R.id.group_joined_notification_icon)).setUser(sender);

            // Shown only after the message text and sender icon are filled in.
            show(autoDismiss);
        });
    }
}
