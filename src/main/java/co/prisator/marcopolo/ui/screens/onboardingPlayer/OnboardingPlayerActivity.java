/*
 * Plays a bundled onboarding video full screen and drives its screen through the `configuration`
 * property, which starts at NONE, becomes PRE_PLAYBACK each time the activity is shown, moves
 * through the playback states on taps and ends at POST_PLAYBACK when playback stops or fails.
 * onCreate reads the launch location from the intent, builds the view around a PlayerFragment and
 * routes every tap to playInitial, togglePlayback, handleSkip or goHome. willShow asks
 * StaticVideoManager to prepare the video that Info describes, and the callback only preloads it,
 * so playback waits for a tap. Skipping or finishing the video sets the FUX_COMPLETED preference,
 * and goHome either hands off to the first-user-experience coordinator or finishes with a result
 * for the caller.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import co.prisator.hbmx.Status;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.BugsnagReporter;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceCoordinator;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.AnimUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.time.Duration;

public final class OnboardingPlayerActivity extends BaseNotificationActionBarActivity
        implements PlayerView.Holder, PlayerFragment.OnPlayerTransitionsListener {

    static private final String LOCATION_EXTRA = "LOCATION_EXTRA";
    static private final String CONVERSATION_ID_EXTRA = "CONVERSATION_ID_EXTRA";
    static private final String MECHANICS101_MP4 = "mechanics101.mp4";
    /**
     * getIntExtra returns this when the intent has no conversation ID, and goHome then adds no
     * RESULT_OK_SHOW_CONVERSATION_ID extra.
     */
    static private final int NO_CONVERSATION_ID = -1;

    private @NonNull
    Location _location;
    private int _conversationID;
    private @Nullable Video _video;
    private OnboardingPlayerActivityView _view;
    private PlayerFragment _player;
    /**
     * Set only when playback stops with completed true, and from then on it stops handleSkip from
     * sending a skip event.
     */
    private boolean _completed;
    /**
     * togglePlayback decides between pause and resume from this flag alone, so it must match the
     * player. playInitial sets it, togglePlayback inverts it, and the stop and failure callbacks
     * clear it.
     */
    private boolean _playing;

    /**
     * Shared static description of the bundled video, passed to StaticVideoManager in willShow.
     */
    static private final EmbeddedStaticVideoInfo VIDEO_INFO = new Info();

    public enum Configuration {
        NONE,
        PRE_PLAYBACK,
        INITIAL_PLAYBACK_WITH_PROGRESS,
        PLAYBACK,
        PLAYBACK_WITH_CONTROLS,
        PLAYBACK_PAUSED,
        POST_PLAYBACK
    }

    /**
     * toString gives the property value, so LOGIN prints as "Signup". The intent extra and the
     * analytics call use name(), which gives "LOGIN".
     */
    public enum Location {
        LOGIN("Signup"),
        ABOUT("About");

        private @NonNull final String _propertyValue;

        Location(@NonNull String propertyValue) {
            _propertyValue = propertyValue;
        }

        @NonNull
        public String toString() {
            return _propertyValue;
        }
    }

    /**
     * Stays NONE until the first willShow, and onBackPressed does nothing in that state.
     */
    public final Property<Configuration> configuration = new Property<>(Configuration.NONE);

    @NonNull
    public static Intent buildStartIntent(@NonNull final Context context,
                                          @NonNull final Location location) {
        return buildStartIntent(new BaseActivityLoadIntent(context, OnboardingPlayerActivity.class), location);
    }

    /**
     * Stores name() rather than toString(), because onCreate parses the extra with
     * Location.valueOf, which only accepts enum constant names.
     */
    @NonNull
    public static Intent buildStartIntent(@NonNull final Intent intent,
                                          @NonNull final Location location) {
        intent.putExtra(LOCATION_EXTRA, location.name());
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must have been built by buildStartIntent. If the extra is missing or unknown,
        // valueOf throws and onCreate fails.
        _location = Location.valueOf(getIntent().getStringExtra(LOCATION_EXTRA));
        _conversationID = getIntent().getIntExtra(CONVERSATION_ID_EXTRA, NO_CONVERSATION_ID);

        ActivityUtils.setActionBarVisible(this, false);

        _player = PlayerFragment.newInstance(PlayerFragment.ControlsEnabled.FALSE);

        _view = new OnboardingPlayerActivityView(this, this, _player);
        setContentView(_view);

        _view.title.setText(getString(R.string.onboarding_player_pre_playback_title));
        _view.playbackSkipTxt.setText(getString(R.string.onboarding_player_playback_skip));
        _view.getPrePlaybackSkip().setVisibility(View.VISIBLE);

        _view.postPlaybackReplayTxt.setText(getString(R.string.onboarding_player_post_playback_play_again));
        _view.getPostPlaybackContinue().setText(getString(R.string.onboarding_player_post_playback_continue));

        View.OnClickListener skipListener = view -> handleSkip();
        _view.getPrePlaybackSkip().setOnClickListener(skipListener);
        _view.getPlaybackSkip().setOnClickListener(skipListener);

        View.OnClickListener playListener = view -> onPreplayTap();
        _view.getPrePlaybackControlOverlay().setOnClickListener(playListener);
        _view.getPrePlaybackPlay().setOnClickListener(playListener);

        _view.getPlaybackControlOverlay().setOnClickListener(view -> togglePlayback());

        // The pause button and the paused play button share this listener. The button pulses
        // first, and togglePlayback runs only when the animation ends, then pauses or resumes
        // depending on _playing.
        View.OnClickListener pauseListener = view -> _view.pulseButton(view, new AnimUtils.AnimationAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                togglePlayback();
            }
        });

        _view.getPlaybackPause().setOnClickListener(pauseListener);
        _view.getPausedPlay().setOnClickListener(pauseListener);

        View.OnClickListener replayListener = view -> onReplayTap();
        _view.getPostPlaybackReplay().setOnClickListener(replayListener);
        _view.getPostPlaybackControlOverlay().setOnClickListener(replayListener);

        // A tap on the video while it plays only brings up the controls and leaves playback
        // running.
        _view.getPlayingOverlay().setOnClickListener(view -> configuration.set(Configuration.PLAYBACK_WITH_CONTROLS));

        _view.getPostPlaybackContinue().setOnClickListener(view -> goHome());

        // Combines the player's play location with its recorded duration and converts milliseconds
        // to seconds for the progress display; for example 90500 ms becomes 90.5f.
        _view.getViewObservable().bind(
                _player.lastPlayLocation.combine(_player.lastRecordedDuration),
                progress -> {
                    final float playLocation = (Float) progress.getFirst();
                    final Duration duration = progress.getSecond();
                    _view.setPlaybackProgress(playLocation, duration.toMillis() / 1000.0f);
                });

        _view.getPlayerView().getPlayerRenderer().setIsViewModeFit(getIsViewModeFit());

        OnboardingPlayerAnalytics.getInstance().videoShown(_location.name());

        MPApplication.getFUXCoordinator().persistProgress(FirstUserExperienceCoordinator.Progress.ONBOARDING_VID);
    }

    @Override
    public @NonNull UiMode getUiMode() {
        return UiMode.HELP;
    }

    @Override
    public void willShow() {
        super.willShow();

        _view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        _view.getPlayerView().onResume();
        _player.requestSurface();

        ActivityUtils.setKeepScreenOn(true);

        // The callback only preloads the prepared video and stores it in _video, which playInitial
        // and togglePlayback later pass to the player.
        StaticVideoManager.getInstance().prepareVideo(VIDEO_INFO, this::playOnboardingVideo);

        // Runs each time the activity is shown, so the screen goes back to its pre-playback layout
        // whatever state it was in before.
        configuration.set(Configuration.PRE_PLAYBACK);
    }

    @Override
    public void didHide() {
        _view.getPlayerView().onPause();

        ActivityUtils.setKeepScreenOn(false);

        super.didHide();
    }

    /**
     * In NONE the back press does nothing. During initial or plain playback it brings up the
     * controls instead of leaving, and in every other state it skips the video and finishes.
     */
    @Override
    public void onBackPressed() {
        switch (configuration.get()) {
            case NONE:
                break;
            case PRE_PLAYBACK:
            case PLAYBACK_WITH_CONTROLS:
            case PLAYBACK_PAUSED:
            case POST_PLAYBACK:
                handleSkip();
                break;
            case INITIAL_PLAYBACK_WITH_PROGRESS:
            case PLAYBACK:
                configuration.set(Configuration.PLAYBACK_WITH_CONTROLS);
                break;
        }
    }

    @Override
    public void onPlaybackStarted(@Nullable Message message, @Nullable Video video) {

    }

    @Override
    public void onPlaybackBuffered(@Nullable Message message, @Nullable Video video) {

    }

    @Override
    public void onPlaybackReadyToDisplay() {

    }

    @Override
    public void onPlaybackStopped(@Nullable Message message, @Nullable Video video, boolean completed) {
        _playing = false;

        if (completed) {
            _completed = true;
            OnboardingPlayerAnalytics.getInstance().videoComplete();
        }

        // Leaves the state unchanged once finish() has run, for example when handleSkip or goHome
        // stops the video on the way out.
        if (!isFinishing())
            configuration.set(Configuration.POST_PLAYBACK);

        if (completed) {
            Preferences.getInstance().setBoolean("FUX_COMPLETED", true);
            BugsnagReporter.fuxComplete();
        }
    }

    /**
     * A failure shows the same replay and continue layout as the end of the video, but unlike a
     * completed stop it does not set FUX_COMPLETED.
     */
    @Override
    public void onPlaybackFailed(@Nullable Message message,
                                 @Nullable Video video,
                                 @Nullable DownloadRequest downloadRequest,
                                 Status status) {
        configuration.set(Configuration.POST_PLAYBACK);
        _playing = false;
    }

    @Override
    public PlayerView getPlayerView() {
        return _view.getPlayerView();
    }

    private boolean getIsViewModeFit() {
        return false;
    }

    private void onPreplayTap() {
        _view.pulseButton(_view.getPrePlaybackPlay(), new AnimUtils.AnimationAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                playInitial();
            }
        });
    }

    private void onReplayTap() {
        OnboardingPlayerAnalytics.getInstance().videoReplay();

        _view.pulseButton(_view.getPostPlaybackReplay(), new AnimUtils.AnimationAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                playInitial();
            }
        });
    }

    private void playOnboardingVideo(Video video) {
        _video = video;
        _player.preloadLocal(video, null);
    }

    /**
     * Starts playback both for the first play and for each replay from POST_PLAYBACK.
     */
    private void playInitial() {
        OnboardingPlayerAnalytics.getInstance().videoStart();
        _player.playLocal(_video);
        configuration.set(Configuration.INITIAL_PLAYBACK_WITH_PROGRESS);
        _playing = true;
    }

    /**
     * Pausing and resuming use the same path. Resuming calls playLocal again with the stored video
     * and switches to PLAYBACK rather than INITIAL_PLAYBACK_WITH_PROGRESS.
     */
    private void togglePlayback() {
        if (_playing) {
            OnboardingPlayerAnalytics.getInstance().videoPause();
            _player.pause();
            configuration.set(Configuration.PLAYBACK_PAUSED);
        } else {
            _player.playLocal(_video);
            configuration.set(Configuration.PLAYBACK);
        }

        _playing = !_playing;
    }

    /**
     * Reports the skip position in seconds, so 12345 ms becomes 12.345. It then marks onboarding
     * finished exactly as a completed video does.
     */
    private void handleSkip() {
        if (!_completed)
            OnboardingPlayerAnalytics.getInstance().videoSkip(_player.getPosition().toMillis() / 1000.0);

        Preferences.getInstance().setBoolean("FUX_COMPLETED", true);
        BugsnagReporter.fuxComplete();
        goHome();
    }

    /**
     * When launched from LOGIN, the coordinator decides what comes next. From ABOUT, the activity
     * returns its own launch intent as the result, with the conversation ID added if one was
     * given.
     */
    private void goHome() {
        if (_location == Location.LOGIN) {
            FirstUserExperienceCoordinator coordinator = MPApplication.getFUXCoordinator();
            coordinator.didFinish(this);
        } else {
            Intent intent = getIntent();
            if (_conversationID != NO_CONVERSATION_ID) {
                intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", _conversationID);
            }

            setResult(ResultCode.OkShowConversation, intent);
        }

        finish();
    }

    /**
     * The private constructor keeps VIDEO_INFO the only instance. It ties together the cached file
     * name, the raw resource it comes from and the preference key that StaticVideoManager uses.
     */
    public static final class Info implements EmbeddedStaticVideoInfo {
        private Info() {
        }

        @NonNull
        public String getVideoFileName() {
            return MECHANICS101_MP4;
        }

        @RawRes
        public int getVideoResourceId() {
            return R.raw.mechanics101;
        }

        @NonNull
        public String getVideoXidPreferencesKey() {
            return "MECHANICS_ONBOARDING_VIDEO_ID_V2";
        }
    }
}
