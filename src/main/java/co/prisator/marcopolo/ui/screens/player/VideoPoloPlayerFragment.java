/*
 * Plays video messages in a fragment that borrows its drawing surface from the hosting activity's
 * shared PlayerView and drives a native VideoPlayerIntf through PlaybackIntent objects. Callers
 * use play or queuePlaybackIntent. An intent becomes current only when nothing is playing, and it
 * starts once the surface is ready (at once, or later through onSurfaceReady). If something is
 * already playing, the new intent is parked as pending and the running playback is stopped. Player
 * events arrive on the inner PlayerCallbacks and are passed on to the view model, the view,
 * analytics and an optional OnPlayerTransitionsListener. Stall, stream-mode and interruption
 * properties are merged into one Configuration value that the view observes, and buttons, gestures
 * and video reactions all call back into the same player methods.
 */
package co.prisator.marcopolo.ui.screens.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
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

import co.prisator.analyticschema.AnalyticTracker;
import co.prisator.appFeatures.playback.domain.PlaybackSpeed;
import co.prisator.common.fragment.BaseFragment;
import co.prisator.common.rx.MutableProperty;
import co.prisator.common.rx.Property;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.HardwareVideoDecodeStatus;
import co.prisator.hbmx.MessagePlayerIntf;
import co.prisator.hbmx.PlatformImpl;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.PlayerStallType;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoPlaybackState;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerFastForwardType;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.VideoPlayerProgressIntf;
import co.prisator.hbmx.VideoStreamMode;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.MessageOpsIntf;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.experiments.AppFeatureManager;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.ZoneTimer;
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorEventsManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Reaction;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.services.BackgroundAudioService;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.conversation.StorylineFragment;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics;
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsAnalytics;
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsHandler;
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionsListView;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverVariantsActivity;
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverVariantsTransparentActivityDeprecated;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.ui.widgets.popup.Popup;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.ContextExtensionsKt;
import co.prisator.marcopolo.utils.TestBotAnalytics;
import co.prisator.marcopolo.video.player.PlayerRenderer;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as the PlayerView's surface lifecycle listener, and also as its interaction
 * listener when controls are enabled (see requestSurface), so gestures reach the swipe and tap
 * handlers below.
 */
public class VideoPoloPlayerFragment extends BaseFragment implements PlayerView.OnSurfaceLifecycleListener, PlayerView.OnSurfaceInteractionListener {
   private static final Logger Log = LoggerFactory.getLogger(VideoPoloPlayerFragment.class);
   /**
    * Fetched from the app component when the field is initialised, so it exists before onCreate.
    * Configuration and playback state live in it rather than in this fragment.
    */
   public VideoPoloPlayerFragmentViewModel viewModel = MPApplication.getInstance().getAppComponent().getVideoPoloPlayerFragmentViewModel();
   /**
    * Argument key written by newInstance and read in onCreate. A missing key reads as false, which
    * leaves controls disabled.
    */
   protected static final String ARG_CONTROLS_ENABLED = "ARG_CONTROLS_ENABLED";
   @Nullable
   private BackgroundAudioService.Connection _backgroundAudioServiceConnection;
   /**
    * Changed only through switchToBackgroundPlayback, and only when the plan allows background
    * audio. didHide and startNextPlaybackIntent read it to decide whether playback may continue
    * while the fragment is hidden.
    */
   private boolean _backgroundPlaybackEnabled;
   private boolean _controlsEnabled;
   @Nullable
   private PlaybackIntent _currentPlaybackIntent;
   /**
    * Last state reported by the player. onPlayStateChanged compares against it so user-behaviour
    * events fire only on real changes, and the delayed emoji notice checks it against STOPPED.
    */
   private VideoPlaybackState _currentPlaybackState;
   @Nullable
   private Object _messageDeleted;
   @Nullable
   private PlaybackIntent _pendingPlaybackIntent;
   protected VideoPlayerIntf _player;
   private PlayerView.Holder _playerHolder;
   /**
    * Set when didHide moves the player to background playback, and cleared when willShow moves it
    * back to the foreground.
    */
   private boolean _playerInBackgroundMode;
   private PlayerRenderer _playerRenderer;
   @Nullable
   private OnPlayerInteractionListener _playerTouchedListener;
   private PlayerView _playerView;
   /**
    * Set on the first PLAYING state of each playback so first-play analytics and the emoji notice
    * run once. onPlaybackComplete resets it. stop also uses it to finish messages without text
    * that never started.
    */
   private boolean _playerWasStarted;
   /**
    * True from startNextPlaybackIntent until onPlaybackComplete. Most player commands (pause,
    * skips, fastForward) do nothing while it is false.
    */
   protected boolean _playing;
   /**
    * When set, onReadyToDisplay issues a single preload(false) call and clears the flag.
    * playReaction also skips pausing the main player while it is set.
    */
   private boolean _preload;
   private VideoPlayerProgressIntf _progress;
   private boolean _reactionsEnabled;
   private ReactionsHandler _reactionsHandler;
   /**
    * Passed as the first argument of setBehavior, both when the player is created and again at
    * each playback start.
    */
   private boolean _resetToStartAtEnd;
   /**
    * When false, onPlaybackComplete shows the surface cover again, so the last frame is hidden
    * after playback.
    */
   private boolean _showFrameAfterPlayback;
   @Nullable
   private Video _video;
   private boolean _videoReactionsEnabled;
   protected VideoPoloPlayerFragmentView _view;
   @Nullable
   private Popup emojiCustomizationNoticePopup;
   @Nullable
   private PlayerPipAnimationCoordinator playerPipAnimationCoordinator;
   @Nullable
   private OnPlayerTransitionsListener playerTransitionsListener;
   protected WeakReference<StorylineFragment> storylineFragment;
   /**
    * Set by a user tap that stops a video reaction. It makes onVideoReactionStopped return to
    * PLAYING instead of PAUSED, and is cleared there afterwards.
    */
   private boolean videoReactionManualStop;
   protected VideoReactionPlayerController videoReactionPlayerController;
   /**
    * Together with streamMode and interrupted, combined in onCreateView into the Configuration
    * value. startNextPlaybackIntent resets all three at each start.
    */
   private final Property<PlayerStallType> stallState = new Property<>(null);
   private final Property<VideoStreamMode> streamMode = new Property<>(null);
   private final Property<Boolean> interrupted = new Property<>(false);
   /**
    * Buffering progress as a fraction, shown on the spinner after multiplying by 100. For example
    * 0.425 becomes 42, because the int cast truncates.
    */
   private final Property<Double> _bufferPercentage = new Property<>(0.0);
   public final Property<Message> message = new Property<>(null);
   /**
    * Playback position in seconds as a float, written from position callbacks. It is reset to 0
    * when a new intent becomes current.
    */
   public final Property<Float> lastPlayLocation = new Property<>(0f);

   /**
    * Recorded length reported by the player. getDuration and seekTo read it, so before the first
    * report it is zero and any seek goes to the start.
    */
   public final Property<Duration> lastRecordedDuration = new Property<>(Duration.ZERO);

   /**
    * didHide stops and cleans up only when this is true and background playback is off.
    */
   public boolean stopWhenHidden = true;
   /**
    * When true, a CONTENT_UNAVAILABLE finish on a message with a creator puts the view into
    * INTERRUPTED instead of ending normally. Other errors show the error dialog only while this is
    * true.
    */
   public boolean treatContentUnavailableAsInterrupted = true;
   @Nullable
   OnPlayerTranscriptListener _playerTranscriptListener;
   /**
    * Plan capabilities read for speed change, gesture skipping and background audio.
    */
   protected final SubscriptionPlanFeatures _planFeatures = new SubscriptionPlanFeatures();

   /**
    * Returns the view model's property, so writing to it here updates every observer of the view
    * model.
    */
   public MutableProperty<Configuration> getConfiguration() {
      return viewModel.getConfigurationProperty();
   }

   public MutableProperty<VideoPlaybackState> getPlaybackState() {
      return viewModel.getPlaybackStateProperty();
   }

   public void setPlayerTransitionsListener(@NonNull OnPlayerTransitionsListener playerTransitionsListener) {
      this.playerTransitionsListener = playerTransitionsListener;
   }

   @NonNull
   public static VideoPoloPlayerFragment newInstance(ControlsEnabled controlsEnabled) {
      VideoPoloPlayerFragment videoPoloPlayerFragment = new VideoPoloPlayerFragment();
      Bundle args = new Bundle();
      args.putBoolean(ARG_CONTROLS_ENABLED, controlsEnabled == ControlsEnabled.TRUE);
      videoPoloPlayerFragment.setArguments(args);
      return videoPoloPlayerFragment;
   }

   /**
    * Factory hook that can be overridden. initializeVideoPlayer passes in the renderer from the
    * shared PlayerView and a new PlayerCallbacks instance.
    */
   public VideoPlayerIntf createVideoPlayer(GLViewIntf glView, VideoPlayerCallbackIntf callback) {
      return MessagePlayerIntf.create(glView, callback);
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      // Without arguments, _controlsEnabled keeps its default of false.
      if (args != null) {
         this._controlsEnabled = args.getBoolean(ARG_CONTROLS_ENABLED, false);
      }

   }

   @NonNull
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A holder injected through setPlayerHolder takes priority. Otherwise the hosting activity
      // is cast, so it must implement PlayerView.Holder.
      if (this._playerHolder == null) {
         this._playerHolder = (PlayerView.Holder)this.getActivity();
      }

      PlatformUtils.AssertNonnull(this._playerHolder);
      this._playerView = this._playerHolder.getPlayerView();
      this._playerRenderer = this._playerView.getPlayerRenderer();
      // The view and renderer belong to the activity's shared PlayerView, not to this fragment's
      // layout.
      this._playerRenderer.setAutoconfigureFill(true);
      if (AppFeatureManager.getUsePiPAnimationV2()) {
         this.playerPipAnimationCoordinator = new PlayerPipAnimationCoordinator(_playerView);
      }

      // The hosting activity must also be a BaseActionBarActivity, because the fragment's view is
      // built with it.
      BaseActionBarActivity activity = (BaseActionBarActivity)this.getActivity();
      PlatformUtils.AssertNonnull(activity);
      this._view = new VideoPoloPlayerFragmentView(activity, this, this._viewObservable);
      // Maps the three properties to one Configuration, with priority interrupted, then BUFFERING,
      // then WAITING_FOR_CONTENT, then PLAYING. For example, interrupted=true with BUFFERING
      // yields INTERRUPTED, and NONE or null stall yields PLAYING.
      _viewObservable.bind(stallState.combine(streamMode, interrupted), tuple -> {
         PlayerStallType stallStateValue = tuple.getValue0();
         VideoStreamMode streamModeValue = tuple.getValue1();
         boolean interruptedValue = tuple.getValue2();

         Log.debug("Updating player view config: interruptedValue={} stallStateValue={} streamModeValue={}", interruptedValue, stallStateValue, streamModeValue);

         if (interruptedValue) {
            this.getConfiguration().set(Configuration.INTERRUPTED);
         } else {
            if (stallStateValue == PlayerStallType.BUFFERING) {
               this.getConfiguration().set(Configuration.BUFFERING);
            } else if (stallStateValue == PlayerStallType.WAITING_FOR_CONTENT) {
               this.getConfiguration().set(Configuration.WAITING_FOR_CONTENT);
            } else {
               getConfiguration().set(Configuration.PLAYING);
            }
         }
      });

      // Times how long the buffering spinner stays visible, starting on show and stopping on hide.
      this._view.getBufferingSpinner().setHideShowCallback(show -> {
         if (show) {
            ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_PROGRESS_SPINNER);
         } else {
            ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_PROGRESS_SPINNER);
         }
      });

      _viewObservable.bind(_bufferPercentage, bufferPercentage -> _view.getBufferingSpinner().setProgress((int)(bufferPercentage * 100)));
      // Logs a Back5 button event, then rewinds five seconds through rewind, which does nothing
      // when not playing.
      this._view.getRewind().setOnClickListener(view -> {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Back5(AnalyticSchema.Properties.PlaybackInteractionSource.BUTTON, viewModel.getScreen().getLocation()));
         }
         rewind();
      });
      // Shown when the plan cannot change speed. It notifies the interaction listener, then opens
      // an upsell screen, and a feature flag chooses which of two activities to open.
      this._view.getFastForwardLocked().setOnClickListener(view -> {
         if (_playerTouchedListener != null) {
            _playerTouchedListener.onLockedFastForwardTouched();
         }
         if (FeatureManager.conversationUpsellTransparentHostAndroid.get()) {
            startActivity(PlusUpsellTakeoverVariantsTransparentActivityDeprecated.buildStartIntentForCustom2xFamilyUpsell(requireContext(), viewModel.getSpeedControlReferrer()));
         } else {
            startActivity(PlusUpsellTakeoverVariantsActivity.buildStartIntentForCustom2xFamilyUpsell(requireContext(), viewModel.getSpeedControlReferrer()));
         }
      });
      // Swaps in a different icon for the locked fast-forward button when the flag is on and speed
      // change is not allowed.
      if (FeatureManager.claudeQWPlusButtonsNoOrangeAndroid.get() && !_planFeatures.getAllowPlaybackSpeedChange()) {
         this._view.getFastForwardLocked().setImageResource(R.drawable.btn_player_v2_fast_forward_basic_no_orange);
      }

      // The speed stepper is wired only for plans that allow speed change, and it starts at the
      // last saved speed (2x when nothing is saved).
      if (_planFeatures.getAllowPlaybackSpeedChange()) {
         this._view.getFastForwardStepper().setSpeed(getLastPlaybackSpeedPreference());
         // fastForward reads the stepper's current speed, so it runs after the stepper has
         // changed. The chosen speed is saved whether fast-forward was turned on or off, and the
         // analytics event differs between the two cases.
         this._view.getFastForwardStepper().setOnChangeListener(view -> {
            boolean isEngaged = view.isEngaged();
            this.fastForward(isEngaged);
            if (_playerTouchedListener != null) {
               if (_playing) {
                  _playerTouchedListener.onResumePlayback();
               }
            }

            setLastPlaybackSpeedPreference(view.getSpeed());
            if (isEngaged) {
               final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
               if (analyticTracker != null) {
                  analyticTracker.track(new AnalyticSchema.Playback.SpeedOn(AnalyticSchema.Properties.PlaybackInteractionSource.BUTTON, viewModel.getScreen().getLocation(), view.getSpeed().getAnalyticsName()));
               }
            } else {
               final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
               if (analyticTracker != null) {
                  analyticTracker.track(new AnalyticSchema.Playback.SpeedOff(AnalyticSchema.Properties.PlaybackInteractionSource.BUTTON, viewModel.getScreen().getLocation()));
               }
            }
         });

         // A long press on the current-speed label skips to the end of the message, like the
         // skip-ahead button, and returns true to consume the press.
         View.OnLongClickListener listener = view -> {
            final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
            if (analyticTracker != null) {
               analyticTracker.track(new AnalyticSchema.Playback.Playnext(viewModel.getScreen().getLocation()));
            }
            this.skipToEndOfMessage();
            return true;
         };

         this._view.getFastForwardStepper().setCurrentSpeedLongClickListener(listener);
      }

      // Logs Playnext and jumps to the end of the current message. The player then reports its
      // finish through playerDidFinish.
      this._view.getSkipAhead().setOnClickListener(view -> {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Playnext(viewModel.getScreen().getLocation()));
         }
         this.skipToEndOfMessage();
      });
      // Restarts the current message from zero and tells the listener playback resumed, even
      // though the seek itself does nothing when not playing.
      this._view.getSkipBack().setOnClickListener(view -> {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Rewatch(viewModel.getScreen().getLocation()));
         }
         this.skipToBeginningOfMessage();
         if (_playerTouchedListener != null) {
            _playerTouchedListener.onResumePlayback();
         }

      });
      // Jumps ten seconds ahead, with the new position capped at the duration (see skipForward).
      this._view.getForwardTen().setOnClickListener(view -> {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Ahead10(AnalyticSchema.Properties.PlaybackInteractionSource.BUTTON, viewModel.getScreen().getLocation()));
         }
         this.skipForward();
      });
      // Only logs and notifies the listener. Resuming the player is left to the
      // OnPlayerInteractionListener.
      this._view.getResumePlayback().setOnClickListener(view -> {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Resume(AnalyticSchema.Properties.PlaybackInteractionSource.BUTTON, viewModel.getScreen().getLocation()));
         }
         if (_playerTouchedListener != null) {
            _playerTouchedListener.onResumePlayback();
         }

      });
      // _reactionsHandler must be set through setReactionsHandler before the view is created, or
      // this passes null.
      this._view.getReactionsView().setReactionsHandler(_reactionsHandler);
      // Toggles mute from the player's current state and mirrors it on the view. It requires
      // _player to exist when tapped.
      this._view.setMuteToggleListener(v -> {
         boolean mute = !_player.getIsMuted();
         _player.mute(mute);
         _view.setIsMuted(mute);
      });
      // Flips the message's reminder flag through the data layer when one is available. The
      // toggle's display is updated either way, and message.get() is assumed non-null when tapped.
      this._view.setReminderToggleListener(v -> {
         Message msg = this.message.get();
         boolean hasReminder = !msg.getHasReminder();
         DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
         MessageOpsIntf messageOps = dataLayer != null ? dataLayer.getMessageOps() : null;
         if (messageOps != null) {
            messageOps.updateHasReminder(msg, hasReminder);
         }
         this._view.updateReminderToggle(hasReminder);
      });
      // Built from subviews owned by the fragment view. A stop and an error are both routed to
      // onVideoReactionStopped, which restores the main player's configuration.
      this.videoReactionPlayerController = new VideoReactionPlayerController(this._view.getVideoReactionPlayerBackgroundOverlay(), this._view.getVideoReactionPlayer(),
            this._view.getVideoReactionPlayerContainer(), this._view.getVideoReactionDelete(), this._view.getVideoReactionReply());
      this.videoReactionPlayerController.setListener(new VideoReactionPlayerController.VideoReactionPlayerControllerListener() {
         public void videoReactionPlayerStarted(@NonNull Reaction reaction) {
            VideoPoloPlayerFragment.this._view.getVideoReactionsListView().setPlayingReaction(reaction);
         }

         public void videoReactionPlayerStopped() {
            VideoPoloPlayerFragment.this.onVideoReactionStopped();
         }

         public void videoReactionPlayerError() {
            VideoPoloPlayerFragment.this.onVideoReactionStopped();
         }

         public void videoReactionDeleted(@NonNull Reaction reaction) {
            VideoPoloPlayerFragment.this.deleteReaction(reaction);
         }

         public void videoReactionReply(@NonNull Reaction reaction) {
            VideoPoloPlayerFragment.this.replyToReaction(reaction);
         }
      });
      this._view.getVideoReactionsListView().setClickListener(new VideoReactionsListView.ClickListener() {
         public void onVideoReactionClicked(@Nullable Reaction reaction) {
            VideoPoloPlayerFragment.this.playReaction(reaction);
         }

         public void onVideoReactionLongClicked(@Nullable Reaction reaction, @NonNull View anchor) {
            PlatformUtils.AssertNonnull(reaction);
            // Own reactions can be deleted; others' reactions can be replied to in group conversations
            boolean allowDelete = reaction.getCreatorXID().equals(User.currentUserXID());
            // Delete and reply never both apply: a reaction you made allows only delete, and
            // another user's reaction allows only reply, and only in a group conversation. In all
            // other cases no menu is shown.
            boolean allowReply = false;
            if(allowDelete) {
               allowReply = false;
            } else {
               Message message = VideoPoloPlayerFragment.this.message.get();
               if(message != null && message.getConversation().isGroup()) {
                  allowReply = true;
                  allowDelete = false;
               }
            }

            if(allowDelete || allowReply) {
               // The main video is paused before the menu opens, so playback does not continue
               // behind it.
               VideoPoloPlayerFragment.this.pause();
               PopupMenu popupMenu = new PopupMenu(VideoPoloPlayerFragment.this.getContext(), anchor);
               popupMenu.getMenuInflater().inflate(R.menu.video_reaction_playback_cell, popupMenu.getMenu());
               if(!allowDelete) {
                  popupMenu.getMenu().findItem(R.id.video_reaction_playback_cell_delete).setVisible(false);
               }

               if(!allowReply) {
                  popupMenu.getMenu().findItem(R.id.video_reaction_playback_cell_reply).setVisible(false);
               }

               popupMenu.setOnMenuItemClickListener(item -> {
                  if(item.getItemId() == R.id.video_reaction_playback_cell_reply) {
                     VideoPoloPlayerFragment.this.replyToReaction(reaction);
                  } else if(item.getItemId() == R.id.video_reaction_playback_cell_delete) {
                     VideoPoloPlayerFragment.this.deleteReaction(reaction);
                  }

                  // Returning false reports the click as not consumed, which leaves the menu's
                  // default handling in place.
                  return false;
               });
               popupMenu.show();
            }
         }
      });

      // The remaining bindings and listeners are set up by extension functions on this fragment
      // before the player exists.
      VideoPoloPlayerFragmentExtensionsKt.configureBindings(this);
      VideoPoloPlayerFragmentExtensionsKt.configureListeners(this);
      this._view.getBookmarkButton().setOnClickListener(view -> viewModel.bookmarkButtonPressed());
      // The player is created last, so its callbacks can rely on _view and the reaction controller
      // already being set.
      this.initializeVideoPlayer();

      return this._view;
   }

   /**
    * Also exposed publicly so the player can be recreated. When the factory returns null, the
    * fragment stays without a player and the null checks elsewhere turn commands into no-ops.
    */
   public void initializeVideoPlayer() {
      this._player = this.createVideoPlayer(this._playerRenderer, new PlayerCallbacks());
      if (this._player != null) {
         // 33 ms gives about 30 position callbacks per second (1000 / 33 ≈ 30.3).
         this._player.setProgressUpdateInterval(Duration.ofMillis(33));
         if (this._resetToStartAtEnd) {
            this._player.setBehavior(true, false);
         }

         // The progress listener is attached only if setProgressListener was called before the
         // player was created.
         if (this._progress != null) {
            this._player.setProgressIntf(this._progress);
         }

      }
   }

   public void setBackgroundAudioServiceConnection(BackgroundAudioService.Connection backgroundAudioServiceConnection) {
      this._backgroundAudioServiceConnection = backgroundAudioServiceConnection;
   }

   public boolean getPlayerInBackgroundMode() {
      return this._playerInBackgroundMode;
   }

   public int getSpeedControlWidth() {
      return this._view.getSpeedControlWidth();
   }

   public VideoPlaybackState getCurrentPlaybackState() {
      return this._currentPlaybackState;
   }

   public ImageButton getSkipAheadButton() {
      return this._view.getSkipAhead();
   }

   /**
    * Maps the stored label back to a speed. A missing value gives TWO_X. An unknown label such as
    * "4x" logs a warning and also gives TWO_X, while "2.5x" gives TWO_5_X.
    */
   private PlaybackSpeed getLastPlaybackSpeedPreference() {
      Preferences pref = Preferences.getInstance();
      String lastSet = pref.getString("LAST_SET_PLAYBACK_SPEED");
      if (lastSet == null) {
         return PlaybackSpeed.TWO_X;
      }

      switch(lastSet) {
         case "2x":
            return PlaybackSpeed.TWO_X;
         case "3x":
            return PlaybackSpeed.THREE_X;
         case "1.5x":
            return PlaybackSpeed.ONE_5_X;
         case "2.5x":
            return PlaybackSpeed.TWO_5_X;
         default:
            Log.warn("Ignoring unexpected last set playback speed: " + lastSet);
            return PlaybackSpeed.TWO_X;
      }
   }

   /**
    * Inverse of getLastPlaybackSpeedPreference, using the same key and labels. For example,
    * THREE_X is stored as "3x".
    */
   public void setLastPlaybackSpeedPreference(PlaybackSpeed speed) {
      Preferences pref = Preferences.getInstance();
      String newLastSet = null;
      switch(speed) {
         case ONE_5_X:
            newLastSet = "1.5x";
            break;
         case TWO_X:
            newLastSet = "2x";
            break;
         case TWO_5_X:
            newLastSet = "2.5x";
            break;
         case THREE_X:
            newLastSet = "3x";
      }

      pref.setString("LAST_SET_PLAYBACK_SPEED", newLastSet);
   }

   /**
    * Closes the popup and tears down the view before super. The player is stopped only if it was
    * playing, and the reference is then dropped so later calls fall through their null checks.
    */
   public void onDestroyView() {
      this.closeEmojiCustomizationNoticePopup();
      this._view.onDestroyView();
      super.onDestroyView();
      if (this._player != null && this._playing) {
         this._player.stop();
      }

      this._player = null;
   }

   /**
    * Undoes didHide's background switch when the fragment becomes visible again.
    */
   public void willShow() {
      super.willShow();
      if (this._playerInBackgroundMode && this._player != null) {
         this._player.switchToBackgroundPlayback(false);
         this._playerInBackgroundMode = false;
      }

   }

   /**
    * Redraws the renderer's last frame when the fragment becomes active.
    */
   public void didBecomeActive() {
      super.didBecomeActive();
      this._playerRenderer.renderLast();
   }

   /**
    * Three outcomes: with background playback enabled the player keeps running in background mode;
    * otherwise, if stopWhenHidden is true, intents are cleared, playback stops, overlays are
    * hidden and the deletion watcher is unbound; otherwise nothing changes.
    */
   public void didHide() {
      if (this._backgroundPlaybackEnabled && this._player != null) {
         this._player.switchToBackgroundPlayback(true);
         this._playerInBackgroundMode = true;
      } else if (this.stopWhenHidden) {
         this.cleanupAndStop();
         if (this._view != null) {
            this._view.hideBuffering();
            this._view.hideBlurredBackground();
         }

         if (this.videoReactionPlayerController != null) {
            this.videoReactionPlayerController.stop();
         }

         if (this._messageDeleted != null) {
            getViewObservable().unbind(this._messageDeleted);
            this._messageDeleted = null;
         }
      }

      super.didHide();
   }

   /**
    * Starts an intent that was queued while the surface was not yet ready.
    */
   public void onSurfaceReady() {
      this.startNextPlaybackIntent();
   }

   /**
    * Losing the surface clears both intents and stops, so no pending playback is replayed
    * afterwards.
    */
   public void onSurfaceDestroyed() {
      this.cleanupAndStop();
   }

   public void onDoubleTap() {
   }

   /**
    * Gesture skipping is gated on the plan's playback features. The swipe then skips ten seconds
    * ahead and reports a resume to the listener.
    */
   public void onLeftSwipe() {
      if (this._planFeatures.getPlaybackFeaturesEnabled()) {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Ahead10(AnalyticSchema.Properties.PlaybackInteractionSource.GESTURE, viewModel.getScreen().getLocation()));
         }
         this.skipForward();
         if (_playerTouchedListener != null) {
            _playerTouchedListener.onResumePlayback();
         }

      }
   }

   /**
    * A right swipe rewinds five seconds, under the same plan gate as onLeftSwipe.
    */
   public void onRightSwipe() {
      if (this._planFeatures.getPlaybackFeaturesEnabled()) {
         final AnalyticTracker analyticTracker = MPApplication.getInstance().getAppComponent().getAnalyticTracker();
         if (analyticTracker != null) {
            analyticTracker.track(new AnalyticSchema.Playback.Back5(AnalyticSchema.Properties.PlaybackInteractionSource.GESTURE, viewModel.getScreen().getLocation()));
         }
         this.rewind();
         if (_playerTouchedListener != null) {
            _playerTouchedListener.onResumePlayback();
         }

      }
   }

   public void onDragFinished() {
   }

   public void onScrollStart(float xPercent, float yPercent) {
   }

   public void onScroll(float xPercent, float yPercent, float xScale, float yScale) {
   }

   public void onScrollEnd() {
   }

   public boolean onDrag(float xRelativeInchesTotal, float yRelativeInchesTotal) {
      return false;
   }

   /**
    * A tap during a video reaction stops it as a manual stop, so the configuration returns to
    * PLAYING instead of PAUSED. The tap counts as consumed only when an interaction listener is
    * set.
    */
   public boolean onSingleTapUp(@NonNull MotionEvent event) {
      if (this.getConfiguration().get() == Configuration.PLAYING_VIDEO_REACTION) {
         this.videoReactionManualStop = true;
         this.stopVideoReactionPlayback();
      }

      if (this._playerTouchedListener != null) {
         this._playerTouchedListener.onPlayerTouched();
         return true;
      } else {
         return false;
      }
   }

   public void onLongPressStart() {
      if (this._playerTouchedListener != null) {
         this._playerTouchedListener.onLongTouchStart();
      }

   }

   public void onLongPressEnd() {
      if (this._playerTouchedListener != null) {
         this._playerTouchedListener.onLongTouchEnd();
      }

   }

   /**
    * Returns null after onDestroyView or when the factory returned null.
    */
   @MainThread
   public VideoPlayerIntf getPlayer() {
      PlatformUtils.AssertMainThread();
      return this._player;
   }

   public PlayerView getPlayerView() {
      return this._playerView;
   }

   @MainThread
   public boolean isSurfaceReady() {
      PlatformUtils.AssertMainThread();
      return this._playerView.isSurfaceReady();
   }

   /**
    * True while an intent is current or waiting as pending.
    */
   @MainThread
   public boolean isPlaybackQueued() {
      PlatformUtils.AssertMainThread();
      return this._currentPlaybackIntent != null || this._pendingPlaybackIntent != null;
   }

   /**
    * Requires a player. This is the same preload(false) call that onReadyToDisplay makes for
    * deferred preloads.
    */
   @MainThread
   public void renderNextFrame() {
      PlatformUtils.AssertMainThread();
      this._player.preload(false);
   }

   public void setPlayerHolder(PlayerView.Holder holder) {
      this._playerHolder = holder;
   }

   public void setShowFrameAfterPlayback(boolean showFrameAfterPlayback) {
      this._showFrameAfterPlayback = showFrameAfterPlayback;
   }

   public void setResetToStartAtEnd(boolean resetToStartAtEnd) {
      this._resetToStartAtEnd = resetToStartAtEnd;
   }

   public void setPreload(boolean preload) {
      this._preload = preload;
   }

   /**
    * Controls decide whether this fragment also receives gestures. Readiness arrives later through
    * onSurfaceReady, unless the surface is already ready.
    */
   @MainThread
   public void requestSurface() {
      PlatformUtils.AssertMainThread();
      this._playerView.setListeners(this, this._controlsEnabled ? this : null);
      this._playerView.requestPlayerRenderer();
   }

   /**
    * When this exact Video object is already playing, it only resumes the player. Otherwise it
    * queues an intent that carries the video and start mode but no message.
    */
   @MainThread
   public void play(Video video, boolean muted) {
      PlatformUtils.AssertMainThread();
      if (video == this._video && this._playing) {
         this._player.play();
      } else {
         PlaybackIntent intent = new PlaybackIntent();
         intent.video = video;
         intent.startMode = muted ? PlaybackStartMode.PlayMuted : PlaybackStartMode.Play;
         this.queuePlaybackIntent(intent);
      }
   }

   /**
    * Does nothing unless a playback is running.
    */
   @MainThread
   public void pause() {
      PlatformUtils.AssertMainThread();
      if (this._player != null && this._playing) {
         this._player.pause();
      }
   }

   /**
    * Order matters: a running video reaction is stopped and its configuration restored first, then
    * the player. An INTERRUPTED playback, or a message without text that never reached PLAYING, is
    * completed here directly through onPlaybackComplete, which clears the current intent and
    * replays any pending one.
    */
   @MainThread
   public void stop() {
      PlatformUtils.AssertMainThread();
      if (this.getConfiguration().get() == Configuration.PLAYING_VIDEO_REACTION) {
         this.videoReactionPlayerController.stop();
         this.onVideoReactionStopped();
      }

      if (this._player != null && this._playing) {
         this._player.stop();
      }

      if (this.getConfiguration().get() == Configuration.INTERRUPTED) {
         this.interrupted.set(false);
         this.onPlaybackComplete((Status)null, false);
      }

      Message msg = this.message.get();
      if (!this._playerWasStarted && msg != null && msg.getText() == null) {
         this.onPlaybackComplete((Status)null, false);
      }

   }

   /**
    * Unlike stop, this leaves the main player alone. The controller's stop listener restores the
    * configuration.
    */
   public void stopVideoReactionPlayback() {
      if (this.getConfiguration().get() == Configuration.PLAYING_VIDEO_REACTION) {
         this.videoReactionPlayerController.stop();
      }

   }

   public void setOnPlayerTouchedListener(OnPlayerInteractionListener playerTouchListener) {
      this._playerTouchedListener = playerTouchListener;
   }

   @NonNull
   public PlaybackSpeed getFastForwardStepperSpeed() {
      return this._view.getFastForwardStepper().getSpeed();
   }

   /**
    * Maps the stepper speed to a player mode, for example THREE_X to FAST_FORWARD_NEW_X3. Plans
    * without speed change always use FAST_FORWARD_OLD_X2, and passing false always sends DISABLED.
    * Nothing happens unless playing.
    */
   @MainThread
   public void fastForward(boolean fastForward) {
      PlatformUtils.AssertMainThread();
      if (this._player != null && this._playing) {
         VideoPlayerFastForwardType fastForwardSpeed = VideoPlayerFastForwardType.DISABLED;
         if (this._planFeatures.getAllowPlaybackSpeedChange()) {
            switch(this._view.getFastForwardStepper().getSpeed()) {
               case ONE_5_X:
                  fastForwardSpeed = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X1_5;
                  break;
               case TWO_X:
                  fastForwardSpeed = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X2;
                  break;
               case TWO_5_X:
                  fastForwardSpeed = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X2_5;
                  break;
               case THREE_X:
                  fastForwardSpeed = VideoPlayerFastForwardType.FAST_FORWARD_NEW_X3;
            }
         } else {
            fastForwardSpeed = VideoPlayerFastForwardType.FAST_FORWARD_OLD_X2;
         }

         this._player.fastForward(fastForward ? fastForwardSpeed : VideoPlayerFastForwardType.DISABLED);
      }

   }

   /** Seeks to the given fraction of the recorded duration. */
   @MainThread
   public void seekTo(double positionFraction) {
      // Example: 0.25 of an 8000 ms recording seeks to 2000 ms. The result is truncated to whole
      // milliseconds.
      PlatformUtils.AssertMainThread();
      if (this._player != null) {
         this._player.setPosition(Duration.ofMillis((long)(positionFraction * this.getDuration().toMillis())));
      }

   }

   /**
    * Unlike play, this resumes without checking _playing or the current video.
    */
   public void resume() {
      if (this._player != null) {
         this._player.play();
      }

   }

   @MainThread
   public void skipToBeginningOfMessage() {
      PlatformUtils.AssertMainThread();
      if (this._playing && this._player != null) {
         this._player.setPosition(Duration.ZERO);
      }

   }

   @MainThread
   public void skipToEndOfMessage() {
      PlatformUtils.AssertMainThread();
      if (this._playing && this._player != null) {
         this._player.skipToEnd(false);
      }

   }

   @MainThread
   private void skipToEndOfMessageIgnoringPlan() {
      PlatformUtils.AssertMainThread();
      if (this._playing && this._player != null) {
         this._player.skipToEnd(false);
      }

   }

   @MainThread
   public void skipForward() {
      PlatformUtils.AssertMainThread();
      if (!this._playing) {
         return;
      }

      if (this._player != null) {
         Duration pos = this._player.getPosition().plusSeconds((long)10);
         Duration dur = this._player.getDuration();
         if (pos.compareTo(dur) > 0) {
            pos = dur;
         }

         this._player.setPosition(pos);
      }

      this._view.showAndFadeOutSkipForward();
   }

   @MainThread
   public void rewind() {
      PlatformUtils.AssertMainThread();
      if (!this._playing) {
         return;
      }

      if (this._player != null) {
         Duration newPos = this._player.getPosition().minusSeconds((long)5);
         Duration dur = Duration.ZERO;
         if (newPos.compareTo(dur) < 0) {
            newPos = dur;
         }

         this._player.setPosition(newPos);
      }

      this._view.showAndFadeOutSkipBackward();
   }

   /**
    * Null reactions are ignored. When offline, only an alert is shown. Otherwise the main video is
    * paused unless preloading, and the configuration switches to PLAYING_VIDEO_REACTION once, even
    * if several reactions are played back to back.
    */
   public void playReaction(Reaction reaction) {
      if (reaction != null) {
         this.videoReactionManualStop = false;
         if (!ConnectionManager.getInstance().isReachable()) {
            if (this.getContext() != null) {
               ContextExtensionsKt.showNoActionAlert(this.getContext(), R.string.video_reaction_no_connectivity_title, R.string.video_reaction_no_connectivity_message, null);
            }

         } else {
            if (this.getConfiguration().get() != Configuration.PLAYING_VIDEO_REACTION) {
               if (!this._preload) {
                  this.pause();
               }

               this.getConfiguration().set(Configuration.PLAYING_VIDEO_REACTION);
            }

            this.videoReactionPlayerController.play(reaction);
         }
      }
   }

   /**
    * Looks up the reaction's creator in the background, finds or creates a one-to-one
    * conversation, and opens it on the main thread. This requires the hosting activity to be a
    * RootNavigationActivity.
    */
   private void replyToReaction(Reaction reaction) {
      User.queryByXidUnsafe(reaction.getCreatorXID()).completeInBackground(user -> Conversation.queryOrCreateByRecipient(user, false, ConversationCreationLocation.VIDEO_REACTION).completeOnMain(conversation -> {
               RootNavigationActivity activity = (RootNavigationActivity)this.getActivity();
               PlatformUtils.AssertNonnull(activity);
               activity.showConversation(conversation, null, null, false, false, false, null, null, null, null);
            }));
   }

   /**
    * Stops the reaction and pauses the main video, then asks for confirmation. The reaction is
    * deleted only on the positive button, and the analytics event is logged only when a message is
    * set.
    */
   private void deleteReaction(Reaction reaction) {
      this.videoReactionPlayerController.stop();
      this.pause();
      Context context = this.getContext();
      if (context != null) {
         (new AlertDialog.Builder(context, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)).setTitle(this.getString(R.string.delete_video_reaction_title)).setMessage(this.getString(R.string.delete_video_reaction_msg)).setPositiveButton(this.getString(R.string.delete), (dialog, which) -> {
            Message reactionMessage = this.message.get();
            if (reactionMessage != null) {
               ReactionsAnalytics.getInstance().videoReactionDelete(reactionMessage.getConversationXID(), User.currentUserXID(), reaction.getVideoXID());
            }

            reaction.delete(TxCancelReason.USER_DELETE);
         }).setNegativeButton(this.getString(R.string.cancel), null).create().show();
      }

   }

   /**
    * Zero when there is no player.
    */
   public Duration getPosition() {
      return this._player != null ? this._player.getPosition() : Duration.ZERO;
   }

   /**
    * Reads the last recorded duration reported through the callbacks, not the player's live
    * duration.
    */
   public Duration getDuration() {
      return this.lastRecordedDuration.get();
   }

   public void setProgressListener(VideoPlayerProgressIntf progressListener) {
      this._progress = progressListener;
   }

   public void setReactionsHandler(ReactionsHandler reactionsHandler) {
      this._reactionsHandler = reactionsHandler;
   }

   /**
    * Both setters update _view, so this must be called after onCreateView.
    */
   public void setReactionControls(boolean showReactionsControls, boolean showVideoReactionsControls) {
      this.setReactionsEnabled(showReactionsControls);
      this.setVideoReactionsEnabled(showVideoReactionsControls);
   }

   private void setVideoReactionsEnabled(boolean enabled) {
      this._videoReactionsEnabled = enabled;
      this._view.showVideoReactions(enabled);
   }

   public boolean isVideoReactionsEnabled() {
      return this._videoReactionsEnabled;
   }

   public void setReactionsEnabled(boolean enabled) {
      this._reactionsEnabled = enabled;
      this._view.showReactions(enabled);
   }

   public boolean controlsEnabled() {
      return this._controlsEnabled;
   }

   public boolean reactionsEnabled() {
      return this._reactionsEnabled;
   }

   public void showPausedControls() {
      this._view.showPausedControls();
   }

   public void showPlayingControls() {
      this._view.showPlayingControls(this._controlsEnabled);
   }

   public void hideAllControls() {
      this._view.hideAllControls();
   }

   public void pauseAudioOnlyViewIfNeeded() {
      this._view.pauseAudioOnlyViewIfNeeded();
   }

   /**
    * Ignored when the plan lacks background audio, so the flag then keeps its previous value even
    * for turnOn=false.
    */
   public void switchToBackgroundPlayback(boolean turnOn) {
      if (this._planFeatures.isBackgroundAudioEnabled()) {
         this._backgroundPlaybackEnabled = turnOn;
      }
   }

   /**
    * A deferred preload (set by the Wait start mode) is flushed here once. Removing the surface
    * cover then reveals the first frame.
    */
   @MainThread
   private void onReadyToDisplay() {
      PlatformUtils.AssertMainThread();
      Log.info("onReadyToDisplay " + this.getVideoXID());
      if (this._preload) {
         this._player.preload(false);
         this._preload = false;
      }

      this._view.getSurfaceCover().setVisibility(View.GONE);
      if (this.playerTransitionsListener != null) {
         this.playerTransitionsListener.onPlaybackReadyToDisplay();
      }

   }

   @NonNull
   public UiMode getUiMode() {
      return UiMode.PLAYBACK;
   }

   /**
    * Clears the highlighted reaction. A natural end or an error leaves the main video paused with
    * paused controls, while a manual stop goes back to PLAYING. The flag is reset for the next
    * reaction.
    */
   private void onVideoReactionStopped() {
      this._view.getVideoReactionsListView().setPlayingReaction((Reaction)null);
      if (!this.videoReactionManualStop) {
         this.getConfiguration().set(Configuration.PAUSED);
         this.showPausedControls();
      } else {
         this.getConfiguration().set(Configuration.PLAYING);
      }

      this.videoReactionManualStop = false;
   }

   /**
    * Reports buffering done with the current intent's message, or null when no intent is current.
    */
   @MainThread
   private void onBufferingComplete() {
      PlatformUtils.AssertMainThread();
      Log.info("onBufferingComplete " + this.getVideoXID());
      if (this.playerTransitionsListener != null) {
         this.playerTransitionsListener.onPlaybackBuffered(this._currentPlaybackIntent == null ? null : this._currentPlaybackIntent.message, this._video);
      }

   }

   private void closeEmojiCustomizationNoticePopup() {
      if (this.emojiCustomizationNoticePopup != null) {
         this.emojiCustomizationNoticePopup.dismiss();
         this.emojiCustomizationNoticePopup = null;
      }

   }

   /**
    * The first PLAYING state of each playback sends test-bot and broadcast analytics. For messages
    * from other users it shows the emoji notice 250 ms later, but only if the player still exists
    * and has not stopped by then. STOPPED closes both emoji popups. The state is then passed on to
    * the background audio service and the playback-state property.
    */
   @MainThread
   private void onPlayStateChanged(VideoPlaybackState playerState) {
      PlatformUtils.AssertMainThread();
      Message msg = this.message.get();
      if (playerState == VideoPlaybackState.PLAYING) {
         if (!this._playerWasStarted) {
            this._playerWasStarted = true;
            if (msg != null) {
               boolean wasViewed = msg.isViewed();
               Conversation conversation = msg.getConversation();
               if (conversation != null && conversation.isTestBotConversation() && this._video != null) {
                  User creator = msg.getCreator();
                  boolean fromYou = creator != null && creator.isCurrentUser();
                  TestBotAnalytics.getInstance().botVideoPlay(Preferences.getInstance(), this._video.getXID(), fromYou);
               }

               if (conversation != null && conversation.isBroadcast()) {
                  BroadcastAnalytics analytics = new BroadcastAnalytics(conversation);
                  if (Objects.equals(conversation.getIntroMessageXID(), msg.getXID())) {
                     analytics.introPlay(msg.getXID());
                  }

                  if (conversation.isRealUserCreatedBroadcast() && !conversation.isCurrentUserBroadcastOwner() && !wasViewed) {
                     analytics.onViewerQualified();
                  }
               }

               User creator = msg.getCreator();
               if (creator != null && !creator.isCurrentUser()) {
                  PlatformUtils.runOnMain(() -> {
                     if (this._player != null && this._currentPlaybackState != VideoPlaybackState.STOPPED) {
                        this.emojiCustomizationNoticePopup = this._view.getReactionsView().showEmojiCustomizationNotice();
                     }
                  }, Duration.ofMillis(250L));
               }
            }
         }
      } else if (playerState == VideoPlaybackState.STOPPED) {
         this._view.getReactionsView().closeEmojiCustomizationPopup();
         this.closeEmojiCustomizationNoticePopup();
      }

      // User-behaviour events fire only when the state actually changes from the last recorded
      // one.
      if (msg != null && this._currentPlaybackState != playerState) {
         UserBehaviorEventsManager.getInstance().onMessagePlaybackStateChanged(playerState, msg);
      }

      if (this._backgroundAudioServiceConnection != null) {
         this._backgroundAudioServiceConnection.getService().updatePlaybackState(playerState);
      }

      this._currentPlaybackState = playerState;
      this.getPlaybackState().set(_currentPlaybackState);
   }

   /**
    * The slow-sender timer runs only while waiting for content. Any other stall type stops it and
    * the disconnected timer, which onPlaybackComplete starts on interruption.
    */
   @MainThread
   private void onStallStateChanged(PlayerStallType stallType) {
      PlatformUtils.AssertMainThread();
      stallState.set(stallType);
      if (stallType == PlayerStallType.WAITING_FOR_CONTENT) {
         ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_SLOW_MESSAGE);
      } else {
         ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_SLOW_MESSAGE);
         ZoneTimer.getInstance().zoneTimerStop(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_DISCONNECTED_MESSAGE);
      }
   }

   private void onPlayerStreamModeChanged(@NonNull VideoStreamMode streamMode) {
      this.streamMode.set(streamMode);
   }

   private void onPositionUpdated(float position) {
      lastPlayLocation.set(position);
   }

   /**
    * Converts seconds back to a Duration, truncating to whole milliseconds. For example 2.5f
    * becomes 2500 ms.
    */
   private void onDurationUpdated(float duration) {
      this.lastRecordedDuration.set(Duration.ofMillis((long) (duration * 1000.0f)));
   }

   private boolean shouldTreatContentUnavailableAsInterrupted() {
      return this.treatContentUnavailableAsInterrupted;
   }

   /**
    * With the older animation, the pivot moves to the top-left corner so the view shrinks toward
    * the frame's origin. The scale is the frame width divided by the view width (270 / 1080 =
    * 0.25) and is applied to both axes. A touch listener that returns false is then installed.
    */
   @SuppressLint("ClickableViewAccessibility")
   public void setVideoPlayerPosition(@NonNull Rect youMediaFrame, boolean animate) {
      if (AppFeatureManager.getUsePiPAnimationV2()) {
         if (playerPipAnimationCoordinator != null) {
            playerPipAnimationCoordinator.toStoryline(youMediaFrame, animate);
         }
      } else {
         this._playerView.setPivotX(0.0F);
         this._playerView.setPivotY(0.0F);
         float movX = (float)youMediaFrame.left;
         float movY = (float)youMediaFrame.top;
         int sizeWidth = youMediaFrame.right - youMediaFrame.left;
         float scaleFactor = (float)sizeWidth * 1.0F / (float)this._playerView.getWidth();
         if (animate) {
            this._playerView.animate().x(movX).y(movY).scaleX(scaleFactor).scaleY(scaleFactor);
         } else {
            this._playerView.animate().cancel();
            this._playerView.setX(movX);
            this._playerView.setY(movY);
            this._playerView.setScaleX(scaleFactor);
            this._playerView.setScaleY(scaleFactor);
         }
      }

      // Returning false leaves touch events unconsumed by this listener.
      this._playerView.setOnTouchListener(new View.OnTouchListener() {
         @SuppressLint("ClickableViewAccessibility")
         public boolean onTouch(View v, MotionEvent event) {
            return false;
         }
      });
   }

   /**
    * Reverses setVideoPlayerPosition by returning to origin at scale 1. It also resets the gesture
    * detector in either animation mode.
    */
   public void resetVideoPlayerSizeAndPosition(boolean animate) {
      if (AppFeatureManager.getUsePiPAnimationV2()) {
         if (playerPipAnimationCoordinator != null) {
            playerPipAnimationCoordinator.toFullScreen(animate);
         }
      } else {
         if (animate) {
            this._playerView.animate().x(0.0F).y(0.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F);
         } else {
            this._playerView.animate().cancel();
            this._playerView.setX(0.0F);
            this._playerView.setY(0.0F);
            this._playerView.setScaleX(1.0F);
            this._playerView.setScaleY(1.0F);
         }
      }

      this._playerView.resetViewGestureDetector();
   }

   /**
    * Passes the state to the view model and the fast-forward button.
    */
   @MainThread
   private void onFastForwardStateChanged(boolean isFastForward) {
      PlatformUtils.AssertMainThread();
      viewModel.onFastForwardStateChanged(isFastForward);
      this._view.setFastForwardChecked(isFastForward);
   }

   /**
    * Always ends the playback: clears _playing, the started flag and the current intent.
    * CONTENT_UNAVAILABLE for a message with a creator, when so configured, only marks the view
    * interrupted. Any other error shows the error dialog when so configured and reports a failure.
    * An error-free finish reports a stop and replays the pending intent.
    */
   @MainThread
   private void onPlaybackComplete(Status error, boolean stopReceived) {
      PlatformUtils.AssertMainThread();
      Log.info("onPlaybackComplete error={} vid={}", error, this.getVideoXID());
      this._playing = false;
      this._playerWasStarted = false;
      // Kept aside so the error dialog can still read the finished intent's message.
      PlaybackIntent completedIntent = this._currentPlaybackIntent;
      this._currentPlaybackIntent = null;
      Message msg = this.message.get();
      if (msg != null && msg.getCreator() != null && error != null && error.getCode() == ErrorCode.CONTENT_UNAVAILABLE && this.shouldTreatContentUnavailableAsInterrupted()) {
         if (this._view != null) {
            this.interrupted.set(true);
            ZoneTimer.getInstance().zoneTimerStart(ZoneTimer.TrackerCategory.PLAYBACK_SENDER_DISCONNECTED_MESSAGE);
         }

      } else {
         if (this._view != null) {
            this._view.hideBuffering();
            this._view.clearBufferingMessage();
            if (!this._showFrameAfterPlayback) {
               this._view.getSurfaceCover().setVisibility(View.VISIBLE);
            }
         }

         if (error != null) {
            // The intent is put back only while the dialog is built, so showErrorDialog can
            // include the message ID, and is cleared again afterwards.
            if (this.shouldTreatContentUnavailableAsInterrupted()) {
               this._currentPlaybackIntent = completedIntent;
               this.showErrorDialog(error);
               this._currentPlaybackIntent = null;
            }

            if (this.getVideoXID() != null && this.playerTransitionsListener != null) {
               this.playerTransitionsListener.onPlaybackFailed(msg, this._video, error);
            }
         } else {
            if (this.playerTransitionsListener != null) {
               this.playerTransitionsListener.onPlaybackStopped(msg, this._video, stopReceived);
            }

            if (this._pendingPlaybackIntent != null) {
               this.queuePlaybackIntent(this._pendingPlaybackIntent);
               this._pendingPlaybackIntent = null;
            }
         }

      }
   }

   /**
    * When idle, the intent becomes current: the message is published, the deletion watcher is
    * rebound, and playback starts if the surface is ready. When busy, it becomes pending and
    * stop() is called, and the finish callback then queues it. For example, with A playing,
    * queuing B stores B, stops A, and B starts from onPlaybackComplete.
    */
   @MainThread
   public void queuePlaybackIntent(PlaybackIntent intent) {
      PlatformUtils.AssertMainThread();
      if (this._currentPlaybackIntent == null && !this._playing) {
         this._currentPlaybackIntent = intent;
         Message msg = this._currentPlaybackIntent.message;
         this.message.set(msg);
         this.viewModel.updateMessage(msg);
         this._video = this._currentPlaybackIntent.video;
         this.lastPlayLocation.set(0.0F);
         if (this._messageDeleted != null) {
            getViewObservable().unbind(this._messageDeleted);
            this._messageDeleted = null;
         }

         if (msg != null) {
            // When the current message becomes deleted, playback jumps to its end regardless of
            // plan, with a toast only on the conversation screen.
            this._messageDeleted = getViewObservable().bindSubsequent(msg.getUpdateObservable(), v -> {
               if (msg.isDeleted()) {
                  if (this.viewModel.getScreen() == MessagePlaybackController.PlaybackScreen.CONVERSATION) {
                     Toast.makeText(this.getContext(), R.string.player_fragment_skipped_deleted_video, Toast.LENGTH_SHORT).show();
                  }

                  this.skipToEndOfMessageIgnoringPlan();
               }

            });
         }

         if (this._playerView.isSurfaceReady()) {
            this.startNextPlaybackIntent();
         }
      } else {
         this._pendingPlaybackIntent = intent;
         this.stop();
      }
   }

   /**
    * Needs a player, a current intent, and either a visible fragment or background playback.
    * Intents without a message only log a warning and stay current without playing.
    */
   @MainThread
   private void startNextPlaybackIntent() {
      PlatformUtils.AssertMainThread();
      if (this._player != null && this._currentPlaybackIntent != null && (!this.isHiddenOrPaused() || this._backgroundPlaybackEnabled)) {
         // Resetting these three makes the combined Configuration PLAYING at start.
         this.stallState.set(PlayerStallType.NONE);
         this.streamMode.set(VideoStreamMode.HIGH_QUALITY);
         this.interrupted.set(false);
         this._view.showPlayingControls(this._controlsEnabled);
         this._player.setBehavior(this._resetToStartAtEnd, false);
         Message msg = this._currentPlaybackIntent.message;
         if (msg != null) {
            if (this.videoReactionPlayerController != null) {
               this.videoReactionPlayerController.load(msg);
            }

            this._player.setTransmission(msg);
            // Wait calls preload(false) and marks _preload, so onReadyToDisplay repeats it once.
            // PreloadAndWait calls preload(true) with _preload cleared. Play and PlayMuted start
            // at once and set mute to match.
            boolean preloadOnly = this._currentPlaybackIntent.startMode == PlaybackStartMode.Wait || this._currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait;
            if (preloadOnly) {
               if (this._view != null) {
                  this._view.hideBuffering();
               }

               preloadOnly = this._currentPlaybackIntent.startMode == PlaybackStartMode.PreloadAndWait;
               this._preload = !preloadOnly;
               this._player.preload(preloadOnly);
            } else {
               this._preload = false;
               this._view.getSurfaceCover().setVisibility(View.GONE);
               this._player.play();
               if (this._currentPlaybackIntent.startMode == PlaybackStartMode.PlayMuted) {
                  this._player.mute(true);
                  this._view.setIsMuted(true);
                  this._view.showMuteToggle(true);
               } else {
                  this._player.mute(false);
                  this._view.setIsMuted(false);
                  this._view.showMuteToggle(false);
               }
            }

            // Set even for the preload modes, so commands such as pause and stop treat a preloaded
            // message as playing.
            this._playing = true;
            if (this.playerTransitionsListener != null) {
               this.playerTransitionsListener.onPlaybackStarted(this._currentPlaybackIntent.message, this._video);
            }

            Analytics.getInstance().getPlus().setBackgroundAudioUsedForCurrentMessage(PlatformImpl.backgroundAudioEngaged);
            Analytics.getInstance().getPlus().onPlaybackStart(this._currentPlaybackIntent.message);
            this._view.resetReactionsState();
         } else {
            Log.warn("Player starting with no filename or request");
         }

      }
   }

   /**
    * The details string (connectivity, running apps, message ID) goes only to the log. The dialog
    * and error analytics appear only when a context exists and the fragment is not hidden.
    */
   @MainThread
   private void showErrorDialog(Status error) {
      PlatformUtils.AssertMainThread();
      Message msg = this._currentPlaybackIntent != null ? this._currentPlaybackIntent.message : null;
      String details = "";
      details = details + "\ninternet " + ConnectionManager.getInstance().isReachable();
      details = details + "\nrunning: " + ActivityUtils.listRunningApps();
      if (msg != null) {
         details = details + "\nmessageID: " + msg.getXID();
      }

      StatusException statusException = new StatusException(error);
      Log.warn(this.getVideoXID() + ": failed to play " + details, statusException);
      Context context = this.getContext();
      if (context != null && !this.isHidden()) {
         String title = this.getString(R.string.player_fragment_playback_error_title);
         String description = this.getString(R.string.player_fragment_play_error_msg);
         if (Analytics.getInstance() != null) {
            Analytics.getInstance().errorAlert(title, description, statusException);
         }

         (new AlertDialog.Builder(context)).setTitle(title).setMessage(description).setPositiveButton(R.string.ok, null).create().show();
      }
   }

   /**
    * Prefers the current Video, then the current intent's message video, and otherwise returns an
    * empty string.
    */
   private String getVideoXID() {
      if (this._video != null) {
         return this._video.getXID();
      } else if (this._currentPlaybackIntent != null && this._currentPlaybackIntent.message != null) {
         return this._currentPlaybackIntent.message.getVideo().getXID();
      } else {
         return "";
      }
   }

   public void setStorylineFragment(StorylineFragment storylineFragment) {
      this.storylineFragment = new WeakReference<>(storylineFragment);
   }

   /**
    * Compares the current intent's creator with the signed-in user. It returns false when no
    * message is queued.
    */
   public boolean isPlayingCurrentUsersMessage() {
      if (this._currentPlaybackIntent != null && this._currentPlaybackIntent.message != null) {
         Message msg = this._currentPlaybackIntent.message;
         return Objects.equals(msg.getCreatorXID(), User.currentUserXID());
      } else {
         return false;
      }
   }

   public void resetRenderer() {
   }

   /**
    * Both intents are cleared before stop, so a completion triggered by stop finds nothing pending
    * to replay.
    */
   @MainThread
   private void cleanupAndStop() {
      PlatformUtils.AssertMainThread();
      this._currentPlaybackIntent = null;
      this._pendingPlaybackIntent = null;
      this.stop();
   }

   public void resetLastUsedCustomEmojiReaction() {
      this._view.getReactionsView().resetLastUsedCustomEmoji();
   }

   /**
    * Each callback passes data to the view model first, then to the fragment's handlers, which
    * assert they run on the main thread.
    */
   public class PlayerCallbacks implements VideoPlayerCallbackIntf {
      private PlayerCallbacks() {
      }

      public void playerReadyToDisplay() {
         VideoPoloPlayerFragment.this.onReadyToDisplay();
      }

      public void playerWillFinish() {
      }

      public void playerBufferingComplete() {
         VideoPoloPlayerFragment.this.onBufferingComplete();
      }

      /**
       * Converts milliseconds to float seconds for onDurationUpdated, which converts back: 12345
       * ms becomes 12.345f, then about 12345 ms.
       */
      public void playerDidUpdateRecordedDuration(Duration recordedDuration) {
         viewModel.onPlayerDidUpdateRecordedDuration(recordedDuration);
         VideoPoloPlayerFragment.this.onDurationUpdated(recordedDuration.toMillis() / 1000.0f);
      }

      public void playerDidUpdateBufferingProgress(double bufferingProgress) {
         VideoPoloPlayerFragment.this._bufferPercentage.set(bufferingProgress);
      }

      public void playerDidUpdatePosition(@NonNull Duration position) {
         viewModel.onPlayerDidUpdatePosition(position);
         // Background-audio progress updates are skipped when this flag is on.
         if (!FeatureManager.killBackgroundAudioScrubFixAndroid.get()) {
            if (VideoPoloPlayerFragment.this._backgroundAudioServiceConnection != null) {
               VideoPoloPlayerFragment.this._backgroundAudioServiceConnection.getService().updateProgress(position.toMillis());
            }
         }

         // Position is stored in seconds, so 1500 ms becomes 1.5f.
         VideoPoloPlayerFragment.this.onPositionUpdated(position.toMillis() / 1000.0f);
      }

      public void playerPlayStateChanged(@NonNull VideoPlaybackState playerState) {
         viewModel.onPlayerPlayStateChanged(playerState);
         VideoPoloPlayerFragment.this.onPlayStateChanged(playerState);
      }

      public void playerStallStateChanged(@NonNull PlayerStallType stallType) {
         viewModel.onPlayerStallStateChanged(stallType);
         VideoPoloPlayerFragment.this.onStallStateChanged(stallType);
      }

      public void playerStreamModeChanged(@NonNull VideoStreamMode streamMode) {
         VideoPoloPlayerFragment.this.onPlayerStreamModeChanged(streamMode);
      }

      public void playerFastForwardStateChanged(@NonNull VideoPlayerFastForwardType fastForwardState) {
         // Any mode other than DISABLED counts as fast-forward being on.
         VideoPoloPlayerFragment.this.onFastForwardStateChanged(fastForwardState != VideoPlayerFastForwardType.DISABLED);
      }

      public void playerDidFinish(@Nullable Status error, @NonNull Duration endPosition, boolean stopReceived, boolean noAudioFound, @NonNull HardwareVideoDecodeStatus hardwareDecodeStatus) {
         // Only the error and the stop flag are used. Endpoint, audio and decode details are
         // ignored.
         VideoPoloPlayerFragment.this.onPlaybackComplete(error, stopReceived);
      }
   }

   public interface OnPlayerTranscriptListener {
      void onTranscriptResumed();
   }

   /**
    * Lifecycle events for a playback. Message and video can be null, as in intents built by
    * play().
    */
   public interface OnPlayerTransitionsListener {
      void onPlaybackStarted(@Nullable Message message, @Nullable Video video);

      void onPlaybackStopped(@Nullable Message message, @Nullable Video video, boolean stopReceived);

      void onPlaybackReadyToDisplay();

      void onPlaybackBuffered(@Nullable Message message, @Nullable Video video);

      void onPlaybackFailed(@Nullable Message message, @Nullable Video video, Status error);
   }

   /**
    * User-input events passed on to the owner, which decides how to resume playback and handle
    * touches.
    */
   public interface OnPlayerInteractionListener {
      void onPlayerTouched();

      void onLongTouchStart();

      void onLongTouchEnd();

      void onResumePlayback();

      void onLockedFastForwardTouched();
   }

   /**
    * Describes one playback request. A null message makes startNextPlaybackIntent log a warning
    * instead of playing, and a null startMode falls into the immediate play branch with sound.
    */
   public static class PlaybackIntent {
      @Nullable
      public PlaybackStartMode startMode;
      @Nullable
      public Message message;
      @Nullable
      public Video video;
   }

   /**
    * Values the view observes. The stall/interruption binding writes only PLAYING, BUFFERING,
    * WAITING_FOR_CONTENT and INTERRUPTED, and video-reaction handling writes
    * PLAYING_VIDEO_REACTION, PAUSED and PLAYING.
    */
   public enum Configuration {
      PLAYING,
      BUFFERING,
      WAITING_FOR_CONTENT,
      INTERRUPTED,
      PLAYING_VIDEO_REACTION,
      PAUSED,
      NONE
   }

   /**
    * Wait and PreloadAndWait prepare without playing. Play and PlayMuted start at once, with
    * PlayMuted also muting and showing the mute toggle.
    */
   public enum PlaybackStartMode {
      Wait,
      Play,
      PlayMuted,
      PreloadAndWait;
   }

   /**
    * Gives newInstance a typed argument instead of a boolean, and only TRUE turns controls on.
    */
   public enum ControlsEnabled {
      TRUE,
      FALSE;
   }
}
