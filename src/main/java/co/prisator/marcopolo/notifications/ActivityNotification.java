/*
 * Shows an in-app notification view as its own application window over a host activity, optionally
 * behind a dimming full-screen overlay that absorbs touches. Subclasses supply the window layout,
 * the view and the enter and exit animations. show adds the windows and starts the enter
 * animation. Hiding runs the exit animation and removes the windows only once it ends. With
 * auto-hide, a background timer posts the hide back to the main thread after SHOW_DURATION_MS, and
 * hiding must run on the main thread.
 */
package co.prisator.marcopolo.notifications;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.utils.KotlinExtensionsKt;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ActivityNotification {
    private static final Logger Log = LoggerFactory.getLogger(ActivityNotification.class);
    private static final long OVERLAY_FADE_DURATION_MS = 300;

    // region Abstract Methods

    public abstract WindowManager.LayoutParams getLayout();

    /**
     * Called from this class's constructor, so it runs before any subclass constructor body and
     * cannot rely on subclass fields having been assigned.
     */
    public abstract View inflateView();

    public abstract boolean animateToVisible(View overlay);

    /**
     * Windows are removed only from the listener's onAnimationEnd, so if an implementation never
     * invokes the listener the notification and overlay stay attached.
     */
    public abstract boolean animateToInvisible(View overlay, HideSpeed speed, Animator.AnimatorListener listener);

    /**
     * show assigns this value to layout.flags outright, so any flags set by getLayout are
     * replaced. FLAG_NOT_FOCUSABLE leaves key input with the activity's own window.
     */
    public int getWindowFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    // endregion

    public static final long SHOW_DURATION_MS = 3000;

    public enum HideSpeed {
        FAST,
        NORMAL,
    }

    public final View _view;
    private final View _overlay;
    public final Activity _activity;
    final private Timer _autohideTimer;

    public ActivityNotification(Activity activity) {
        _activity = activity;
        _view = inflateView();
        // Daemon thread, so a pending auto-hide does not keep the process alive; its tasks run off
        // the main thread.
        _autohideTimer = new Timer("In-App Notification Autohide Timer", true);
        _overlay = new View(activity);
        _overlay.setBackgroundColor(KotlinExtensionsKt.getColor(R.color.black_primary_sixty_percent));
        // Clickable so the overlay consumes touches instead of passing them to the activity
        // beneath it.
        _overlay.setClickable(true);
    }

    /**
     * Being attached is the showing state: addView gives the view a parent and removeView clears
     * it, and show, hideImpl and removeImpl all key off this.
     */
    public boolean isShowing() {
        return _view.getParent() != null;
    }

    // Without auto-hide, a dimming overlay is shown behind the notification
    public void show(boolean autoHide) {
        WindowManager.LayoutParams layout = getLayout();
        layout.format = PixelFormat.TRANSLUCENT;
        layout.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layout.flags = getWindowFlags();
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);

        // Only BaseActionBarActivity exposes a destroyed check; any other activity is treated as
        // live.
        final boolean isDestroyed;
        if (_activity instanceof BaseActionBarActivity) {
            BaseActionBarActivity baseActionBarActivity = (BaseActionBarActivity) _activity;
            isDestroyed = baseActionBarActivity.isActivityDestroyed();
        } else {
            isDestroyed = false;
        }

        // Returns without effect if already showing, so repeated calls never add the same view
        // twice.
        if (!isShowing() && !isDestroyed) {
            try {
                if (!autoHide) {
                    WindowManager.LayoutParams overlayLayout = new WindowManager.LayoutParams();
                    overlayLayout.format = PixelFormat.TRANSLUCENT;
                    overlayLayout.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    overlayLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
                    overlayLayout.height = WindowManager.LayoutParams.MATCH_PARENT;
                    // Added before the notification so the later window stacks above it; alpha is
                    // set to 0 after attaching and faded to 1 over 300 ms.
                    windowManager.addView(_overlay, overlayLayout);
                    _overlay.setAlpha(0f);
                    _overlay.animate().alpha(1f).setDuration(OVERLAY_FADE_DURATION_MS);
                }

                windowManager.addView(_view, layout);
                animateToVisible(_view);

                if (autoHide) {
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer thread; the hop to main is needed
                            // because hideImpl asserts the main thread and touches views.
                            PlatformUtils.runOnMain(() -> hideImpl(null, HideSpeed.NORMAL));
                        }
                    };
                    _autohideTimer.schedule(task, SHOW_DURATION_MS);
                }
            }
            catch(Throwable e) {
                Log.warn("Failed to add notification to current view.  It's likely a notification came during user navigation");
            }
        }
    }

    public void hideFast() {
        hide(null, HideSpeed.FAST);
    }

    public void hide() {
        hide(null, HideSpeed.NORMAL);
    }

    public void hide(FinishedCallback callback, HideSpeed speed) {
        hideImpl(callback, speed);
    }

    private void hideImpl(FinishedCallback callback, HideSpeed speed) {
        PlatformUtils.AssertMainThread();

        // Cancelling keeps a pending auto-hide from firing after a manual hide.
        _autohideTimer.cancel();
        if (_view != null && isShowing()) {
            _overlay.animate().alpha(0f).setDuration(OVERLAY_FADE_DURATION_MS);

            animateToInvisible(_view, speed, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeImpl(callback);
                }
            });
        }
    }

    /**
     * Can be called more than once: each removal is guarded by an attachment check, and the
     * callback still runs when nothing was attached.
     */
    public void removeImpl(FinishedCallback callback) {
        _view.setVisibility(View.GONE);
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);

        if (isShowing()) {
            windowManager.removeView(_view);
        }
        if (_overlay.getParent() != null) {
            windowManager.removeView(_overlay);
        }
        if (callback != null) {
            callback.call();
        }
    }


    public interface FinishedCallback {
        public void call();
    }
}
