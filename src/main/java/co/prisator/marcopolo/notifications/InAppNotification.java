/*
 * Shows a banner across the top of the current activity's window for push messages that arrive
 * while the app is in the foreground. showFor filters the intent and picks a subclass by push
 * type, then init parses the push parameters asynchronously. On the main thread, init either
 * reports an autoplay delivery to TransmissionManager and stops, or fills the banner through
 * update and calls show. show adds the banner, plus a dimming overlay when manual dismissal is
 * required, to the WindowManager and may schedule an autohide timer. Every hide path cancels that
 * timer, slides the banner up and then removes both views.
 */
package co.prisator.marcopolo.notifications;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.push.PushManager;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.utils.KotlinExtensionsKt;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InAppNotification {
    private static final Logger Log = LoggerFactory.getLogger(InAppNotification.class);
    /**
     * Intent boolean extra key; when true, init calls show with autohide false, so the banner
     * stays until dismissed and the clickable overlay covers the activity beneath it.
     */
    protected static final String REQUIRE_MANUAL_DISMISS = "REQUIRE_MANUAL_DISMISS";
    /**
     * Delay after show before the autohide timer starts a NORMAL hide.
     */
    protected static final long SHOW_DURATION_MS = 3000;
    /**
     * FAST hides use half of this, 150 ms.
     */
    private static final long SLIDE_DURATION_MS = 300;
    private static final long OVERLAY_FADE_DURATION_MS = 300;

    /**
     * Selects the hide slide duration in animateToInvisible: NORMAL takes the full slide time and
     * FAST takes half.
     */
    public enum HideSpeed {
        FAST,
        NORMAL
    }

    /**
     * Runs after the banner and the overlay have both been removed from the window.
     */
    public interface FinishedCallback {
        void call();
    }

    @NonNull protected final Activity _activity;
    @NonNull protected final View _view;
    /**
     * Filled by init from the parsed push parameters; showConversation does nothing while this is
     * null.
     */
    @Nullable protected Conversation _conversation;
    @Nullable protected Message _message;
    /**
     * Intent action, passed on to MPApplication.launch when the banner is tapped.
     */
    @Nullable protected String _action;

    /**
     * Created only by autohide shows and cancelled at the start of every hide.
     */
    @Nullable private Timer _autohideTimer;
    /**
     * Full-screen, semi-transparent view; being clickable, it takes the taps that would otherwise
     * reach the activity while a manual-dismiss banner is up.
     */
    @NonNull private final View _overlay;

    /**
     * _activity is assigned before inflateView runs, because inflateView reads it to get the
     * inflater.
     */
    public InAppNotification(@NonNull final Activity activity) {
        _activity = activity;
        _view = inflateView();
        _overlay = new View(activity);
        _overlay.setBackgroundColor(KotlinExtensionsKt.getColor(R.color.black_primary_sixty_percent));
        _overlay.setClickable(true);
    }

    @Nullable
    public static InAppNotification showFor(final Intent intent, @NonNull final Activity activity) {
        if (isInAppNotification(intent)) {
            // The switch only runs once isInAppNotification has accepted the type, so pushType
            // here is one of its seven listed values.
            PushMessageType pushType = (PushMessageType)intent.getSerializableExtra("type_enum");
            InAppNotification iaNotification;
            switch(pushType) {
                case NEW_MESSAGE:
                    KeyValueStore preferences = Preferences.getInstance();
                    String fuxMessageID = preferences.getString("FUX_REPLY_NOTIFICATION_MESSAGE_XID");
                    // On a match the stored ID is removed, so only the first push for that message
                    // is suppressed; a later push with the same mid goes on to build a banner.
                    if (fuxMessageID != null && fuxMessageID.equals(intent.getStringExtra("mid"))) {
                        preferences.remove("FUX_REPLY_NOTIFICATION_MESSAGE_XID");
                        return null;
                    }
                    iaNotification = new InAppNewMessageNotification(activity);
                    break;
                case GROUP_JOIN:
                    iaNotification = new InAppGroupJoinedNotification(activity);
                    break;
                default:
                    iaNotification = new InAppNotification(activity);
                    break;
            }
            iaNotification.init(intent);
            return iaNotification;
        } else {
            return null;
        }
    }

    /**
     * Requires IN_FOREGROUND to be true and the type to be one of seven push types; a missing type
     * extra gives null, which matches none of them.
     */
    private static boolean isInAppNotification(@NonNull final Intent intent) {
        if(!intent.getBooleanExtra("IN_FOREGROUND", false)) {
            return false;
        }

        PushMessageType messageType = (PushMessageType)intent.getSerializableExtra("type_enum");
        return messageType == PushMessageType.NEW_MESSAGE ||
               messageType == PushMessageType.MESSAGE_UPLOAD_COMPLETE ||
               messageType == PushMessageType.VIDEO_WATCHED ||
               messageType == PushMessageType.ACTIVITY_APP_OPEN ||
               messageType == PushMessageType.REPLY_VIDEO_REMINDER ||
               messageType == PushMessageType.CONVERSATION_CHANGED ||
               messageType == PushMessageType.GROUP_JOIN;
    }

    /**
     * The exact complement, so background pushes and foreground pushes of unlisted types both
     * count as out-of-app.
     */
    public static boolean isOutOfAppNotification(@NonNull final Intent intent) {
        return !isInAppNotification(intent);
    }

    @NonNull
    public View inflateView() {
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the window layout params are supplied later, in show.
        View view = inflater.inflate(R.layout.in_app_notification, null);

        // Conversation Click
        view.setOnClickListener(view1 -> showConversation());

        // Close Button Click
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.top_activity_notification_close);
        // The close button uses the FAST hide, 150 ms.
        closeButton.setOnClickListener(view12 -> hideFast());

        return view;
    }

    @MainThread
    private void animateToVisible(@NonNull final View view) {
        PlatformUtils.AssertMainThread();

        // The view is kept invisible until after layout. At that point the posted block can read
        // the measured height, start the view one full height above its place and slide it down
        // over 300 ms.
        view.setVisibility(View.INVISIBLE);
        view.post(() -> {
            view.setTranslationY(-view.getHeight());
            view.setVisibility(View.VISIBLE);
            view.animate()
                .setStartDelay(0)
                .setDuration(SLIDE_DURATION_MS)
                .translationY(0);
        });
    }

    @MainThread
    private void animateToInvisible(@NonNull final View view, @NonNull final HideSpeed speed, @NonNull final Animator.AnimatorListener listener) {
        PlatformUtils.AssertMainThread();

        // For example, FAST gives 300 / 2 = 150 ms. The listener fires when the slide ends, and
        // hideImpl uses it to remove the views.
        final long animationDurationMs = speed == HideSpeed.NORMAL ? SLIDE_DURATION_MS : SLIDE_DURATION_MS/2;
        view.animate()
            .setDuration(animationDurationMs)
            .translationY(-view.getHeight())
            .setListener(listener);
    }

    @NonNull
    private WindowManager.LayoutParams getLayout() {
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.TOP;
        return layout;
    }

    /**
     * The parsing completes on the main thread, so the callback below may touch views directly; a
     * show may happen well after showFor has returned.
     */
    public void init(final Intent intent) {
        _action = intent.getAction();

        // Autohides unless the intent asks for manual dismissal; the default of false means
        // autohide.
        final boolean shouldAutohide = !intent.getBooleanExtra(REQUIRE_MANUAL_DISMISS, false);

        PushManager.parsePushParams(intent).completeOnMain(params -> {
            User sender = params.getSender();
            _conversation = params.getConversation();
            _message = params.getMessage();
            PushMessageType messageType = (PushMessageType)intent.getSerializableExtra("type_enum");
            // If the user needs approval for this conversation then don't show notifications.
            if (!MPApplication.getInstance().getAppComponent().getConversationApproval().needsApproval(_conversation)) {
                if (_activity instanceof RootNavigationActivity) {
                    RootNavigationActivity rootActivity = (RootNavigationActivity) _activity;
                    // When the root activity is already showing this conversation, VIDEO_WATCHED
                    // and NEW_MESSAGE banners are skipped. A NEW_MESSAGE is still reported as
                    // delivered: as CONVERSATION while playing or recording, and as AUTOPLAY
                    // otherwise.
                    if (_conversation != null &&
                            rootActivity.isViewingConversation(_conversation) &&
                            (messageType == PushMessageType.VIDEO_WATCHED ||
                                    messageType == PushMessageType.NEW_MESSAGE)) {
                        if (messageType == PushMessageType.NEW_MESSAGE) {
                            boolean isPlaying = intent.getBooleanExtra("IS_PLAYING", false);
                            boolean isRecording = intent.getBooleanExtra("IS_RECORDING", false);
                            if (isPlaying || isRecording) {
                                TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.CONVERSATION);
                            } else {
                                TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.AUTOPLAY);
                            }
                            Log.info("Skipping in-app new-message notification due to autoplay for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                        }
                        return;
                    }
                }
                // Other types are shown only when the push carries alert text. NEW_MESSAGE falls
                // back to generated text: the sender's short name for a one-on-one chat, or the
                // name and conversation title for a group.
                String message = intent.getStringExtra("alert");
                if (messageType == PushMessageType.NEW_MESSAGE) {
                    if (message == null) {
                        if (_conversation.isOneOnOne()) {
                            message = _activity.getString(R.string.notification_new_video_talking_to_you_in_app, sender.getShortName());
                        } else {
                            message = _activity.getString(R.string.notification_new_video_talking_to_group_in_app, sender.getShortName(), _conversation.getTitle());
                        }
                    }
                    update(sender, message);
                    show(shouldAutohide);
                    // Vibrates the pattern once (repeat index -1), but not while the app is
                    // recording.
                    if (!MPApplication.getInstance().isRecording()) {
                        Vibrator v = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(NotificationBuilder.Companion.getVIBRATION_DURATION_PATTERN_MS(), -1);
                    }
                    // Only a NEW_MESSAGE banner that is actually shown is reported with the
                    // NOTIFICATION scenario.
                    TransmissionManager.getInstance().userNotified(_message, ReceiveScenario.NOTIFICATION);
                    Log.info("Showing in-app new-message notification for message: " + intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid"));
                } else if (message != null) {
                    update(sender, message);
                    show(shouldAutohide);
                }
            }
        });
    }

    @MainThread
    public final void showConversation() {
        PlatformUtils.AssertMainThread();

        if (_conversation != null) {
            hideFast();
            if(!(_activity instanceof RootNavigationActivity) || !((RootNavigationActivity) _activity).isViewingConversation(_conversation)) {
                MPApplication.getInstance().launch(_activity, _action, _conversation, false);
            }
        }
    }

    /**
     * Must run before show, so the banner is added with its text and sender icon already set.
     */
    private void update(@Nullable final User user, @NonNull final String message) {
        TextView tv = (TextView) _view.findViewById(R.id.top_activity_notification_text);
        tv.setText(message);

        UserImageView iv = (UserImageView) _view.findViewById(R.id.top_activity_notification_icon);
        iv.setUser(user);
    }

    /**
     * True from the banner's addView in show until its removeView in removeImpl.
     */
    public boolean isShowing() {
        return _view.getParent() != null;
    }

    /**
     * Does nothing if the banner is already showing, or if a BaseActionBarActivity reports itself
     * destroyed; other activity types are assumed to be alive.
     */
    public final void show(final boolean autohide) {
        WindowManager.LayoutParams layout = getLayout();
        layout.format = PixelFormat.TRANSLUCENT;
        layout.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layout.flags = getWindowFlags();
        WindowManager wm = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        boolean activityDestroyed = false;
        if(_activity instanceof BaseActionBarActivity) {
            activityDestroyed = ((BaseActionBarActivity) _activity).isActivityDestroyed();
        }
        if(!isShowing() && !activityDestroyed) {
            try {
                // The overlay is added before the banner so the banner sits above it, and it fades
                // in over 300 ms.
                if(!autohide) {
                    WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
                    overlayParams.format = PixelFormat.TRANSLUCENT;
                    overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    overlayParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wm.addView(_overlay, overlayParams);
                    _overlay.setAlpha(0f);
                    _overlay.animate()
                            .alpha(1f)
                            .setDuration(OVERLAY_FADE_DURATION_MS);
                }
                wm.addView(_view, layout);
                animateToVisible(_view);
                if(autohide) {
                    // Runs on a daemon timer thread; the task posts to the main thread because
                    // hideImpl asserts it runs there.
                    _autohideTimer = new Timer("In-App Notification Autohide Timer", true);
                    _autohideTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            PlatformUtils.runOnMain(() -> hideImpl(null, HideSpeed.NORMAL));
                        }
                    }, SHOW_DURATION_MS);
                }
            } catch (Throwable e) {
                // Any failure to add a view is only logged, and the call returns normally.
                Log.warn("Failed to add notification to current view.  It's likely a notification came during user navigation");
            }
        }
    }

    /**
     * Used by the close button and by showConversation.
     */
    public final void hideFast() {
        hide(null, HideSpeed.FAST);
    }

    public void hide(@Nullable final FinishedCallback finishedCallback,
                     @NonNull final HideSpeed speed) {
        // Hides are routed through hideImpl, which must run on the main thread.
        hideImpl(finishedCallback, speed);
    }

    @MainThread
    private void hideImpl(@Nullable final FinishedCallback finishedCallback,
                          @NonNull final HideSpeed speed) {
        PlatformUtils.AssertMainThread();
        // Cancelling keeps a pending autohide from firing after a manual hide; cancelling a timer
        // that has already fired has no effect.
        if(_autohideTimer != null) {
            _autohideTimer.cancel();
        }
        // If the banner is not showing, nothing happens and finishedCallback is never called.
        if(isShowing()) {
            // The overlay fades out while the banner slides; if no overlay was added, the fade has
            // no visible effect.
            _overlay.animate()
                    .alpha(0f)
                    .setDuration(OVERLAY_FADE_DURATION_MS);
            // Views are removed only when the slide finishes, so the banner stays in the window
            // for 150 or 300 ms.
            animateToInvisible(_view, speed, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    removeImpl(finishedCallback);
                }
            });
        }
    }

    private void removeImpl(@Nullable final FinishedCallback finishedCallback) {
        // Hidden before removal so it does not appear at its resting position while it is being
        // removed.
        _view.setVisibility(View.GONE);

        final WindowManager wm = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        // Checked again because the banner may have been removed before this animation ended.
        if(isShowing()) {
            wm.removeView(_view);
        }
        // The overlay has a parent only after a manual-dismiss show, so only then is it removed.
        if(_overlay.getParent() != null) {
            wm.removeView(_overlay);
        }

        // The callback runs after both removals, so it sees the window without the banner.
        if (finishedCallback != null) {
            finishedCallback.call();
        }
    }

    private int getWindowFlags() {
        // Don't take key focus and keep the screen on
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }


}
