/*
 * Builds the onboarding video screen as a RelativeLayout that inflates its layout into itself,
 * hosts the player fragment in a stub, and swaps among pre-playback, playback and post-playback
 * overlays. The activity's configuration value drives the screen: a listener bound through
 * _observer shows, hides or fades the overlays for each value. For the two states with brief
 * controls, it also schedules a task on _fadeControlsTimer that later sets the configuration back
 * to PLAYBACK. Getters expose the overlays and buttons to callers, while setPlaybackProgress and
 * pulseButton update the progress readout and animate a pressed view.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.OnboardingPlayerActivityViewBinding;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.utils.AnimUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;

import org.threeten.bp.Duration;

public final class OnboardingPlayerActivityView extends RelativeLayout {

    /**
     * Each half of a pulse lasts this long, so a full shrink-and-rebound pulse takes 300 ms.
     */
    private static final int BUTTON_PULSE_DURATION_MS = 150;
    /**
     * Scale reached at the bottom of a pulse; the rebound scales by its inverse, 1 / 0.8 = 1.25,
     * to land back at full size.
     */
    private static final float PULSE_TO_PERCENT = 0.8f;

    private static final float PIVOT_CENTER = 0.5f;
    private static final float PULSE_FULL_SIZE = 1.0f;

    private static final float FULLY_OPAQUE = 1.0f;
    private static final float FULLY_TRANSPARENT = 0.0f;
    private static final int VIEW_FADE_DURATION_MS = 200;
    /**
     * How long controls stay up after playback first starts before the timer moves the screen to
     * PLAYBACK.
     */
    private static final Duration INITIAL_PLAYBACK_SHOW_CONTROLS_TIME = Duration.ofMillis(1700);

    /**
     * How long controls stay up in PLAYBACK_WITH_CONTROLS before the timer moves the screen back
     * to PLAYBACK.
     */
    private static final Duration PLAYBACK_SHOW_CONTROLS_TIME = Duration.ofSeconds(3);

    @NonNull
    private final OnboardingPlayerActivity _activity;
    @NonNull
    private final ViewObservable _observer;
    @NonNull
    private final OnboardingPlayerActivityViewBinding _viewBinding;
    /**
     * Runs the auto-hide tasks on its own background thread; it is replaced after a detach because
     * a cancelled java.util.Timer rejects new tasks with IllegalStateException.
     */
    @NonNull
    private Timer _fadeControlsTimer;
    /**
     * True once the timer was cancelled on detach, so a new one is made on the next attach.
     */
    private boolean _fadeControlsTimerCancelled;
    @NonNull
    public TextView title;
    @NonNull
    public TextView playbackSkipTxt;
    @NonNull
    public TextView postPlaybackReplayTxt;
    /**
     * The pending auto-hide task, or null before one is first scheduled; each configuration change
     * cancels it so an old timeout cannot overwrite the new state.
     */
    @Nullable
    private TimerTask _fadeControlsOut;

    public OnboardingPlayerActivityView(@NonNull final Context context,
        @NonNull final OnboardingPlayerActivity activity,
        @NonNull final PlayerFragment playerFragment) {
        super(context);

        _activity = activity;

        // The third argument attaches the inflated layout to this view, so the bound views live
        // inside this RelativeLayout.
        _viewBinding = OnboardingPlayerActivityViewBinding.inflate(LayoutInflater.from(context), this, true);
        title = _viewBinding.onboardingPlayerTitle;
        playbackSkipTxt = _viewBinding.onboardingPlayerActivityPlaybackSkipTxt;
        postPlaybackReplayTxt = _viewBinding.onboardingPlayerActivityPostPlaybackReplayTxt;

        _viewBinding.onboardingPlayerActivityPlayerView.start();

        _observer = new ViewObservable(this);

        // Puts playerFragment into the container with the stub's id, then shows it.
        activity.addFragments(new Pair<>(R.id.onboarding_player_activity_player_stub, playerFragment));
        activity.showFragment(playerFragment);

        _fadeControlsTimer = new Timer("Fade controls out");

        // Runs for each configuration value; clearing the overlay animation and cancelling the
        // task first stop a fade or timeout from the previous state from acting on the new one.
        _observer.bind(activity.configuration, configuration -> {
            _viewBinding.onboardingPlayerActivityPlaybackControlOverlay.clearAnimation();

            if (_fadeControlsOut != null) {
                _fadeControlsOut.cancel();
            }

            switch (configuration) {
                case PRE_PLAYBACK:
                    // Resets the readout to 0:00 and 0:00; because total is zero,
                    // setPlaybackProgress returns before touching the bar weights.
                    setPlaybackProgress(0, 0);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlTitleOverlay.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPlaybackControlOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay.setVisibility(GONE);
                    break;

                case INITIAL_PLAYBACK_WITH_PROGRESS:
                    // Each fade helper checks isShown first, so overlays already hidden are left
                    // alone rather than animated.
                    fadeOut(_viewBinding.onboardingPlayerActivityPrePlaybackControlTitleOverlay);
                    fadeOut(_viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay);
                    fadeIn(_viewBinding.onboardingPlayerActivityPlaybackControlOverlay);
                    _viewBinding.onboardingPlayerActivityPlaybackPause.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackSkip.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPausedPlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackProgress.setVisibility(VISIBLE);
                    fadeOut(_viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay);
                    // Fires once on the Timer thread after 1.7 s and sets the configuration to
                    // PLAYBACK, which fades the controls out.
                    _fadeControlsOut = new TimerTask() {
                        @Override
                        public void run() {
                            _activity.configuration.set(OnboardingPlayerActivity.Configuration.PLAYBACK);
                        }
                    };
                    _fadeControlsTimer.schedule(_fadeControlsOut, INITIAL_PLAYBACK_SHOW_CONTROLS_TIME.toMillis());
                    break;

                case PLAYBACK:
                    // The post-playback overlay is hidden at once rather than faded, since it
                    // should not be on screen during playback.
                    fadeOut(_viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay);
                    fadeOut(_viewBinding.onboardingPlayerActivityPlaybackControlOverlay);
                    _viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay.setVisibility(GONE);
                    break;

                case PLAYBACK_WITH_CONTROLS:
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlTitleOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay.setVisibility(GONE);
                    fadeIn(_viewBinding.onboardingPlayerActivityPlaybackControlOverlay);
                    // Same auto-hide as the initial state but after 3 s; this is the state that
                    // shows the pause and skip buttons.
                    _fadeControlsOut = new TimerTask() {
                        @Override
                        public void run() {
                            _activity.configuration.set(OnboardingPlayerActivity.Configuration.PLAYBACK);
                        }
                    };
                    _fadeControlsTimer.schedule(_fadeControlsOut, PLAYBACK_SHOW_CONTROLS_TIME.toMillis());
                    _viewBinding.onboardingPlayerActivityPlaybackPause.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPlaybackSkip.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPausedPlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackProgress.setVisibility(VISIBLE);
                    break;

                // No task is scheduled here, so the paused controls stay up until the
                // configuration changes again.
                case PLAYBACK_PAUSED:
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlTitleOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackControlOverlay.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPlaybackProgress.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackSkip.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPausedPlay.setVisibility(VISIBLE);
                    _viewBinding.onboardingPlayerActivityPlaybackPause.setVisibility(GONE);
                    break;

                case POST_PLAYBACK:
                    // Clears the readout so a later replay does not show the last position.
                    setPlaybackProgress(0, 0);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlTitleOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay.setVisibility(GONE);
                    _viewBinding.onboardingPlayerActivityPlaybackControlOverlay.setVisibility(GONE);
                    fadeIn(_viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay);
                    break;
            }
        });
    }

    public ViewObservable getViewObservable() {
        return _observer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a detach sets the flag, so the Timer made in the constructor serves the first
        // attach.
        if (_fadeControlsTimerCancelled) {
            _fadeControlsTimer = new Timer("Fade controls out");
            _fadeControlsTimerCancelled = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread and drops any pending task, so no auto-hide fires while the view
        // is off window.
        _fadeControlsTimer.cancel();
        _fadeControlsTimerCancelled = true;
    }

    @NonNull
    public View getPrePlaybackControlOverlay() {
        return _viewBinding.onboardingPlayerActivityPrePlaybackControlOverlay;
    }

    @NonNull
    public View getPlaybackControlOverlay() {
        return _viewBinding.onboardingPlayerActivityPlaybackControlOverlay;
    }

    @NonNull
    public View getPostPlaybackControlOverlay() {
        return _viewBinding.onboardingPlayerActivityPostPlaybackControlOverlay;
    }

    @NonNull
    public View getPlayingOverlay() {
        return _viewBinding.onboardingPlayerActivityPlayerStub;
    }

    @NonNull
    public View getPrePlaybackSkip() {
        return _viewBinding.onboardingPlayerActivityPrePlaybackSkip;
    }

    @NonNull
    public View getPrePlaybackPlay() {
        return _viewBinding.onboardingPlayerActivityPrePlaybackPlay;
    }

    @NonNull
    public View getPlaybackPause() {
        return _viewBinding.onboardingPlayerActivityPlaybackPause;
    }

    @NonNull
    public View getPlaybackSkip() {
        return _viewBinding.onboardingPlayerActivityPlaybackSkip;
    }

    @NonNull
    public View getPausedPlay() {
        return _viewBinding.onboardingPlayerActivityPausedPlay;
    }

    @NonNull
    public View getPostPlaybackReplay() {
        return _viewBinding.onboardingPlayerActivityPostPlaybackReplay;
    }

    @NonNull
    public Button getPostPlaybackContinue() {
        return _viewBinding.onboardingPlayerActivityPostPlaybackContinue;
    }

    /**
     * asMinSec reads both values as seconds; total is the length and pos the current point.
     */
    public void setPlaybackProgress(final double pos, final double total) {
        _viewBinding.onboardingPlayerActivityPlaybackProgressCurrent.setText(asMinSec(pos));
        _viewBinding.onboardingPlayerActivityPlaybackProgressLength.setText(asMinSec(total));

        // With zero length the labels still update, but the weights are skipped so no NaN or
        // infinite weight reaches the layout.
        if (total == 0) {
            return;
        }

        // For example pos 30 and total 120 give 0.25, so the left part takes a quarter of the bar
        // and the right part 0.75.
        final double fracDone = pos / total;

        setWeight(_viewBinding.onboardingPlayerActivityPlaybackProgressBarLeftWeight, (float) fracDone);
        setWeight(_viewBinding.onboardingPlayerActivityPlaybackProgressBarRightWeight, (float) (1 - fracDone));
    }

    public void pulseButton(@NonNull final View view, final AnimUtils.AnimationAdapter animationAdapter) {
        // Passing false lets each child animation keep its own interpolator instead of a shared
        // one.
        final AnimationSet animationSet = new AnimationSet(false);
        final ScaleAnimation scaleDown = new ScaleAnimation(
            PULSE_FULL_SIZE,
            PULSE_TO_PERCENT,
            PULSE_FULL_SIZE,
            PULSE_TO_PERCENT,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER);
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.setDuration(BUTTON_PULSE_DURATION_MS);
        // Fill-after keeps the 0.8 scale once the shrink ends, so the rebound starts from the
        // shrunken size.
        scaleDown.setFillAfter(true);
        animationSet.addAnimation(scaleDown);
        // The set composes both scales, so at the end the view is 0.8 × 1.25 = 1.0, its original
        // size.
        final ScaleAnimation scaleUp = new ScaleAnimation(
            PULSE_FULL_SIZE,
            PULSE_FULL_SIZE / PULSE_TO_PERCENT,
            PULSE_FULL_SIZE,
            PULSE_FULL_SIZE / PULSE_TO_PERCENT,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER);
        scaleUp.setInterpolator(new AccelerateInterpolator());
        scaleUp.setDuration(BUTTON_PULSE_DURATION_MS);
        // Starts when the shrink ends, at 150 ms, so the two halves run one after the other.
        scaleUp.setStartOffset(BUTTON_PULSE_DURATION_MS);
        scaleUp.setFillAfter(true);
        animationSet.addAnimation(scaleUp);
        // The caller's adapter hears when the whole pulse ends, at 300 ms.
        animationSet.setAnimationListener(animationAdapter);
        view.startAnimation(animationSet);
    }

    @NonNull
    public PlayerView getPlayerView() {
        return _viewBinding.onboardingPlayerActivityPlayerView;
    }

    private void setWeight(@NonNull final View view, final float weight) {
        // The cast requires the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        // Setting the params again makes the view request a new layout so the changed weight takes
        // effect.
        view.setLayoutParams(layoutParams);
    }

    @NonNull
    private String asMinSec(final double time) {
        // The cast truncates toward zero, so 125.7 becomes 125 seconds, which formats as "2:05".
        final int secs = (int) time;
        final int minutes = secs / 60;
        final int seconds = secs % 60;
        // A fixed locale keeps the digits ASCII, and %02d pads seconds, so 65 gives "1:05".
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    private void fadeIn(@NonNull final View view) {
        // isShown is false when the view or any ancestor is not visible or the view is not
        // attached, so a view already on screen is not faded in again.
        if (!view.isShown()) {
            view.setVisibility(VISIBLE);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(FULLY_TRANSPARENT, FULLY_OPAQUE);
            alphaAnimation.setDuration(VIEW_FADE_DURATION_MS);
            view.startAnimation(alphaAnimation);
        }
    }

    private void fadeOut(@NonNull final View view) {
        // A view that is not shown is skipped, so calling this on an already hidden overlay does
        // nothing.
        if (view.isShown()) {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(FULLY_OPAQUE, FULLY_TRANSPARENT);
            alphaAnimation.setDuration(VIEW_FADE_DURATION_MS);
            alphaAnimation.setStartOffset(0);
            alphaAnimation.setAnimationListener(new AnimUtils.AnimationAdapter() {
                @Override
                public void onAnimationEnd(@NonNull final Animation animation) {
                    // Hiding waits for the fade to end so the fade can be seen; GONE also removes
                    // the view from layout.
                    view.setVisibility(GONE);
                }
            });
            view.startAnimation(alphaAnimation);
        }
    }
}
