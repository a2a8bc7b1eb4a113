/*
 * Hosts video playback on a shared PlayerView that the activity (or an injected holder) supplies,
 * and turns play, preload and stop requests into playback intents. At most two intents exist at
 * once: a current one, started as soon as the player, surface and visible state allow, and a
 * pending one that waits until the running playback completes without error. Player callbacks
 * arrive through PlayerCallbacks and are written into observable Property fields. The stall state,
 * stream mode and interrupted flag are combined into one Configuration value. Transition and touch
 * listeners receive the outcome of playback and gestures.
 */
package co.prisator.marcopolo.ui.screens.player;

import static co.prisator.hbmx.PlatformUtils.AssertMainThread;
import static co.prisator.hbmx.PlatformUtils.AssertNonnull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import co.prisator.common.fragment.BaseFragment;
import co.prisator.common.rx.Property;
import co.prisator.hbmx.FrameStreamPlayerIntf;
import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.HardwareVideoDecodeStatus;
import co.prisator.hbmx.PlayerStallType;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoPlaybackState;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerFastForwardType;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.VideoStreamMode;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.video.player.PlayerRenderer;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives surface lifecycle events and, only when controls are enabled, touch gestures from the
 * PlayerView passed to requestSurface.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerView.OnSurfaceLifecycleListener, PlayerView.OnSurfaceInteractionListener {

    private static final Logger Log = LoggerFactory.getLogger(VideoPlayerFragment.class);

    /**
     * Bundle key written by newInstance and read back in onCreate, where a missing key defaults to
     * false.
     */
    protected static final String ARG_CONTROLS_ENABLED = "ARG_CONTROLS_ENABLED";
    
    @Nullable private OnPlayerTransitionsListener playerTransitionsListener;

    public void setPlayerTransitionsListener(@NonNull final OnPlayerTransitionsListener playerTransitionsListener) {
        this.playerTransitionsListener = playerTransitionsListener;
    }

    @NonNull
    public static VideoPlayerFragment newInstance(final ControlsEnabled controlsEnabled) {
        final VideoPlayerFragment vpf = new VideoPlayerFragment();
        final Bundle args = new Bundle();
        // Any value other than TRUE, including null, is stored as false.
        final boolean isControlsEnabled = controlsEnabled == ControlsEnabled.TRUE;
        args.putBoolean(ARG_CONTROLS_ENABLED, isControlsEnabled);

        vpf.setArguments(args);
        return vpf;
    }

    private PlayerView             _playerView;
    private boolean                _controlsEnabled;
    /**
     * Set on the first PLAYING state of a playback and cleared when that playback completes.
     */
    private boolean                _playerWasStarted;
    /**
     * The intent being played or waiting for a surface; null once playback completes or everything
     * is cleaned up.
     */
    private PlaybackIntent         _currentPlaybackIntent;
    /**
     * Holds at most one waiting intent; a newer request overwrites it, so only the latest
     * survives.
     */
    private PlaybackIntent         _pendingPlaybackIntent;
    /**
     * True from the moment an intent starts, in preload modes too, until onPlaybackComplete; pause
     * and stop only reach the player while it is set.
     */
    protected boolean               _playing;
    protected VideoPlayerFragmentView _view;
    protected VideoPlayerIntf       _player;
    @Nullable private Video         _video;
    /**
     * When false, the surface cover is shown again after playback completes, hiding the last
     * frame.
     */
    private boolean                _showFrameAfterPlayback;
    /**
     * Passed as the first argument of setBehavior both at player creation and at every intent
     * start.
     */
    private boolean                _resetToStartAtEnd;
    private PlayerView.Holder _playerHolder;
    @Nullable private OnPlayerInteractionListener _playerTouchedListener;
    private PlayerRenderer _playerRenderer;
    private VideoPlaybackState _currentPlaybackState;
    /**
     * Fetched from the application component when the fragment is constructed, before any
     * lifecycle callback runs.
     */
    public VideoPlayerFragmentViewModel viewModel = MPApplication.getInstance().getAppComponent().getVideoPlayerFragmentViewModel();

    /**
     * Derived state published through configuration; the binding in onCreateView only produces
     * INTERRUPTED, BUFFERING, WAITING_FOR_CONTENT and PLAYING.
     */
    public enum Configuration {
        PLAYING,
        BUFFERING,
        WAITING_FOR_CONTENT,
        INTERRUPTED,
        PAUSED,
        NONE
    }
    public final Property<Configuration> configuration = new Property<>(Configuration.NONE);
    public final Property<VideoPlaybackState> playbackState = new Property<>(VideoPlaybackState.STOPPED);
    /**
     * Starts as null and is reset to NONE at every intent start; together with streamMode and
     * interrupted it feeds the configuration binding.
     */
    private final Property<PlayerStallType> stallState = new Property<>(null);
    private final Property<VideoStreamMode> streamMode = new Property<>(null);
    private final Property<Boolean> interrupted = new Property<>(false);
    /**
     * Filled from the player's buffering callback and shown on the spinner as an integer scaled by
     * 100.
     */
    private final Property<Double> bufferPercentage = new Property<>(0.0);

    public final Property<Video> video = new Property<>(null);
    /**
     * Playback position in seconds as a float, reset to 0 whenever a new intent becomes current.
     */
    public final Property<Float> lastPlayLocation = new Property<>(0f);
    /**
     * Stays ZERO until the player first reports a recorded duration, so seekTo before that always
     * targets position zero.
     */
    public final Property<Duration> lastRecordedDuration = new Property<>(Duration.ZERO);
    /**
     * When true, didHide clears both intents and stops playback.
     */
    public boolean stopWhenHidden = true;

    public enum ControlsEnabled {
        TRUE,
        FALSE
    }

    //region Lifecycle Overrides

    public VideoPlayerIntf createVideoPlayer(final GLViewIntf renderer, final VideoPlayerCallbackIntf callback) {
        // Overridable factory; initializeVideoPlayer accepts a null result and then skips player
        // setup.
        return FrameStreamPlayerIntf.create(renderer, callback);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final @Nullable Bundle args = getArguments();
        if (args != null) {
            // Without arguments, for example when constructed directly instead of through
            // newInstance, controls stay disabled.
            _controlsEnabled = args.getBoolean(ARG_CONTROLS_ENABLED, false);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // An injected holder wins; otherwise the hosting activity must implement
        // PlayerView.Holder, or the cast throws.
        if (_playerHolder == null) {
            _playerHolder = (PlayerView.Holder) getActivity();
        }
        AssertNonnull(_playerHolder);

        _playerView = _playerHolder.getPlayerView();
        _playerRenderer = _playerView.getPlayerRenderer();
        // The renderer belongs to the shared PlayerView, so this fill setting applies to whoever
        // else draws through that view.
        _playerRenderer.setAutoconfigureFill(true);

        // The host activity must also be a BaseActionBarActivity for this cast to succeed.
        BaseActionBarActivity activity = (BaseActionBarActivity)getActivity();
        AssertNonnull(activity);

        _view = new VideoPlayerFragmentView(activity, this, _viewObservable);
        // Priority is interrupted, then BUFFERING, then WAITING_FOR_CONTENT, else PLAYING. For
        // example, interrupted true with stall BUFFERING yields INTERRUPTED, and interrupted false
        // with stall NONE yields PLAYING.
        _viewObservable.bind(stallState.combine(streamMode, interrupted), tuple -> {
            PlayerStallType stallStateValue = tuple.getValue0();
            VideoStreamMode streamModeValue = tuple.getValue1();
            boolean interruptedValue = tuple.getValue2();
            Log.debug("Updating player view config: interruptedValue={} stallStateValue={} streamModeValue={}", interruptedValue, stallStateValue, streamModeValue);
            if (interruptedValue) {
                configuration.set(Configuration.INTERRUPTED);
            } else if (stallStateValue == PlayerStallType.BUFFERING) {
                configuration.set(Configuration.BUFFERING);
            } else if (stallStateValue == PlayerStallType.WAITING_FOR_CONTENT) {
                configuration.set(Configuration.WAITING_FOR_CONTENT);
            } else {
                configuration.set(Configuration.PLAYING);
            }
        });
        _viewObservable.bind(bufferPercentage, percentage -> {
            // A reported value of 0.456 becomes 45 after scaling by 100 and truncating to int.
            _view.getBufferingSpinner().setProgress((int) (percentage * 100));
        });
        // The tap does nothing unless an interaction listener is set; resuming is left to that
        // listener.
        _view.getResumePlayback().setOnClickListener(v -> {
            final VideoPlayerFragment.OnPlayerInteractionListener onPlayerTouchedListener = _playerTouchedListener;
            if (onPlayerTouchedListener != null) {
                onPlayerTouchedListener.onResumePlayback();
            }
        });

        // The player is created only after the view and its bindings exist, because its callbacks
        // update properties those bindings watch.
        initializeVideoPlayer();

        return _view;
    }


    /**
     * Creates a fresh player with its own callback object on each call; the previous player
     * reference is simply replaced.
     */
    public void initializeVideoPlayer() {
        final PlayerCallbacks playerCallback = new PlayerCallbacks();
        _player = createVideoPlayer(_playerRenderer, playerCallback);
        if (_player != null) {
            // 33 ms asks for roughly 30 position updates per second (1000 / 33 ≈ 30).
            _player.setProgressUpdateInterval(Duration.ofMillis(33L));
            if (_resetToStartAtEnd) {
                _player.setBehavior(true, false);
            }
        }
    }

    public void resetRenderer() {
    }

    public VideoPlaybackState getCurrentPlaybackState() {
        return _currentPlaybackState;
    }

    @Override
    public void onDestroyView() {
        _view.onDestroyView();
        super.onDestroyView();

        // When we destroy the fragment we need to stop any currently running video
        if (_player != null && _playing) {
            // The player is stopped only while a playback is marked running. The reference is then
            // dropped, so later calls such as pause, resume and seekTo become no-ops until a new
            // player is created.
            _player.stop();
        }
        _player = null;
    }

    @Override
    public void didBecomeActive() {
        super.didBecomeActive();
        // Asks the shared renderer to draw its last frame again when this fragment becomes active.
        _playerRenderer.renderLast();
    }

    @Override
    public void didHide() {
        // do not restart or resume after a hide state
        if(stopWhenHidden) {
            // Clearing both intents before stop() leaves nothing to be promoted when stop() runs
            // the completion path.
            cleanupAndStop();
            if (_view != null) {
                _view.hideBuffering();
                _view.hideBlurredBackground();
            }
        }
        super.didHide();
    }
    //endregion

    @Override
    public void onSurfaceReady() {
        // Starts the current intent if one was queued while the surface was not ready; the guards
        // in startNextPlaybackIntent decide whether anything happens.
        startNextPlaybackIntent();
    }

    @Override
    public void onSurfaceDestroyed() {
        // Without a surface nothing can render, so queued and waiting intents are discarded as
        // well as stopping playback.
        cleanupAndStop();
    }

    /**
     * These gesture callbacks are accepted and ignored; only single tap and long press are
     * forwarded.
     */
    @Override
    public void onScrollStart(final float x, final float y) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScroll(final float x1, final float y1, final float x2, final float y2) {
    }

    @Override
    public boolean onDrag(final float x, final float y) {
        return false;
    }

    @Override
    public void onDragFinished() {
    }

    @Override
    public void onLeftSwipe() {
    }

    @Override
    public void onRightSwipe() {
    }

    @Override
    public boolean onSingleTapUp(@NonNull final MotionEvent e) {
        // Reading the field once keeps the null check and the call on the same listener even if it
        // is replaced meanwhile.
        final VideoPlayerFragment.OnPlayerInteractionListener onPlayerTouchedListener = _playerTouchedListener;
        if (onPlayerTouchedListener != null) {
            onPlayerTouchedListener.onPlayerTouched();
            // Reports the tap as consumed only when a listener received it.
            return true;
        }
        return false;
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onLongPressStart() {
        if (_playerTouchedListener != null) {
            _playerTouchedListener.onLongTouchStart();
        }
    }

    @Override
    public void onLongPressEnd() {
        if (_playerTouchedListener != null) {
            _playerTouchedListener.onLongTouchEnd();
        }
    }

    @MainThread
    @Nullable
    public VideoPlayerIntf getPlayer() {
        // Callers must be on the main thread; the result is null before onCreateView and after
        // onDestroyView.
        AssertMainThread();
        return _player;
    }

    @Nullable
    public PlayerView getPlayerView() {
        return _playerView;
    }

    @MainThread
    public boolean isSurfaceReady() {
        AssertMainThread();
        // Throws if called before onCreateView has assigned _playerView.
        return _playerView.isSurfaceReady();
    }

    @MainThread
    public boolean isPlaybackQueued() {
        AssertMainThread();
        // True while an intent is current, even if it is still waiting for a surface, or while one
        // waits for the running playback to finish.
        return _currentPlaybackIntent != null ||
                _pendingPlaybackIntent != null;
    }

    //region Play/Pause/Stop/Seek

    public void setPlayerHolder(final PlayerView.Holder playerHolder) {
        this._playerHolder = playerHolder;
    }

    public void setShowFrameAfterPlayback(final boolean showFrameAfterPlayback) {
        this._showFrameAfterPlayback = showFrameAfterPlayback;
    }

    public void setResetToStartAtEnd(final boolean shouldResetToStartAtEnd) {
        this._resetToStartAtEnd = shouldResetToStartAtEnd;
    }

    @MainThread
    public void requestSurface() {
        AssertMainThread();
        // With controls disabled no interaction listener is registered, so tap and long-press
        // callbacks never reach this fragment.
        final PlayerView.OnSurfaceInteractionListener trigger = _controlsEnabled ? this : null;
        _playerView.setListeners(this, trigger);
        // Surface readiness is reported back later through onSurfaceReady rather than returned
        // here.
        _playerView.requestPlayerRenderer();
    }

    @MainThread
    public void preload(@NonNull final Video video) {
        AssertMainThread();

        final PlaybackIntent preloadIntent = new PlaybackIntent();
        preloadIntent.video = video;
        // Wait mode makes startNextPlaybackIntent call preload instead of play, and the surface
        // cover stays as it is.
        preloadIntent.startMode = PlaybackStartMode.Wait;

        queuePlaybackIntent(preloadIntent);
    }

    @MainThread
    public void play(@NonNull final Video video, final boolean startMuted) {
        AssertMainThread();

        // Reference comparison: only the exact same Video object already started (which includes
        // one only preloaded) is resumed directly; an equal but distinct object queues a new
        // intent.
        if (video == _video &&
                _playing) {
            _player.play();
        } else {
            final PlaybackIntent playIntent = new PlaybackIntent();
            playIntent.video = video;
            // Muted and normal start are recorded separately, but startNextPlaybackIntent sends
            // both to the same play call.
            playIntent.startMode = startMuted ? PlaybackStartMode.PlayMuted : PlaybackStartMode.Play;

            queuePlaybackIntent(playIntent);
        }
    }

    @MainThread
    public void pause() {
        AssertMainThread();
        // Reading _player once keeps the check and the call on the same object.
        final VideoPlayerIntf player = _player;
        if (player != null &&
            _playing) {
            player.pause();
        }
    }

    @MainThread
    public void stop() {
        AssertMainThread();
        final VideoPlayerIntf player = _player;
        if (player != null &&
            _playing) {
            player.stop();
        }

        // Leave the interrupted state and complete the playback here
        if (configuration.get() == Configuration.INTERRUPTED) {
            // In the interrupted state this method runs the completion path itself, which resets
            // state, notifies onPlaybackStopped with reachedEnd false and promotes any pending
            // intent.
            interrupted.set(false);
            onPlaybackComplete(null, false);
        }
    }

    public void setOnPlayerTouchedListener(@Nullable final VideoPlayerFragment.OnPlayerInteractionListener onPlayerTouchedListener) {
        _playerTouchedListener = onPlayerTouchedListener;
    }

    @MainThread
    public void seekTo(final double fraction) {
        AssertMainThread();

        if (_player != null) {
            // Scales the last recorded duration. For example, 0.25 of 120000 ms gives 30000 ms; a
            // fraction above 1 gives a position past the end.
            final Duration duration = Duration.ofMillis((long)(fraction * getDuration().toMillis()));
            _player.setPosition(duration);
        }
    }

    public void resume() {
        if (_player != null) {
            // Unlike play, this ignores _playing and calls the player directly whenever one
            // exists.
            _player.play();
        }
    }

    public Duration getPosition() {
        if (_player != null) {
            return _player.getPosition();
        }
        // Without a player the position reads as zero rather than null.
        return Duration.ZERO;
    }

    public Duration getDuration() {
        // Comes from the recorded duration callback, not from the player on demand.
        return lastRecordedDuration.get();
    }

    public boolean controlsEnabled() {
        return _controlsEnabled;
    }
    //endregion

    //region player callbacks and handling
    @MainThread
    private void onReadyToDisplay() {
        AssertMainThread();
        Log.info("onReadyToDisplay " + getVideoXID());

        // The cover stays visible from a non-preloading start or the end of playback until the
        // player has a frame to show.
        _view.getSurfaceCover().setVisibility(View.GONE);
        if (playerTransitionsListener != null) {
            playerTransitionsListener.onPlaybackReadyToDisplay();
        }
    }

    @NonNull
    @Override
    public UiMode getUiMode() {
        return UiMode.PLAYBACK;
    }

    @MainThread
    private void onBufferingComplete() {
        AssertMainThread();
        Log.info("onBufferingComplete " + getVideoXID());
        if (playerTransitionsListener != null) {
            playerTransitionsListener.onPlaybackBuffered(_video);
        }
    }

    @MainThread
    private void onPlayStateChanged(VideoPlaybackState playState) {
        AssertMainThread();
        // Only the first PLAYING state of a playback flips the flag; later PLAYING states leave it
        // unchanged.
        if (playState == VideoPlaybackState.PLAYING && !_playerWasStarted) {
            _playerWasStarted = true;
        }

        _currentPlaybackState = playState;
        playbackState.set(playState);
    }

    @MainThread
    private void onStallStateChanged(PlayerStallType stallState) {
        AssertMainThread();
        this.stallState.set(stallState);
    }

    private void onPlayerStreamModeChanged(@NonNull VideoStreamMode streamMode) {
        this.streamMode.set(streamMode);
    }

    private void onPositionUpdated(float loc) {
        lastPlayLocation.set(loc);
    }

    private void onDurationUpdated(float recordedDuration) {
        // Converts float seconds to milliseconds with truncation toward zero; 12.5 gives 12500 ms.
        lastRecordedDuration.set(Duration.ofMillis((long)(recordedDuration * 1000)));
    }

    @MainThread
    private void onPlaybackComplete(@Nullable Status status, boolean reachedEnd) {
        AssertMainThread();
        Log.info("onPlaybackComplete error={} vid={}", status, getVideoXID());

        // Resetting these first lets the pending intent below pass the idle check in
        // queuePlaybackIntent and become current.
        _playing = false;
        _playerWasStarted = false;
        _currentPlaybackIntent = null;

        if (_view != null) {
            _view.hideBuffering();
            _view.clearBufferingMessage();
            // The cover is shown again unless the last frame is meant to remain on screen.
            if (!_showFrameAfterPlayback) {
                _view.getSurfaceCover().setVisibility(View.VISIBLE);
            }
        }

        // A failure notifies onPlaybackFailed and leaves any pending intent untouched; only the
        // no-error branch reports a stop and promotes the pending intent.
        if (status != null) {
            if (getVideoXID() != null) {
                if (playerTransitionsListener != null) {
                    playerTransitionsListener.onPlaybackFailed(_video, status);
                }
            }
        } else {
            if (playerTransitionsListener != null) {
                playerTransitionsListener.onPlaybackStopped(_video, reachedEnd);
            }

            if (_pendingPlaybackIntent != null) {
                // _playing is false and the current intent is null at this point, so the call
                // takes the idle branch and makes the pending intent current. Clearing the field
                // afterwards is safe because that branch does not touch it.
                queuePlaybackIntent(_pendingPlaybackIntent);
                _pendingPlaybackIntent = null;
            }
        }
    }
    //endregion

    //region Playback Intents
    @MainThread
    public void queuePlaybackIntent(@NonNull final PlaybackIntent playIntent) {
        AssertMainThread();

        // While anything is current or running, the new intent replaces any earlier pending one
        // and stop() is asked to end the active playback; the pending intent starts from
        // onPlaybackComplete.
        if (_currentPlaybackIntent != null ||
            _playing) {
            // stop() only reaches the player when _playing is set, so an intent still waiting for
            // a surface is not ended by this call.
            _pendingPlaybackIntent = playIntent;
            stop();
        } else {
            _currentPlaybackIntent = playIntent;
            Video VideoObj = playIntent.video;
            // The video is published to observers and to the view model as soon as it becomes
            // current, before the player receives it.
            video.set(VideoObj);
            viewModel.updateVideo(VideoObj);
            _video = _currentPlaybackIntent.video;
            // The position resets to 0 immediately so observers do not see the previous video's
            // location.
            lastPlayLocation.set(0f);

            // Without a surface the intent waits for onSurfaceReady.
            if (_playerView.isSurfaceReady()) {
                startNextPlaybackIntent();
            }
        }
    }

    @MainThread
    private void startNextPlaybackIntent() {
        AssertMainThread();

        // Any missing precondition leaves the current intent in place, so a later onSurfaceReady
        // can still start it.
        if (_player == null ||
            _currentPlaybackIntent == null ||
            isHiddenOrPaused()) {
            return;
        }

        // Resetting these three values drives the combined binding to PLAYING for the new
        // playback.
        stallState.set(PlayerStallType.NONE);
        streamMode.set(VideoStreamMode.HIGH_QUALITY);
        interrupted.set(false);
        _view.showPlayingControls(_controlsEnabled);

        // Reapplied on every start so a change made through setResetToStartAtEnd takes effect for
        // the next video.
        _player.setBehavior(_resetToStartAtEnd, false);

        if (_currentPlaybackIntent.video != null) {
            _player.setVideo(_currentPlaybackIntent.video.getAttributes());
            // Wait calls preload(false), PreloadAndWait calls preload(true), and every other mode,
            // including a null startMode, goes to play.
            if (_currentPlaybackIntent.startMode == PlaybackStartMode.Wait ||
                _currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait) {
                if (_view != null) {
                    _view.hideBuffering();
                }
                boolean stopPlayingAfterPreload = _currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait;
                _player.preload(stopPlayingAfterPreload);
            } else {
                // Playing modes hide the cover at once; preload modes leave it until
                // onReadyToDisplay.
                _view.getSurfaceCover().setVisibility(View.GONE);
                _player.play();
            }
            // Set for preload modes too, so pause, stop and a later play of the same video act on
            // this player.
            _playing = true;
            if (playerTransitionsListener != null) {
                playerTransitionsListener.onPlaybackStarted(_video);
            }
        } else {
            // An intent without a video stays current without starting, so isPlaybackQueued keeps
            // reporting true.
            Log.warn("Player starting with no filename or request");
        }
    }

    @MainThread
    private void showErrorDialog(Status value) {
        AssertMainThread();

        // The log line carries the network reachability result and the running-apps listing
        // alongside the failure.
        String errorMessage = "\ninternet " + ConnectionManager.getInstance().isReachable() +
                "\nrunning: " + ActivityUtils.listRunningApps();
        StatusException exception = new StatusException(value);
        Log.warn(getVideoXID() + ": failed to play " + errorMessage, exception);

        Context context = getContext();
        // Logging always happens; the dialog and the analytics report only when the fragment is
        // attached and not hidden.
        if (context != null && !isHidden()) {
            final String title = getString(R.string.player_fragment_playback_error_title);
            final String text = getString(R.string.player_fragment_play_error_msg);

            // Analytics may be unavailable, in which case only the dialog is shown.
            if (Analytics.getInstance() != null) {
                Analytics.getInstance().errorAlert(title, text, exception);
            }
            AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton(R.string.ok, null).create();
            alert.show();
        }
    }

    private String getVideoXID() {
        // Prefers the last video made current, then the current intent's video; with neither, an
        // empty string is returned, never null.
        Video v = _video;
        if (v != null) {
            return v.getXID();
        }

        PlaybackIntent currentPlaybackIntent = _currentPlaybackIntent;
        if (currentPlaybackIntent != null) {
            v = currentPlaybackIntent.video;
            if (v != null) {
                return v.getXID();
            }
        }

        return "";
    }

    @MainThread
    private void cleanupAndStop() {
        AssertMainThread();
        // Clearing both intents first keeps the completion path run by stop() from promoting a
        // pending intent.
        _currentPlaybackIntent = null;
        _pendingPlaybackIntent = null;
        stop();
    }

    /**
     * Chosen per intent; startNextPlaybackIntent maps each value to either a preload or a play
     * call.
     */
    public enum PlaybackStartMode {
        Wait,               // Wait for a call to start playing
        Play,               // Play immediately
        PlayMuted,          // Play immediately, but start muted
        PreloadAndWait,     // Preload the first frame and wait for a Play command
    }

    /**
     * Plain mutable holder; the fragment keeps a reference to it rather than a copy, so changing
     * it after queuing changes what starts.
     */
    public static class PlaybackIntent {
        @Nullable public Video video;
        @Nullable public PlaybackStartMode startMode;
    }
    //endregion

    public interface OnPlayerTransitionsListener {
        /**
         * Called from the completion, ready and start paths in this fragment; the video argument
         * may be null.
         */
        void onPlaybackBuffered(@Nullable Video video);
        void onPlaybackFailed(@Nullable Video video, Status status);
        void onPlaybackReadyToDisplay();
        void onPlaybackStarted(@Nullable Video video);
        void onPlaybackStopped(@Nullable Video video, boolean reachedEnd);
    }

    /**
     * Receives gestures only when controls are enabled and requestSurface has registered the
     * fragment.
     */
    public interface OnPlayerInteractionListener {
        void onPlayerTouched();
        void onLongTouchStart();
        void onLongTouchEnd();
        void onResumePlayback();
    }

    public class PlayerCallbacks implements VideoPlayerCallbackIntf {
        private PlayerCallbacks() {
        }

        @Override
        public void playerReadyToDisplay() {
            onReadyToDisplay();
        }

        @Override
        public void playerBufferingComplete() {
            onBufferingComplete();
        }

        @Override
        public void playerDidUpdateRecordedDuration(@NonNull Duration recordedDuration) {
            // Sends the duration as float seconds, so 1500 ms becomes 1.5f; onDurationUpdated
            // converts it back to milliseconds.
            onDurationUpdated(recordedDuration.toMillis() / 1000.0f);
        }

        @Override
        public void playerDidUpdateBufferingProgress(double progressPercentage) {
            // Forwarded unchanged; scaling for display happens in the binding in onCreateView.
            bufferPercentage.set(progressPercentage);
        }

        @Override
        public void playerDidUpdatePosition(@NonNull Duration position) {
            // The view model gets the exact Duration, while lastPlayLocation gets float seconds,
            // for example 2250 ms becoming 2.25f.
            viewModel.onPlayerDidUpdatePosition(position);

            onPositionUpdated(position.toMillis() / 1000.0f);
        }

        @Override
        public void playerPlayStateChanged(@NonNull VideoPlaybackState playState) {
            viewModel.onPlayerPlayStateChanged(playState);
            onPlayStateChanged(playState);
        }

        @Override
        public void playerStallStateChanged(@NonNull PlayerStallType stallState) {
            onStallStateChanged(stallState);
        }

        @Override
        public void playerStreamModeChanged(@NonNull VideoStreamMode streamMode) {
            onPlayerStreamModeChanged(streamMode);
        }

        @Override
        public void playerWillFinish() {
        }

        @Override
        public void playerDidFinish(@Nullable Status status, @NonNull Duration position, boolean wasAtEnd, boolean wantsReplay, @NonNull HardwareVideoDecodeStatus decodeStatus) {
            // Only the status and end flag are used; the position, replay request and decode
            // status are dropped here.
            onPlaybackComplete(status, wasAtEnd);
        }

        @Override
        public void playerFastForwardStateChanged(@NonNull VideoPlayerFastForwardType fastForwardType) {
        }
    }
}
