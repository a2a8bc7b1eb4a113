/*
 * Wraps a native message video player in a fragment that queues, starts, controls and reports on
 * playback of downloaded, streamed or local videos. Playback requests become PlaybackIntent
 * objects. At most one is current and at most one waits as pending; a new request made while
 * something plays replaces the pending one and stops the player, and the completion callback then
 * promotes it. The player reports back through PlayerCallbacks, which updates observable
 * properties such as playbackState, stall state and position. A combined binding turns those
 * properties into the Configuration that the view reacts to. Reaction video playback temporarily
 * takes over the configuration and pauses the main video.
 */
package co.prisator.marcopolo.ui.screens.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import co.prisator.appFeatures.playback.domain.PlaybackSpeed;
import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.HardwareVideoDecodeStatus;
import co.prisator.hbmx.MessagePlayerIntf;
import co.prisator.hbmx.PlatformImpl;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.PlatformVideoPlayerIntf;
import co.prisator.hbmx.PlayerStallType;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoPlaybackState;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerFastForwardType;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.VideoPlayerProgressIntf;
import co.prisator.hbmx.VideoPlayerViewFactoryIntf;
import co.prisator.hbmx.VideoStreamMode;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ArchiveMessage;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.MessageOpsIntf;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.ZoneTimer;
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorEventsManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.MessageExtensionsKt;
import co.prisator.marcopolo.models.Reaction;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.services.BackgroundAudioService;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseFragment;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics;
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsAnalytics;
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsHandler;
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionsListView;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverVariantsActivity;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.ui.widgets.popup.Popup;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.ContextExtensionsKt;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.TestBotAnalytics;
import co.prisator.marcopolo.video.player.PlayerRenderer;

import java.io.File;
import java.time.Duration;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to the shared player surface for its lifecycle and, when controls are enabled, for touch
 * gestures. All playback state lives in the fields below and is changed only on the main thread.
 */
public class PlayerFragment extends BaseFragment
        implements PlayerView.OnSurfaceLifecycleListener, PlayerView.OnSurfaceInteractionListener {

    /**
     * Bundle key written by newInstance and read in onCreate to decide whether controls and
     * gesture handling are active.
     */
    protected static final String ARG_CONTROLS_ENABLED = "ARG_CONTROLS_ENABLED";

    private static final Logger Log = LoggerFactory.getLogger(PlayerFragment.class);

    /**
     * Set from outside and used only when the background audio feature flag is on, to mirror each
     * playback state change into the service.
     */
    @Nullable
    private BackgroundAudioService.Connection _backgroundAudioServiceConnection;
    protected PlayerFragmentView _view;

    @Nullable
    private OnPlayerInteractionListener _playerTouchedListener;

    @Nullable
    private OnPlayerTransitionsListener playerTransitionsListener;

    /**
     * Renderer taken from the holder's PlayerView in onCreateView; ViewFactory hands it to the
     * native player as its GL view.
     */
    private PlayerRenderer _playerRenderer;
    private PlayerView _playerView;

    /**
     * Created in onCreateView by initializeVideoPlayer and set to null in onDestroyView, so most
     * controls check it before use.
     */
    protected VideoPlayerIntf _player;
    private VideoPlayerProgressIntf _progress;
    /**
     * True from the moment startNextPlaybackIntent hands a file or transmission to the player
     * until onPlaybackComplete. It gates the seek, skip, pause and fast-forward controls.
     */
    protected boolean _playing;
    /**
     * The request now loaded or waiting for a surface; cleared on completion and by
     * cleanupAndStop.
     */
    @Nullable private PlaybackIntent _currentPlaybackIntent;

    /**
     * Read once from the fragment arguments in onCreate; it also decides whether the surface gets
     * this fragment as its interaction listener.
     */
    private boolean _controlsEnabled;
    /**
     * Changed only through switchToBackgroundPlayback, and only when the plan allows background
     * audio. While true, hiding the fragment moves the player to background playback instead of
     * stopping it, and startNextPlaybackIntent still runs while hidden or paused.
     */
    private boolean _backgroundPlaybackEnabled;
    /**
     * Records that didHide switched the player to background playback, so willShow knows to switch
     * it back.
     */
    private boolean _playerInBackgroundMode;
    /**
     * Set by the first PLAYING state of a playback and reset in onPlaybackComplete, so view
     * marking and first-play analytics run once per video.
     */
    private boolean _playerWasStarted;
    /**
     * When true at the time the player reports it is ready to display, onReadyToDisplay calls
     * preload(false) once and clears the flag. playReaction also reads it to decide whether to
     * pause the main video.
     */
    private boolean _preload;
    /**
     * When false, the surface cover is shown again after playback completes, hiding the last
     * frame.
     */
    private boolean _showFrameAfterPlayback;
    /**
     * Only the most recent request made during playback is kept here; a later request overwrites
     * an earlier one. onPlaybackComplete queues it after a successful stop.
     */
    @Nullable private PlaybackIntent _pendingPlaybackIntent;
    @Nullable private Video _video;
    /**
     * Binding token for the current message's update observer, kept so it can be unbound when the
     * message changes or the fragment hides.
     */
    @Nullable private Object _messageDeleted;
    /**
     * Applied in initializeVideoPlayer as setBehavior(true, false) when the player is created.
     */
    private boolean _resetToStartAtEnd;

    private boolean _reactionsEnabled;
    private boolean _videoReactionsEnabled;

    private PlayerView.Holder _playerHolder;
    private ReactionsHandler _reactionsHandler;

    /**
     * Previous state reported by the player; compared with the new one so user-behavior events
     * fire only on a real change.
     */
    private VideoPlaybackState _currentPlaybackState;

    protected VideoReactionPlayerController videoReactionPlayerController;

    /**
     * Taken from the application component at construction, so every fragment instance uses
     * whatever view model that component supplies.
     */
    public PlayerFragmentViewModel viewModel = MPApplication.getInstance().getAppComponent().getPlayerFragmentViewModel();

    /**
     * Derived by the stall, stream and interruption binding in onCreateView, and set directly
     * while a reaction video plays or after it stops.
     */
    public final Property<Configuration> configuration = new Property<>(PlayerFragment.Configuration.NONE);
    public final Property<VideoPlaybackState> playbackState = new Property<>(VideoPlaybackState.STOPPED);
    /**
     * Stall, stream mode and interruption are combined in onCreateView; a change to any of them
     * recomputes configuration.
     */
    private final Property<PlayerStallType> stallState = new Property<>(null);
    private final Property<VideoStreamMode> streamMode = new Property<>(null);
    private final Property<Boolean> interrupted = new Property<>(false);
    private final Property<Double> _bufferPercentage = new Property<>(0.0);

    public final Property<Message> message = new Property<>(null);
    public final Property<Float> lastPlayLocation = new Property<>(0f);
    public final Property<Duration> lastRecordedDuration = new Property<>(Duration.ZERO);

    /**
     * When true, didHide (without background playback) clears all queued requests and stops
     * playback.
     */
    public boolean stopWhenHidden = true;
    /**
     * Controls two things in onPlaybackComplete: a CONTENT_UNAVAILABLE error on a message with a
     * creator becomes an interrupted state instead of a completion, and other errors show a
     * dialog.
     */
    public boolean treatContentUnavailableAsInterrupted = true;

    private final SubscriptionPlanFeatures _planFeatures = new SubscriptionPlanFeatures();

    /**
     * Set when the user taps to end a reaction video, so onVideoReactionStopped returns to PLAYING
     * instead of PAUSED.
     */
    private boolean videoReactionManualStop;
    @Nullable private Popup emojiCustomizationNoticePopup;

    @MainThread
    public VideoPlayerIntf getPlayer() {
        PlatformUtils.AssertMainThread();
        return _player;
    }

    @MainThread
    public boolean isSurfaceReady() {
        PlatformUtils.AssertMainThread();
        return _playerView.isSurfaceReady();
    }

    /**
     * True when a request is either loaded as current or waiting as pending.
     */
    @MainThread
    public boolean isPlaybackQueued() {
        PlatformUtils.AssertMainThread();
        return _currentPlaybackIntent != null || _pendingPlaybackIntent != null;
    }

    /**
     * Touch callbacks are only routed to this fragment when controls are enabled; the surface
     * lifecycle listener is always registered. Once the renderer surface exists, onSurfaceReady
     * starts any current request.
     */
    @MainThread
    public void requestSurface() {
        PlatformUtils.AssertMainThread();
        _playerView.setListeners(this, _controlsEnabled ? this : null);
        _playerView.requestPlayerRenderer();
    }

    /**
     * Queues the video without autoplay (Wait mode). It is marked as needing a download unless its
     * download state is COMPLETE, and the request carries the MP4 download request the video
     * builds.
     */
    @MainThread
    public void preload(Video video, String captionAssetPath) {
        PlatformUtils.AssertMainThread();

        // Any state other than COMPLETE, such as a partial download, goes through the transmission
        // path with needsDownload set.
        boolean needsDownload = video.getVideoDownloadState() != co.prisator.datalayer.video.data.VideoDownloadState.COMPLETE;

        PlaybackIntent intent = new PlaybackIntent();
        intent.request = video.createMP4DownloadRequest(null);
        intent.video = video;
        intent.needsDownload = needsDownload;
        intent.startMode = PlaybackStartMode.Wait;
        intent.captionAssetPath = captionAssetPath;
        queuePlaybackIntent(intent);
    }

    /**
     * Plays the video, muted if asked, in the same way preload builds its request. Comparison with
     * the current video is by reference, so an equal but distinct Video object queues a new
     * playback instead of resuming.
     */
    @MainThread
    public void play(Video video, String captionAssetPath, boolean playMuted) {
        PlatformUtils.AssertMainThread();

        // Already playing this video, just make sure it runs
        if (video == _video && _playing) {
            _player.play();
            return;
        }

        boolean needsDownload = video.getVideoDownloadState() != co.prisator.datalayer.video.data.VideoDownloadState.COMPLETE;

        PlaybackIntent intent = new PlaybackIntent();
        intent.request = video.createMP4DownloadRequest(null);
        intent.video = video;
        intent.needsDownload = needsDownload;
        intent.startMode = playMuted ? PlaybackStartMode.PlayMuted : PlaybackStartMode.Play;
        intent.captionAssetPath = captionAssetPath;
        queuePlaybackIntent(intent);
    }

    /**
     * Plays an archived message by building a download request from its video ID, read token and
     * URL. No Video is attached, so getVideoXID falls back to the request's video ID for logs.
     */
    @MainThread
    public void play(ArchiveMessage archiveMessage) {
        PlatformUtils.AssertMainThread();

        String videoID = archiveMessage.getVideoID();
        DownloadRequest request = new DownloadRequest(videoID,
                                                      archiveMessage.getReadToken(),
                                                      null,
                                                      archiveMessage.getVideoUrl(),
                                                      false);

        PlaybackIntent intent = new PlaybackIntent();
        intent.request = request;
        // Archived videos are always treated as needing a download, whatever is already cached.
        intent.needsDownload = true;
        intent.startMode = PlaybackStartMode.Play;
        queuePlaybackIntent(intent);
    }

    /**
     * Queues a file already on disk, without autoplay. The MP4 URL is used as a file path and made
     * absolute, and no download request is set, so startNextPlaybackIntent takes the setFile
     * branch.
     */
    @MainThread
    public void preloadLocal(Video video, String captionAssetPath) {
        PlatformUtils.AssertMainThread();

        PlaybackIntent intent = new PlaybackIntent();
        intent.video = video;
        intent.fileName = new File(video.getMP4VideoURL()).getAbsolutePath();
        intent.startMode = PlaybackStartMode.Wait;
        intent.captionAssetPath = captionAssetPath;
        queuePlaybackIntent(intent);
    }

    /**
     * Local counterpart of play: same-video resume check, otherwise queue the file in Play mode
     * with no caption path.
     */
    @MainThread
    public void playLocal(Video video) {
        PlatformUtils.AssertMainThread();

        if (video == _video && _playing) {
            _player.play();
            return;
        }

        PlaybackIntent intent = new PlaybackIntent();
        intent.video = video;
        intent.fileName = new File(video.getMP4VideoURL()).getAbsolutePath();
        intent.startMode = PlaybackStartMode.Play;
        queuePlaybackIntent(intent);
    }

    public void setBackgroundAudioServiceConnection(
            BackgroundAudioService.Connection backgroundAudioServiceConnection
    ) {
        _backgroundAudioServiceConnection = backgroundAudioServiceConnection;
    }

    public void setOnPlayerTouchedListener(OnPlayerInteractionListener listener) {
        _playerTouchedListener = listener;
    }

    public void setPlayerHolder(PlayerView.Holder playerHolder) {
        _playerHolder = playerHolder;
    }

    public void setPlayerTransitionsListener(@NonNull OnPlayerTransitionsListener playerTransitionsListener) {
        this.playerTransitionsListener = playerTransitionsListener;
    }

    public void setProgressListener(VideoPlayerProgressIntf progress) {
        _progress = progress;
    }

    /**
     * Switches the underlying player out of background playback when this fragment is shown again.
     */
    @Override
    public void willShow() {
        super.willShow();
        // Only undoes a switch that didHide actually made; if the player was recreated meanwhile
        // the flag stays set.
        if (_playerInBackgroundMode) {
            if (_player != null) {
                _player.switchToBackgroundPlayback(false);
                _playerInBackgroundMode = false;
            }
        }
    }

    /**
     * Renders the last available video frame when this player fragment is resumed.
     */
    @Override
    public void didBecomeActive() {
        super.didBecomeActive();
        _playerRenderer.renderLast();
    }

    /**
     * Switches to background playback when it is enabled; otherwise, if {@link #stopWhenHidden}
     * is set, stops playback and cleans up.
     */
    @Override
    public void didHide() {
        // Background playback takes priority over stopWhenHidden; with neither set, hiding leaves
        // playback untouched.
        if (_backgroundPlaybackEnabled && _player != null) {
            _player.switchToBackgroundPlayback(true);
            _playerInBackgroundMode = true;
        } else if (stopWhenHidden) {
            // Clears both queued requests first, so any completion callback that follows does not
            // start another video.
            cleanupAndStop();

            if (_view != null) {
                _view.hideBuffering();
                _view.hideBlurredBackground();
            }

            if (videoReactionPlayerController != null) {
                videoReactionPlayerController.stop();
            }

            // Stops reacting to deletion of the hidden message; queuePlaybackIntent binds a new
            // observer for the next one.
            if (_messageDeleted != null) {
                getViewObservable().unbind(_messageDeleted);
                _messageDeleted = null;
            }
        }
        super.didHide();
    }

    public void setReactionsHandler(ReactionsHandler reactionsHandler) {
        _reactionsHandler = reactionsHandler;
    }

    /**
     * Builds the view and wires all bindings and control listeners, then creates the native
     * player. The holder defaults to the hosting activity when none was set, and the activity must
     * be a BaseActionBarActivity. The player is created last, after the view and bindings exist,
     * because its callbacks write into them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (_playerHolder == null) {
            _playerHolder = (PlayerView.Holder)getActivity();
        }
        PlatformUtils.AssertNonnull(_playerHolder);

        _playerView = _playerHolder.getPlayerView();
        _playerRenderer = _playerView.getPlayerRenderer();

        // Lets the renderer choose its own fill mode to suit the video.
        _playerRenderer.setAutoconfigureFill(true);

        BaseActionBarActivity activity = (BaseActionBarActivity)getActivity();
        PlatformUtils.AssertNonnull(activity);

        _view = new PlayerFragmentView(activity, this, _viewObservable);

        // Maps the three player signals to one configuration, in priority order: interrupted, then
        // BUFFERING, then WAITING_FOR_CONTENT, otherwise PLAYING. For example, interrupted true
        // with stall BUFFERING gives INTERRUPTED. Stream mode only triggers a recompute and never
        // changes the result. Any change replaces whatever configuration was set, including
        // PLAYING_VIDEO_REACTION or PAUSED.
        _viewObservable.bind(stallState.combine(streamMode, interrupted), triplet -> {
            PlayerStallType stallStateValue = triplet.getValue0();
            VideoStreamMode streamModeValue = triplet.getValue1();
            boolean interruptedValue = triplet.getValue2();

            Log.debug("Updating player view config: interruptedValue={} stallStateValue={} streamModeValue={}",
                      interruptedValue, stallStateValue, streamModeValue);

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

        // Time how long the buffering spinner is shown
        _view.getBufferingSpinner().setHideShowCallback(shown -> {
            if (shown) {
                ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_PROGRESS_SPINNER);
            } else {
                ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_PROGRESS_SPINNER);
            }
        });

        // Buffer progress arrives as a fraction and the spinner takes a whole percent, so 0.42
        // becomes 42; the cast truncates, so 0.999 becomes 99.
        _viewObservable.bind(_bufferPercentage, percentage -> _view.getBufferingSpinner().setProgress((int)(100.0*percentage)));

        _view.getRewind().setOnClickListener(view -> {
            PlayerAnalytics.getInstance().playbackBack5(
                    PlayerAnalytics.InteractionSource.BUTTON,
                    playerAnalyticsLocation());
            rewind();
        });

        // The locked fast-forward button notifies the listener and opens the upsell screen for the
        // 2x speed feature instead of changing speed.
        _view.getFastForwardLocked().setOnClickListener(view -> {
            if (_playerTouchedListener != null) {
                _playerTouchedListener.onLockedFastForwardTouched();
            }
            startActivity(PlusUpsellTakeoverVariantsActivity.buildStartIntentForCustom2xFamilyUpsell(
                    requireContext(), viewModel.getSpeedControlReferrer()
            ));
        });

        // The stepper is only configured when the plan allows speed changes; it starts from the
        // last saved speed.
        if (_planFeatures.getAllowPlaybackSpeedChange()) {
            _view.getFastForwardStepper().setSpeed(getLastPlaybackSpeedPreference());
            // Each stepper change applies the speed to the player, saves it as the new preference
            // and logs whether speed is on or off. The resume callback fires only while something
            // is playing.
            _view.getFastForwardStepper().setOnChangeListener(view -> {
                boolean engaged = view.isEngaged();
                fastForward(engaged);
                if (_playerTouchedListener != null && _playing) {
                    _playerTouchedListener.onResumePlayback();
                }

                setLastPlaybackSpeedPreference(view.getSpeed());

                if (engaged) {
                    PlayerAnalytics.getInstance().playbackSpeedOn(
                            PlayerAnalytics.Speed.fromStepper(view.getSpeed()),
                            PlayerAnalytics.InteractionSource.BUTTON,
                            playerAnalyticsLocation());
                } else {
                    PlayerAnalytics.getInstance().playbackSpeedOff(
                            PlayerAnalytics.InteractionSource.BUTTON,
                            playerAnalyticsLocation());
                }
            });
            // Long-pressing the current speed skips to the end of the message, just like the
            // skip-ahead button.
            View.OnLongClickListener topSpeedCallback = view -> {
                PlayerAnalytics.getInstance().playbackPlayNext(
                        playerAnalyticsLocation());
                skipToEndOfMessage();
                return true;
            };
            _view.getFastForwardStepper().setCurrentSpeedLongClickListener(topSpeedCallback);
        }

        _view.getSkipAhead().setOnClickListener(view -> {
            PlayerAnalytics.getInstance().playbackPlayNext(
                    playerAnalyticsLocation());
            skipToEndOfMessage();
        });

        _view.getSkipBack().setOnClickListener(view -> {
            PlayerAnalytics.getInstance().playbackRewatch(
                    playerAnalyticsLocation());
            skipToBeginningOfMessage();
            if (_playerTouchedListener != null) {
                _playerTouchedListener.onResumePlayback();
            }
        });

        _view.getForwardTen().setOnClickListener(view -> {
            PlayerAnalytics.getInstance().playbackAhead10(
                    PlayerAnalytics.InteractionSource.BUTTON,
                    playerAnalyticsLocation());
            skipForward();
        });

        _view.getResumePlayback().setOnClickListener(view -> {
            PlayerAnalytics.getInstance().playbackResume(
                    PlayerAnalytics.InteractionSource.BUTTON,
                    playerAnalyticsLocation());
            if (_playerTouchedListener != null) {
                _playerTouchedListener.onResumePlayback();
            }
        });

        _view.getReactionsView().setReactionsHandler(_reactionsHandler);

        // The mute state is read back from the player and inverted, so the toggle stays in step
        // even if something else muted it.
        _view.setMuteToggleListener(view -> {
            boolean isMuted = !_player.getIsMuted();
            _player.mute(isMuted);
            _view.setIsMuted(isMuted);
        });

        // Flips the reminder on the current message through the data layer's message operations
        // when they exist. The toggle view is updated either way. The current message must be
        // non-null when this runs.
        _view.setReminderToggleListener(view -> {
            Message message = this.message.get();
            boolean hasReminder = !message.getHasReminder();

            DataLayerIntf dl = ApplicationIntf.getDataLayer();
            MessageOpsIntf mo = (dl != null) ? dl.getMessageOps() : null;
            if (mo != null) {
                mo.updateHasReminder(message, hasReminder);
            }

            _view.updateReminderToggle(hasReminder);
        });

        // The controller owns the reaction player views; its callbacks route into this fragment so
        // that stop and error both restore the main player configuration.
        videoReactionPlayerController = new VideoReactionPlayerController(_view.getVideoReactionPlayerBackgroundOverlay(),
                                                                          _view.getVideoReactionPlayer(),
                                                                          _view.getVideoReactionPlayerContainer(),
                                                                          _view.getVideoReactionDelete(),
                                                                          _view.getVideoReactionReply());
        videoReactionPlayerController.setListener(new VideoReactionPlayerController.VideoReactionPlayerControllerListener() {
            @Override
            public void videoReactionPlayerStarted(@NonNull Reaction reaction) {
                _view.getVideoReactionsListView().setPlayingReaction(reaction);
            }

            @Override
            public void videoReactionPlayerStopped() {
                onVideoReactionStopped();
            }

            @Override
            public void videoReactionPlayerError() {
                onVideoReactionStopped();
            }

            @Override
            public void videoReactionDeleted(@NonNull Reaction reaction) {
                deleteReaction(reaction);
            }

            @Override
            public void videoReactionReply(@NonNull Reaction reaction) {
                replyToReaction(reaction);
            }
        });

        // A tap plays the reaction. A long press offers delete for the current user's own
        // reactions and reply for others' reactions in group conversations, pausing the main video
        // before the menu appears.
        _view.getVideoReactionsListView().setClickListener(new VideoReactionsListView.ClickListener() {
            @Override
            public void onVideoReactionClicked(@Nullable Reaction reaction) {
                playReaction(reaction);
            }

            @Override
            public void onVideoReactionLongClicked(@Nullable Reaction reaction, @NonNull View reactionView) {
                PlatformUtils.AssertNonnull(reaction);

                boolean isCurrentUserReaction = reaction.getCreatorXID().equals(User.currentUserXID());
                Message message = PlayerFragment.this.message.get();

                // For example, another user's reaction in a one-to-one conversation allows neither
                // action, so no menu is shown.
                boolean canDelete = isCurrentUserReaction;
                boolean canReply = !isCurrentUserReaction &&
                                   (message != null && message.getConversation().isGroup());

                if (canDelete || canReply) {
                    pause();
                    PopupMenu popupMenu = new PopupMenu(PlayerFragment.this.getContext(), reactionView);
                    popupMenu.getMenuInflater().inflate(R.menu.video_reaction_playback_cell,
                                                        popupMenu.getMenu());

                    if (!canDelete) {
                        popupMenu.getMenu()
                                 .findItem(R.id.video_reaction_playback_cell_delete)
                                 .setVisible(false);
                    }
                    if (!canReply) {
                        popupMenu.getMenu()
                                 .findItem(R.id.video_reaction_playback_cell_reply)
                                 .setVisible(false);
                    }

                    popupMenu.setOnMenuItemClickListener(item -> {
                        if (item.getItemId() == R.id.video_reaction_playback_cell_reply) {
                            replyToReaction(reaction);
                        } else if (item.getItemId() == R.id.video_reaction_playback_cell_delete) {
                            deleteReaction(reaction);
                        }
                        // Returning false leaves the click unconsumed by this listener; the action
                        // has already run.
                        return false;
                    });
                    popupMenu.show();
                }
            }
        });

        // Extra bindings and listeners defined elsewhere are attached after the ones above, so
        // they can rely on the view and reaction controller already existing.
        PlayerFragmentExtensionsKt.configureBindings(this);
        PlayerFragmentExtensionsKt.configureListeners(this);

        _view.getBookmarkButton().setOnClickListener(v -> viewModel.bookmarkButtonPressed());

        // Creating the player here means a view destroyed and rebuilt gets a new player, since
        // onDestroyView cleared the old one.
        initializeVideoPlayer();

        return _view;
    }

    public int getSpeedControlWidth() {
        return _view.getSpeedControlWidth();
    }

    public ImageButton getSkipAheadButton() {
        return _view.getSkipAhead();
    }

    /**
     * Reads the saved speed label. A missing value falls back to 2x silently; an unrecognised one
     * falls back to 2x with a warning.
     */
    @NonNull
    private PlaybackSpeed getLastPlaybackSpeedPreference() {
        String value = Preferences.getInstance().getString("LAST_SET_PLAYBACK_SPEED");
        if (value == null) {
            return PlaybackSpeed.TWO_X;
        }

        switch (value) {
            case "1.5x" : return PlaybackSpeed.ONE_5_X;
            case "2x"   : return PlaybackSpeed.TWO_X;
            case "2.5x" : return PlaybackSpeed.TWO_5_X;
            case "3x"   : return PlaybackSpeed.THREE_X;
            default :
                Log.warn("Ignoring unexpected last set playback speed: " + value);
                return PlaybackSpeed.TWO_X;
        }
    }

    /**
     * Stores the speed as the same label strings getLastPlaybackSpeedPreference parses, for
     * example TWO_5_X as "2.5x".
     */
    private void setLastPlaybackSpeedPreference(@NonNull PlaybackSpeed speed) {
        String value = null;
        switch (speed) {
            case ONE_5_X :
                value = "1.5x";
                break;
            case TWO_X :
                value = "2x";
                break;
            case TWO_5_X :
                value = "2.5x";
                break;
            case THREE_X :
                value = "3x";
                break;
        }

        Preferences.getInstance().setString("LAST_SET_PLAYBACK_SPEED", value);
    }

    /**
     * The popup is dismissed and the view torn down before the player stops. The player reference
     * is then dropped so later calls see null and skip it.
     */
    @Override
    public void onDestroyView() {
        closeEmojiCustomizationNoticePopup();
        _view.onDestroyView();
        super.onDestroyView();
        // stop() is only sent when the player was loaded with something.
        if (_player != null && _playing) {
            _player.stop();
        }
        _player = null;
    }

    /**
     * Supplies the native player with this fragment's renderer as its GL view. The enable calls do
     * nothing and no platform player is ever created, so GL rendering is the only path.
     */
    public class ViewFactory implements VideoPlayerViewFactoryIntf {

        private ViewFactory() {
        }

        @Override
        public void enableGlPlayer() {
        }

        @Override
        public void enablePlatformPlayer() {
        }

        @Override
        @Nullable
        public GLViewIntf getGLView() {
            return _playerRenderer;
        }

        @Override
        @Nullable
        public PlatformVideoPlayerIntf createPlatformPlayer() {
            return null;
        }
    }

    /**
     * Creates the player with a new callback object and configures it. If creation returns null
     * the fragment keeps a null player and all player-guarded calls become no-ops.
     */
    public void initializeVideoPlayer() {
        _player = createVideoPlayer(_viewFactory, new PlayerCallbacks());
        if (_player == null) {
            return;
        }

        // Sets the position update interval to 33 ms, which gives about 30 position callbacks per
        // second to drive lastPlayLocation and the view model.
        _player.setProgressUpdateInterval(Duration.ofMillis(33));

        if (_resetToStartAtEnd) {
            _player.setBehavior(true, false);
        }
        // A progress listener set after this point is not passed to the player until the next
        // initializeVideoPlayer.
        if (_progress != null) {
            _player.setProgressIntf(_progress);
        }
    }

    private ViewFactory _viewFactory = new ViewFactory();

    /**
     * Adapts native player callbacks to this fragment's handlers and properties. Positions and
     * durations are turned into seconds as floats, for example 1500 ms becomes 1.5f.
     */
    public class PlayerCallbacks implements VideoPlayerCallbackIntf {
        private PlayerCallbacks() {
        }
        @Override
        public void playerWillFinish() {
        }
        @Override
        public void playerDidFinish(@Nullable Status error, @NonNull Duration position, boolean played,
                                    boolean interrupted, @NonNull HardwareVideoDecodeStatus decodeStatus) {
            onPlaybackComplete(error, played);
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
        public void playerDidUpdatePosition(Duration position) {
            viewModel.onPlayerDidUpdatePosition(position);
            onPositionUpdated(position.toMillis()/1000.0f);
        }
        /**
         * onDurationUpdated converts back to a Duration, so 1.5f seconds becomes 1500 ms, rounded
         * down to a whole millisecond.
         */
        @Override
        public void playerDidUpdateRecordedDuration(Duration duration) {
            onDurationUpdated(duration.toMillis()/1000.0f);
        }
        @Override
        public void playerDidUpdateBufferingProgress(double percentage) {
            _bufferPercentage.set(percentage);
        }
        @Override
        public void playerPlayStateChanged(@NonNull VideoPlaybackState playbackState) {
            viewModel.onPlayerPlayStateChanged(playbackState);
            onPlayStateChanged(playbackState);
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
        public void playerFastForwardStateChanged(@NonNull VideoPlayerFastForwardType type) {
            onFastForwardStateChanged(type != VideoPlayerFastForwardType.DISABLED);
        }
    }

    /**
     * Public so a different player can be built from the same view factory and callbacks; by
     * default it is a message player drawing to the factory's GL view.
     */
    public VideoPlayerIntf createVideoPlayer(VideoPlayerViewFactoryIntf view, VideoPlayerCallbackIntf callback) {
        return MessagePlayerIntf.create(view.getGLView(), callback);
    }

    private boolean shouldTreatContentUnavailableAsInterrupted() {
        return treatContentUnavailableAsInterrupted;
    }

    private void onPlayerStreamModeChanged(@NonNull VideoStreamMode streamMode) {
        this.streamMode.set(streamMode);
    }

    private void onPositionUpdated(float seconds) {
        lastPlayLocation.set(seconds);
    }

    private void onDurationUpdated(float duration) {
        lastRecordedDuration.set(Duration.ofMillis((long)(duration*1000.0f)));
    }

    /**
     * Runs when the first frame can be shown. It lowers the surface cover and tells the
     * transitions listener. For Wait mode it also issues a one-time preload(false), armed by
     * startNextPlaybackIntent.
     */
    @MainThread
    private void onReadyToDisplay() {
        PlatformUtils.AssertMainThread();
        Log.info("onReadyToDisplay {}", getVideoXID());
        if (_preload) {
            _player.preload(false);
            _preload = false;
        }
        _view.getSurfaceCover().setVisibility(View.GONE);
        if (playerTransitionsListener != null) {
            playerTransitionsListener.onPlaybackReadyToDisplay();
        }
    }

    /**
     * Sends preload(false) to the player directly. The player must exist, since there is no null
     * check.
     */
    @MainThread
    public void renderNextFrame() {
        PlatformUtils.AssertMainThread();
        _player.preload(false);
    }

    /**
     * Reports the current intent's message, which is null whenever no intent is current, together
     * with the current video.
     */
    @MainThread
    private void onBufferingComplete() {
        PlatformUtils.AssertMainThread();
        Log.info("onBufferingComplete {}", getVideoXID());
        if (playerTransitionsListener != null) {
            playerTransitionsListener.onPlaybackBuffered(_currentPlaybackIntent == null ? null : _currentPlaybackIntent.message,
                                                         _video);
        }
    }

    @MainThread
    private void onFastForwardStateChanged(boolean fastForwarding) {
        PlatformUtils.AssertMainThread();

        _view.setFastForwardChecked(fastForwarding);
    }

    private void closeEmojiCustomizationNoticePopup() {
        if (emojiCustomizationNoticePopup != null) {
            emojiCustomizationNoticePopup.dismiss();
            emojiCustomizationNoticePopup = null;
        }
    }

    /**
     * PlayerAnalytics' Location for the current screen: the conversation, or the storage hub for
     * every storage and trash screen.
     */
    private PlayerAnalytics.Location playerAnalyticsLocation() {
        return viewModel.getScreen() == MessagePlaybackController.PlaybackScreen.CONVERSATION
                ? PlayerAnalytics.Location.CONVERSATION
                : PlayerAnalytics.Location.STORAGE_HUB;
    }

    /**
     * Applies each player state change. Only the first PLAYING of a playback marks the message
     * viewed and runs first-play analytics. STOPPED closes the reaction popups. A user-behavior
     * event is sent only on a real change, and the background audio service is updated when
     * enabled. The property is set last, after the stored previous state is updated.
     */
    @MainThread
    private void onPlayStateChanged(VideoPlaybackState playbackState) {
        PlatformUtils.AssertMainThread();

        Message message = this.message.get();
        if (playbackState == VideoPlaybackState.PLAYING) {
            // Only handle the first PLAYING signal of a playback
            if (!_playerWasStarted) {
                _playerWasStarted = true;

                if (message != null) {
                    // Viewed status is captured before marking, so a broadcast viewer qualifies
                    // only on the first play of a message they had not seen.
                    final boolean isViewed = message.isViewed();
                    // Marked watched on the first play, not yet played to the end.
                    MessageExtensionsKt.markAsWatchedInBackground(message, false, false);

                    final Conversation conversation = message.getConversation();

                    if ((conversation != null) &&
                        conversation.isTestBotConversation() &&
                        _video != null) {
                        final User creator = message.getCreator();
                        final boolean isCurrentUserCreator = creator != null && creator.isCurrentUser();

                        TestBotAnalytics.getInstance().botVideoPlay(
                                Preferences.getInstance(), _video.getXID(), isCurrentUserCreator);
                    }

                    // A broadcast intro play is logged when this message is the conversation's
                    // intro message.
                    if (conversation != null && conversation.isBroadcast()) {
                        BroadcastAnalytics analytics = new BroadcastAnalytics(conversation);
                        if (Objects.equals(conversation.getIntroMessageXID(), message.getXID())) {
                            analytics.introPlay(message.getXID());
                        }
                        if (conversation.isRealUserCreatedBroadcast() &&
                            !conversation.isCurrentUserBroadcastOwner() &&
                            !isViewed) {
                            analytics.onViewerQualified();
                        }
                    }

                    // The emoji customization notice appears only for messages from other users,
                    // 250 ms after playback starts, and is kept so STOPPED or onDestroyView can
                    // dismiss it.
                    User creator = message.getCreator();
                    if (creator != null && !creator.isCurrentUser()) {
                        PlatformUtils.runOnMain(() -> {
                                    emojiCustomizationNoticePopup = _view.getReactionsView().showEmojiCustomizationNotice();
                                },
                                Duration.ofMillis(250));
                    }
                }
            }
        } else if (playbackState == VideoPlaybackState.STOPPED) {
            _view.getReactionsView().closeEmojiCustomizationPopup();
            closeEmojiCustomizationNoticePopup();
        }

        if (message != null && _currentPlaybackState != playbackState) {
            UserBehaviorEventsManager.getInstance().onMessagePlaybackStateChanged(playbackState, message);
        }

        if (FeatureManager.backgroundAudio.get()) {
            if (_backgroundAudioServiceConnection != null) {
                _backgroundAudioServiceConnection.getService().updatePlaybackState(playbackState);
            }
        }

        _currentPlaybackState = playbackState;

        this.playbackState.set(playbackState);
    }

    /**
     * Stores the stall state for the configuration binding. It also times how long content is
     * awaited: waiting starts the slow-sender timer, and any other state stops both that timer and
     * the disconnected timer.
     */
    @MainThread
    private void onStallStateChanged(PlayerStallType stallState) {
        PlatformUtils.AssertMainThread();

        this.stallState.set(stallState);

        if (stallState == PlayerStallType.WAITING_FOR_CONTENT) {
            ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_SLOW_MESSAGE);
        } else {
            ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_SLOW_MESSAGE);
            ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_DISCONNECTED_MESSAGE);
        }
    }

    /**
     * Ends a playback and decides what follows. The current intent is captured before state is
     * cleared, so a failure can still report its download request. An interruption exits early,
     * leaving the pending request queued. An error reports failure; success reports a stop and
     * then promotes any pending request.
     */
    @MainThread
    private void onPlaybackComplete(Status error, boolean played) {
        PlatformUtils.AssertMainThread();

        Log.info("onPlaybackComplete error={} vid={}", error, getVideoXID());

        // Clearing the current intent and _playing here is what lets queuePlaybackIntent accept
        // the pending request as the new current one.
        PlaybackIntent completedIntent = _currentPlaybackIntent;

        _playing = false;
        _playerWasStarted = false;
        _currentPlaybackIntent = null;

        Message message = this.message.get();
        // For example, a CONTENT_UNAVAILABLE error on a message with a creator sets interrupted,
        // so the configuration becomes INTERRUPTED. A later stop() then finishes the playback by
        // calling this method again with no error.
        if ((message != null) &&
            (message.getCreator() != null) &&
            (error != null) &&
            (error.getCode() == ErrorCode.CONTENT_UNAVAILABLE) &&
            shouldTreatContentUnavailableAsInterrupted()) {

            if (_view != null) {
                interrupted.set(true);
                ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_DISCONNECTED_MESSAGE);
            }
            return;
        }

        // Marks viewed only when the player reports the video was played; a stop before playing
        // leaves it unmarked.
        if (played && message != null) {
            MessageExtensionsKt.markAsWatchedInBackground(message, false, true);
        }

        if (_view != null) {
            _view.hideBuffering();
            _view.clearBufferingMessage();

            // Leaving the cover hidden keeps the last rendered frame visible after playback.
            if (!_showFrameAfterPlayback) {
                _view.getSurfaceCover().setVisibility(View.VISIBLE);
            }
        }

        // A failure is reported to the listener only when getVideoXID is non-null; the dialog
        // additionally requires the content-unavailable flag.
        if (error != null) {
            if (shouldTreatContentUnavailableAsInterrupted()) {
                _currentPlaybackIntent = completedIntent;
                showErrorDialog(error);
                _currentPlaybackIntent = null;
            }
            if (getVideoXID() != null) {
                if (playerTransitionsListener != null) {
                    final DownloadRequest failedDownloadRequest = (completedIntent != null) ?
                                                                  completedIntent.request :
                                                                  null;

                    playerTransitionsListener.onPlaybackFailed(message,
                                                               _video,
                                                               failedDownloadRequest,
                                                               error);
                }
            }
        } else {
            if (playerTransitionsListener != null) {
                playerTransitionsListener.onPlaybackStopped(message, _video, played);
            }

            // The pending request is queued only after a clean completion; failed and interrupted
            // completions leave it waiting.
            if (_pendingPlaybackIntent != null) {
                queuePlaybackIntent(_pendingPlaybackIntent);
                _pendingPlaybackIntent = null;
            }
        }
    }

    /**
     * True only when a current intent carries a message whose creator is the current user.
     */
    public boolean isPlayingCurrentUsersMessage() {
        if (_currentPlaybackIntent != null &&
            _currentPlaybackIntent.message != null) {

            return Objects.equals(_currentPlaybackIntent.message.getCreatorXID(),
                                  User.currentUserXID());
        }
        return false;
    }

    /**
     * Starts the current request once the surface exists, covering requests queued before it was
     * ready.
     */
    @Override
    public void onSurfaceReady() {
        startNextPlaybackIntent();
    }

    /**
     * Losing the surface drops both queued requests and stops the player, so nothing restarts by
     * itself when a new surface appears.
     */
    @Override
    public void onSurfaceDestroyed() {
        cleanupAndStop();
    }

    /**
     * Left swipe moves ahead 10 seconds and right swipe goes back 5. Both act only when the plan
     * enables playback features and then call the resume callback.
     */
    @Override
    public void onLeftSwipe() {
        if (_planFeatures.getPlaybackFeaturesEnabled()) {
            PlayerAnalytics.getInstance().playbackAhead10(
                    PlayerAnalytics.InteractionSource.GESTURE,
                    playerAnalyticsLocation());
            skipForward();
            if (_playerTouchedListener != null) {
                _playerTouchedListener.onResumePlayback();
            }
        }
    }

    @Override
    public void onRightSwipe() {
        if (_planFeatures.getPlaybackFeaturesEnabled()) {
            PlayerAnalytics.getInstance().playbackBack5(
                    PlayerAnalytics.InteractionSource.GESTURE,
                    playerAnalyticsLocation());
            rewind();
            if (_playerTouchedListener != null) {
                _playerTouchedListener.onResumePlayback();
            }
        }
    }

    @Override
    public void onScroll(float downX, float downY, float x, float y) {

    }

    /**
     * A tap during reaction playback stops the reaction and marks the stop as manual, which sets
     * configuration back to PLAYING. The tap is consumed only when a touch listener is set.
     */
    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent event) {
        if (configuration.get() == Configuration.PLAYING_VIDEO_REACTION) {
            videoReactionManualStop = true;
            stopVideoReactionPlayback();
        }

        if (_playerTouchedListener != null) {
            _playerTouchedListener.onPlayerTouched();

            return true;
        }

        return false;
    }

    @Override
    public void onScrollStart(float x, float y) {
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onDragFinished() {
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

    @Override
    public boolean onDrag(float x, float y) {
        return false;
    }

    @Override
    public void onDoubleTap() {
    }

    /**
     * Clears both queued requests before stopping, so the completion that follows has nothing to
     * promote.
     */
    @MainThread
    private void cleanupAndStop() {
        PlatformUtils.AssertMainThread();

        _currentPlaybackIntent = null;
        _pendingPlaybackIntent = null;
        stop();
    }

    /**
     * Entry point for all playback requests. While a request is current or the player is running,
     * the new request becomes the pending one and the player is stopped; the completion callback
     * then queues it again. Otherwise it becomes current: its message and video are published, the
     * position resets to zero, a deletion watcher is bound, and it starts at once if the surface
     * is ready.
     */
    @MainThread
    public void queuePlaybackIntent(PlaybackIntent intent) {
        PlatformUtils.AssertMainThread();

        // For example, a request for video B while A plays sets pending to B and stops A. When A
        // completes, onPlaybackComplete calls back here with nothing current, so B becomes
        // current.
        if (_currentPlaybackIntent != null || _playing) {
            // Queue
            _pendingPlaybackIntent = intent;
            stop(); // Stop what we're doing
        } else {
            _currentPlaybackIntent = intent;

            Message message = _currentPlaybackIntent.message;
            this.message.set(message);

            viewModel.updateMessage(message);

            _video = _currentPlaybackIntent.video;
            lastPlayLocation.set(0.0f);

            // Only one message is watched at a time. A deleted message is skipped to its end, with
            // a toast only on the conversation screen.
            if (_messageDeleted != null) {
                getViewObservable().unbind(_messageDeleted);
                _messageDeleted = null;
            }
            if (message != null) {
                _messageDeleted = getViewObservable().bindSubsequent(
                        message.getUpdateObservable(), aVoid -> {
                    if (message.isDeleted()) {
                        if (PlayerFragment.this.viewModel.getScreen() ==
                            MessagePlaybackController.PlaybackScreen.CONVERSATION) {
                            Toast.makeText(getContext(),
                                           R.string.player_fragment_skipped_deleted_video,
                                           Toast.LENGTH_SHORT).show();
                        }
                        skipToEndOfMessageIgnoringPlan();
                    }
                });
            }

            // Without a ready surface the request stays current until onSurfaceReady starts it.
            if (_playerView.isSurfaceReady()) {
                startNextPlaybackIntent();
            }
        }
    }

    /**
     * Loads the current request into the player and starts it according to its start mode. It does
     * nothing without a player or a current intent, or when the fragment is hidden or paused and
     * background playback is off. A download request takes priority over a file name; with
     * neither, it returns after a warning, before _playing is set.
     */
    @MainThread
    private void startNextPlaybackIntent() {
        PlatformUtils.AssertMainThread();

        if (_player == null ||
            _currentPlaybackIntent == null ||
            (isHiddenOrPaused() && !_backgroundPlaybackEnabled)) {
            return;
        }

        // Stall, stream and interruption values are reset before loading, so the configuration
        // starts at PLAYING for each new video.
        stallState.set(PlayerStallType.NONE);
        streamMode.set(VideoStreamMode.HIGH_QUALITY);
        interrupted.set(false);

        _view.showPlayingControls(_controlsEnabled);

        // Every load sets the player behavior from _resetToStartAtEnd, replacing whatever was set before.
        _player.setBehavior(_resetToStartAtEnd, false);

        final DownloadRequest request = _currentPlaybackIntent.request;
        final String fileName = _currentPlaybackIntent.fileName;

        // Transmission requests also load the message's reactions into the reaction controller.
        if (request != null) {
            Message message = _currentPlaybackIntent.message;

            if ((message != null) && (videoReactionPlayerController != null)) {
                videoReactionPlayerController.load(message);
            }

            // The player takes the message itself (or, without one, the video's attributes) and
            // works out the download from them.
            if (message != null) {
                _player.setTransmission(message);
            } else if (_currentPlaybackIntent.video != null) {
                _player.setVideo(_currentPlaybackIntent.video.getAttributes());
            } else {
                Log.warn("Player starting with a request but no message or video");
                return;
            }
        } else {
            if (fileName == null || _currentPlaybackIntent.video == null) {
                Log.warn("Player starting with no filename or request");
                return;
            }
            // A local file plays from the video's attributes; its direct URL is the file's
            // download override.
            _player.setVideo(_currentPlaybackIntent.video.getAttributes());
        }

        // Don't autoplay the next video
        if ((_currentPlaybackIntent.startMode == PlaybackStartMode.Wait) ||
            (_currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait)) {
            if (_view != null) {
                _view.hideBuffering();
            }
            // Wait sends preload(false) now and arms _preload so onReadyToDisplay sends
            // preload(false) once more. PreloadAndWait sends preload(true) and leaves _preload
            // off.
            _preload = !(_currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait);
            _player.preload(_currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait);
        } else {
            _preload = false;
            _view.getSurfaceCover().setVisibility(View.GONE);
            _player.play();

            // Mute state and the mute toggle's visibility both follow the start mode: the toggle
            // is shown only for a muted start.
            if (_currentPlaybackIntent.startMode == PlaybackStartMode.PlayMuted) {
                _player.mute(true);
                _view.setIsMuted(true);
                _view.showMuteToggle(true);
            } else {
                _player.mute(false);
                _view.setIsMuted(false);
                _view.showMuteToggle(false);
            }
        }

        // Set even for Wait and PreloadAndWait, so a preloaded video counts as playing for the
        // controls and for queueing.
        _playing = true;

        if (playerTransitionsListener != null) {
            playerTransitionsListener.onPlaybackStarted(_currentPlaybackIntent.message, _video);
        }

        Analytics.getInstance().getPlus()
                 .setBackgroundAudioUsedForCurrentMessage(PlatformImpl.backgroundAudioEngaged);

        Analytics.getInstance().getPlus().onPlaybackStart(_currentPlaybackIntent.message);

        _view.resetReactionsState();
    }

    public void resetLastUsedCustomEmojiReaction() {
        _view.getReactionsView().resetLastUsedCustomEmoji();
    }

    /**
     * Logs the failure with reachability, running apps and the request URL, then shows an alert
     * when the fragment has a context and is not hidden. The URL comes from the current intent,
     * which is null when no intent is current.
     */
    @MainThread
    private void showErrorDialog(Status error) {
        PlatformUtils.AssertMainThread();

        final DownloadRequest failedDownloadRequest = (_currentPlaybackIntent != null) ?
                                                      _currentPlaybackIntent.request :
                                                      null;

        final String urlToReportToAnalytics = (failedDownloadRequest != null) ?
                                        failedDownloadRequest.getUrl() :
                                        null;

        String contextInfo = "\n" + "internet " + ConnectionManager.getInstance().isReachable() +
                             "\n" + "running: " + ActivityUtils.listRunningApps() +
                             "\n" + "url: " + urlToReportToAnalytics;

        StatusException exception = new StatusException(error);

        // Log stuff

        Log.warn(getVideoXID() + ": failed to play " + contextInfo, exception);

        // Feedback

        Context context = getContext();

        if ((context != null) && !isHidden()) {
            final String playbackErrorTitle = getString(R.string.player_fragment_playback_error_title);
            final String playbackErrorMessage = getString(R.string.player_fragment_play_error_msg);

            if (Analytics.getInstance() != null) {
                Analytics.getInstance().errorAlert(playbackErrorTitle, playbackErrorMessage, exception);
            }

            new AlertDialog.Builder(context).setTitle(playbackErrorTitle)
                                            .setMessage(playbackErrorMessage)
                                            .setPositiveButton(R.string.ok, null)
                                            .create()
                                            .show();
        }
    }

    /**
     * Identifies the video for logs from the Video first, then the current request's video ID, and
     * otherwise returns an empty string.
     */
    private String getVideoXID() {
        if (_video != null) {
            return _video.getXID();
        } else if (_currentPlaybackIntent != null && _currentPlaybackIntent.request != null) {
            return _currentPlaybackIntent.request.getVideoID();
        } else {
            return "";
        }
    }

    public Duration getPosition() {
        return _player.getPosition();
    }

    /**
     * Returns the last duration reported by the player rather than asking the player, so it is
     * zero until the first duration callback.
     */
    public Duration getDuration() {
        return lastRecordedDuration.get();
    }

    @NonNull
    public PlaybackSpeed getFastForwardStepperSpeed() {
        return _view.getFastForwardStepper().getSpeed();
    }

    /**
     * @param fastForwarding false to turn off fast-forwarding, true to turn it on.
     */
    @MainThread
    public void fastForward(boolean fastForwarding) {
        PlatformUtils.AssertMainThread();
        // Does nothing unless a player exists and is loaded. When speed changes are allowed the
        // stepper's speed picks the type; otherwise the older fixed 2x type is used. Turning off
        // always sends DISABLED.
        if (_player != null && _playing) {
            VideoPlayerFastForwardType forwardType = VideoPlayerFastForwardType.DISABLED;

            if (_planFeatures.getAllowPlaybackSpeedChange()) {
                // Speed chosen on the stepper
                switch (_view.getFastForwardStepper().getSpeed()) {
                    case ONE_5_X:
                        forwardType = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X1_5;
                        break;
                    case TWO_X:
                        forwardType = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X2;
                        break;
                    case TWO_5_X:
                        forwardType = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X2_5;
                        break;
                    case THREE_X:
                        forwardType = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X3;
                        break;
                }
            } else {
                // Fixed 2x speed
                forwardType = VideoPlayerFastForwardType.FAST_FORWARD_OLD_X2;
            }

            _player.fastForward(fastForwarding ?
                                forwardType :
                                VideoPlayerFastForwardType.DISABLED);
        }
    }

    /**
     * Maps a fraction of the recorded duration to a position; for example 0.25 of 40000 ms seeks
     * to 10000 ms. Values are not clamped, and the result truncates to whole milliseconds.
     */
    @MainThread
    public void seekTo(double percent) {
        PlatformUtils.AssertMainThread();
        if (_player != null) {
            _player.setPosition(Duration.ofMillis((long)(percent * getDuration().toMillis())));
        }
    }

    /**
     * Unlike pause, this sends play even when nothing is loaded.
     */
    public void resume() {
        if (_player != null) {
            _player.play();
        }
    }

    @MainThread
    public void pause() {
        PlatformUtils.AssertMainThread();
        if (_player != null && _playing) {
            _player.pause();
        }
    }
    /**
     * Only stops the reaction player; configuration is restored later by the controller's stopped
     * callback.
     */
    public void stopVideoReactionPlayback() {
        if (configuration.get() == Configuration.PLAYING_VIDEO_REACTION) {
            videoReactionPlayerController.stop();
        }
    }

    /**
     * Stops any reaction video and the main player. It also finishes playbacks that will not
     * complete by themselves: an interrupted one, and one that never started for a message without
     * text. Those cases call onPlaybackComplete directly, which also promotes any pending request.
     */
    @MainThread
    public void stop() {
        PlatformUtils.AssertMainThread();

        if (configuration.get() == Configuration.PLAYING_VIDEO_REACTION) {
            videoReactionPlayerController.stop();
            onVideoReactionStopped();
        }

        if (_player != null && _playing) {
            _player.stop();
        }

        // Clearing interrupted first recomputes the configuration, so completing an interrupted
        // playback no longer sees INTERRUPTED.
        if (configuration.get() == Configuration.INTERRUPTED) {
            interrupted.set(false);

            onPlaybackComplete(null, false);
        }

        // If we never started playback and the message has no text we can immediately consider
        // the playback completed.
        Message message = this.message.get();
        if (!_playerWasStarted && (message != null) && message.getText() == null) {
            onPlaybackComplete(null, false);
        }
    }
    /**
     * Restarts the message from zero; ignored when nothing is loaded.
     */
    @MainThread
    private void skipToBeginningOfMessage() {
        PlatformUtils.AssertMainThread();
        if (!_playing) return;

        if (_player != null) {
            _player.setPosition(Duration.ZERO);
        }
    }

    /**
     * Skips to the end through the player, which then reports completion; ignored when nothing is
     * loaded.
     */
    @MainThread
    private void skipToEndOfMessage() {
        PlatformUtils.AssertMainThread();
        if (!_playing) return;

        if (_player != null) {
            _player.skipToEnd(false);
        }
    }

    /**
     * Used by the deleted-message watcher; it skips to the end the same way without going through
     * any control path.
     */
    @MainThread
    private void skipToEndOfMessageIgnoringPlan() {
        PlatformUtils.AssertMainThread();
        if (!_playing) return;

        if (_player != null) {
            _player.skipToEnd(false);
        }
    }

    /**
     * Moves 10 seconds ahead, clamped to the player's duration; for example 55 s in a 60 s video
     * lands at 60 s. The skip animation shows only when something is playing.
     */
    @MainThread
    public void skipForward() {
        PlatformUtils.AssertMainThread();
        if (!_playing) return;

        if (_player != null) {
            Duration newTime = _player.getPosition().plusSeconds(10);
            Duration duration = _player.getDuration();
            if (newTime.compareTo(duration) > 0) {
                newTime = duration;
            }
            _player.setPosition(newTime);
        }
        _view.showAndFadeOutSkipForward();
    }

    /**
     * Moves 5 seconds back, clamped at zero; for example 3 s lands at 0 s.
     */
    @MainThread
    public void rewind() {
        PlatformUtils.AssertMainThread();
        if (!_playing) return;

        if (_player != null) {
            Duration newTime = _player.getPosition().minusSeconds(5);
            if (newTime.compareTo(Duration.ZERO) < 0) {
                newTime = Duration.ZERO;
            }
            _player.setPosition(newTime);
        }
        _view.showAndFadeOutSkipBackward();
    }

    /**
     * Requests are ignored when the plan lacks background audio, so the flag can only change on
     * eligible plans.
     */
    public void switchToBackgroundPlayback(boolean on) {
        if (_planFeatures.isBackgroundAudioEnabled()) {
            _backgroundPlaybackEnabled = on;
        }
    }

    public boolean controlsEnabled() {
        return _controlsEnabled;
    }

    public boolean reactionsEnabled() {
        return _reactionsEnabled;
    }

    public boolean isVideoReactionsEnabled() {
        return _videoReactionsEnabled;
    }

    /**
     * Both setters update the view at once, so the view must exist before this is called.
     */
    public void setReactionControls(boolean showReactions, boolean showVideoReactions) {
        setReactionsEnabled(showReactions);
        setVideoReactionsEnabled(showVideoReactions);
    }

    public void setPreload(boolean preload) {
        _preload = preload;
    }

    private void setVideoReactionsEnabled(boolean videoReactionsEnabled) {
        _videoReactionsEnabled = videoReactionsEnabled;
        _view.showVideoReactions(videoReactionsEnabled);
    }

    public void setReactionsEnabled(boolean reactionsEnabled) {
        _reactionsEnabled = reactionsEnabled;
        _view.showReactions(reactionsEnabled);
    }

    public void showPausedControls() {
        _view.showPausedControls();
    }

    public void showPlayingControls() {
        _view.showPlayingControls(_controlsEnabled);
    }

    public void hideAllControls() {
        _view.hideAllControls();
    }

    public void pauseAudioOnlyViewIfNeeded() {
        _view.pauseAudioOnlyViewIfNeeded();
    }

    /**
     * Read in onPlaybackComplete to keep the last frame visible instead of covering it.
     */
    public void setShowFrameAfterPlayback(boolean showFrameAfterPlayback) {
        _showFrameAfterPlayback = showFrameAfterPlayback;
    }

    public void resetRenderer() {
    }

    /**
     * The last state the player reported, or null before any report.
     */
    public VideoPlaybackState getCurrentPlaybackState() {
        return _currentPlaybackState;
    }

    @NonNull
    @Override public UiMode getUiMode() {
        return UiMode.PLAYBACK;
    }

    public boolean getPlayerInBackgroundMode() {
        return _playerInBackgroundMode;
    }

    public PlayerView getPlayerView() {
        return _playerView;
    }

    /**
     * Prepares a player fragment for instantiation.
     *
     * @param controlsEnabled <code>true</code> if player controls should be visible.
     *
     * @return an initialized player fragment.
     */
    @NonNull
    public static PlayerFragment newInstance(final ControlsEnabled controlsEnabled) {
        // The enum becomes a boolean argument so it survives fragment recreation through the
        // arguments bundle.
        final PlayerFragment fragment = new PlayerFragment();

        final Bundle args = new Bundle();
        args.putBoolean(ARG_CONTROLS_ENABLED, controlsEnabled == ControlsEnabled.TRUE);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
            // Without arguments, as after a plain constructor, controls stay disabled.
            _controlsEnabled = args.getBoolean(ARG_CONTROLS_ENABLED, false);
        }

    }

    /**
     * Receives the playback lifecycle: started after a request is loaded, buffered, ready to
     * display, and then either stopped with whether it should count as viewed, or failed with the
     * failing download request.
     */
    public interface OnPlayerTransitionsListener {
        void onPlaybackStarted(@Nullable Message message, @Nullable Video video);
        void onPlaybackStopped(@Nullable Message message, @Nullable Video video, boolean shouldMarkViewed);
        void onPlaybackFailed(@Nullable Message message,
                              @Nullable Video video,
                              @Nullable DownloadRequest downloadRequest,
                              final Status error);

        void onPlaybackBuffered(@Nullable Message message, @Nullable Video video);
        void onPlaybackReadyToDisplay();
    }

    /**
     * Receives user touches and control actions that the host screen must handle, such as resume,
     * long touches and the locked fast-forward button.
     */
    public interface OnPlayerInteractionListener {
        void onPlayerTouched();
        void onLockedFastForwardTouched();
        void onLongTouchStart();
        void onLongTouchEnd();
        void onResumePlayback();
    }

    /**
     * Shared by the stopped and error callbacks of the reaction controller. After a manual stop
     * the configuration returns to PLAYING; otherwise it becomes PAUSED with paused controls. The
     * manual flag is always reset.
     */
    private void onVideoReactionStopped() {
        _view.getVideoReactionsListView().setPlayingReaction(null);
        if (!videoReactionManualStop) {
            configuration.set(Configuration.PAUSED);
            showPausedControls();
        } else {
            configuration.set(Configuration.PLAYING);
        }
        videoReactionManualStop = false;
    }

    public void setResetToStartAtEnd(boolean resetToStartAtEnd) {
        _resetToStartAtEnd = resetToStartAtEnd;
    }

    /**
     * Plays a reaction video over the main player. A null reaction is ignored, and an offline
     * device shows an alert instead. The first reaction pauses the main video unless a preload is
     * armed, and hides the controls; a reaction started while another plays skips that step.
     */
    public void playReaction(Reaction reaction) {
        if (reaction == null) {
            return;
        }

        videoReactionManualStop = false;

        if (!ConnectionManager.getInstance().isReachable()) {
            if (getContext() != null) {
                ContextExtensionsKt.showNoActionAlert(getContext(),
                                                      R.string.video_reaction_no_connectivity_title,
                                                      R.string.video_reaction_no_connectivity_message,
                                                      null);
            }
            return;
        }

        // Configuration is set before play so tap and stop handlers treat the fragment as in
        // reaction mode.
        if (configuration.get() != Configuration.PLAYING_VIDEO_REACTION) {
            if (!_preload) {
                pause();
            }
            configuration.set(Configuration.PLAYING_VIDEO_REACTION);
            _view.hideAllControls();
        }

        videoReactionPlayerController.play(reaction);
    }

    /**
     * Opens the conversation with the reaction's creator, creating it if needed. The user lookup
     * runs in the background and the conversation opens on the main thread, which requires the
     * host to be a RootNavigationActivity.
     */
    private void replyToReaction(Reaction reaction) {
        User.queryByXidUnsafe(reaction.getCreatorXID())
            .completeInBackground(user ->
                    Conversation.queryOrCreateByRecipient(user, false, ConversationCreationLocation.VIDEO_REACTION)
                                .completeOnMain(conversation -> {
                                    RootNavigationActivity activity =
                                            (RootNavigationActivity)getActivity();
                                    PlatformUtils.AssertNonnull(activity);
                                    activity.showConversation(conversation, null, null, false, false, false,
                                                              null, null, null, null);
                                }));
    }

    /**
     * Stops the reaction and pauses the main video before asking for confirmation. Only a
     * confirmed delete logs analytics and deletes the reaction; cancelling leaves both paused. No
     * dialog appears without a context.
     */
    private void deleteReaction(Reaction reaction) {
        videoReactionPlayerController.stop();
        pause();

        Context context = getContext();

        if (context != null) {
            new AlertDialog.Builder(context, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                    .setTitle(getString(R.string.delete_video_reaction_title))
                    .setMessage(getString(R.string.delete_video_reaction_msg))
                    .setPositiveButton(getString(R.string.delete),
                                       (dialogInterface, i) -> {
                                           Message message = PlayerFragment.this.message.get();
                                           if (message != null) {
                                               ReactionsAnalytics.getInstance()
                                                       .videoReactionDelete(message.getConversationXID(),
                                                                            User.currentUserXID(),
                                                                            reaction.getVideoXID());
                                           }
                                           reaction.delete(TxCancelReason.USER_DELETE);
                                       })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create().show();
        }
    }

    /**
     * One playback request. A non-null request means a transmission, otherwise fileName is played
     * from disk. message and video are published as current when the request becomes current.
     */
    public static class PlaybackIntent {
        @Nullable public DownloadRequest request;
        @Nullable String fileName;
        @Nullable public PlaybackStartMode startMode;
        @Nullable public Message message;
        @Nullable public Video video;
        @Nullable public String captionAssetPath;
        public boolean needsDownload;
    }

    /**
     * Wait and PreloadAndWait load without playing and differ in how they call preload; Play and
     * PlayMuted start at once, with or without sound.
     */
    public enum PlaybackStartMode {
        Wait, Play, PlayMuted, PreloadAndWait,
    }

    public enum ControlsEnabled {
        TRUE, FALSE,
    }

    /**
     * What the player view shows. The first four come from the stall and interruption binding;
     * reaction playback, paused and none are set directly.
     */
    public enum Configuration {
        PLAYING,
        BUFFERING,
        WAITING_FOR_CONTENT,
        INTERRUPTED,
        PLAYING_VIDEO_REACTION,
        PAUSED,
        NONE,
    }
}
