/*
 * Runs the screen for a conversation with an invited user. It builds recorder, player and
 * storyline child fragments, wires their callbacks to itself, and uses the `configuration`
 * property as the state machine that gates recording, playback and prompts. willShow moves the
 * screen to PREVIEW and binds observers for conversation updates, deletes and unreads; didHide
 * unbinds them and returns to NONE. A combined binding derives the record or reinvite prompt from
 * storyline emptiness, invite age, reinvite handling and configuration. When a recording stops, it
 * may show a dialog, then sends an invite or creates the invited conversation inside a submitted
 * Task.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.SourceBatchInfo;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.AnalyticsBase;
import co.prisator.marcopolo.models.CommonDao;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ormlite.PreparedQueryLoader;
import co.prisator.marcopolo.ui.screens.base.BaseFragment;
import co.prisator.marcopolo.ui.screens.base.OnboardingManager;
import co.prisator.marcopolo.ui.screens.conversation.reactions.InvitedCoversationAnalytics;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.RecordButtonView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.OilFeatures;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.SftrFeatures;
import co.prisator.marcopolo.utils.StringUtils;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.concurrent.TimeUnit;

import l.a.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class InvitedConversationFragment extends BaseFragment
        implements PlayerFragment.OnPlayerTransitionsListener, PlayerFragment.OnPlayerInteractionListener,
                   RecorderFragment.OnRecorderTransitionsListener,
                   StorylineFragment.OnStorylineInteractionListener, BaseFragment.DebugFragmentView {

    public static final Logger Log = LoggerFactory.getLogger(ConversationFragment.class);
    public InvitedConversationFragmentView _view;
    /**
     * When true, onPlaybackStopped asks the conversation for the next message and plays it.
     * Storyline resume sets it; entering the screen, stopping the player and a playback failure
     * clear it.
     */
    public boolean _continueAutoplay;
    /**
     * Captured in startRecording from whether the storyline was empty. onRecordingStopped reads it
     * to choose the dialog and the invite batch.
     */
    public boolean _firstMessage;

    /**
     * onBackPressed returns this value once and then resets it to HOME, so any other value applies
     * only to the next back press.
     */
    public RootNavigationActivity.Configuration _onBackConfiguration = RootNavigationActivity.Configuration.HOME;

    public RecorderFragment _recorder;
    public MessagePlayerFragment _player;
    public Conversation _conversation;
    public StorylineFragment _storyline;
    /**
     * Handles returned by _viewObservable.bind. They are kept so willShow and didHide can unbind
     * the previous observers before binding new ones.
     */
    public Object _conversationUpdateBinding;
    public Object _conversationDeleteBinding;
    /**
     * Its query is set in willShow and cleared in didHide; while set, any row in the result marks
     * unreadConversations true.
     */
    public PreparedQueryLoader<Conversation> _unreadLoader;
    public OnboardingManager _onboardingManager;


    /**
     * Recording moves PRERECORD, then RECORDING, then POSTRECORD, then back to PREVIEW. Playback
     * moves BUFFERING, then PLAYING or PAUSED, then PREVIEW. NONE holds while the view is hidden
     * or destroyed.
     */
    public final Property<Configuration> configuration = new Property<>(Configuration.NONE, false);
    public enum Configuration {
        PREVIEW,
        PRERECORD,
        RECORDING,
        POSTRECORD,
        BUFFERING,
        PLAYING,
        PAUSED,
        NONE
    }

    /**
     * Written only by the combined binding at the end of onCreateView; any value other than
     * PREVIEW in configuration forces NONE.
     */
    public final Property<GuideConfiguration> promptConfiguration = new Property<>(GuideConfiguration.NONE, false);
    public enum GuideConfiguration {
        RECORD,
        REINVITE,
        NONE
    }

    public final Property<Boolean> unreadConversations = new Property<>(false, false);
    /**
     * Set in willShow: true when the other user's invite was sent more than one day (86400
     * seconds) before now.
     */
    public final Property<Boolean> inviteOlderThanOneDay = new Property<>(false, false);
    /**
     * Either reinvite button sets it, which hides the reinvite prompt; willShow clears it so the
     * prompt can appear again on the next visit.
     */
    public final Property<Boolean> reinviteHandled = new Property<>(false, false);


    /***********************************************************************************************
     * Lifecycle methods
     **********************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recorder is created with effects, camera flip and the swipe tip enabled. Its flip
        // button and effects views are attached after the view exists, because they come from the
        // view's controls.
        _recorder = RecorderFragment.newInstance(
                RecorderFragment.EffectsControlsEnabled.TRUE,
                RecorderFragment.FlipEnabled.TRUE,
                RecorderFragment.ShowSwipeTip.TRUE);

        MessagePlayerFragment player = new MessagePlayerFragment();
        // No autoplay controller is given; moving on to the next message is handled here through
        // _continueAutoplay.
        player._autoplayController = null;

        Bundle args = new Bundle();
        args.putBoolean("ARG_CONTROLS_ENABLED", true);
        player.setArguments(args);

        _player = player;

        _storyline = new StorylineFragment();

        // The view hosts the three child fragments, so they must be created before it.
        _view = new InvitedConversationFragmentView(getActivity(), this, _viewObservable, _recorder, _player, _storyline);
        _recorder.flipButton = _view.recorderControlsView.getCameraFlipButton();
        _recorder.effectsView = _view.recorderControlsView.getEffectsButtons();

        _onboardingManager = new OnboardingManager(getActivity(), _view);

        _player._playerTouchedListener = this;
        _player._progress = _view.playbackProgress;
        _view.playbackProgress.setScrubberListener(new VideoPlaybackProgressView.ScrubberListener() {

            // Remembers whether playback was running when the scrubber was touched, so releasing
            // it resumes only in that case and leaves a paused video paused.
            public boolean _wasPlaying;

            @Override
            public void onScrubberTouched() {
                if (configuration.get() == Configuration.PLAYING) {
                    _wasPlaying = true;
                    _player.pause();
                } else {
                    _wasPlaying = false;
                }
            }

            @Override
            public void onScrubberProgressChanged(double progress) {
                // Seeking happens while the player is paused, if it was playing when the scrubber
                // was grabbed.
                _player.seekTo(progress);
            }

            @Override
            public void onScrubberReleased() {
                if (_wasPlaying) {
                    _player.resume();
                }
            }

        });

        // The child fragments are handed to BaseFragment as managed children; the assert requires
        // this assignment to happen on the main thread.
        BaseFragment[] fragments = {_storyline, _recorder, _player};
        PlatformUtils.AssertMainThread();
        _managedChildFragments = fragments;

        _view.recorderControlsView.config(_recorder, new RecorderControlsView.RecorderControlsListener() {
            @Override
            public void onCameraFlipButtonClicked() {
                _recorder.flipCamera();
            }

            @Override
            public void onPaletteButtonClicked(View palettePopup) {
            }
        }, new RecordButtonView.Listener() {
            @Override
            public void onStart() {
                // Hides any tip before trying to record. startRecording ignores the press unless
                // the screen is in PREVIEW.
                _onboardingManager.hide();
                InvitedConversationFragment.this.startRecording();
            }

            @Override
            public void onStop() {
                InvitedConversationFragment.this.stopRecording();
            }

            @Override
            public boolean onStartLongPress(View v) {
                // A long press shows a tip above the record button that stays until the long press
                // ends. Returning true marks the event as handled.
                _onboardingManager.show(OnboardingManager.Location.ABOVE_RECORD, R.string.release_to_record_title, R.string.release_to_record_msg, OnboardingManager.AutoHide.FALSE);
                ConversationAnalytics.getInstance().track("HOLD RECORD OOPS");
                return true;
            }

            @Override
            public boolean onStopLongPress(View v) {
                _onboardingManager.hide();
                return true;
            }
        });

        // The home button and the unread indicator both leave through the activity's back
        // handling.
        _view.homeButton.setOnClickListener(v -> {
            Log.trace("Home button pressed");
            returnToHomeFragment();
        });

        _view.unreadConversationsView.setOnClickListener(view -> {
            Log.trace("Home button pressed");
            returnToHomeFragment();
        });

        _view.playerCloseButton.setOnClickListener(v -> {
            Log.trace("Close button pressed");
            stopPlayer();
        });

        _view.reinviteCancelButton.setOnClickListener(v -> {
            // Cancel only marks the reinvite as handled, which drops the reinvite prompt through
            // the combined binding.
            InvitedCoversationAnalytics.getInstance().track("RI CONV REMIND CANCEL");
            reinviteHandled.set(true);
        });

        _view.reinviteButton.setOnClickListener(v -> {
            InvitedCoversationAnalytics.getInstance().track("RI CONV REMIND START");
            reinviteHandled.set(true);
            // Sends a single invite to the other user with the individual-reinvite batch and no
            // video message attached.
            User other = _conversation.getOtherUser();
            InviteUtils.sendInviteSingle(
                    getActivity(),
                    other,
                    ApplicationIntf.getSourceBatch().batchIndividualReinvite(InviteSource.INVITED_CONVERSATION),
                    null,
                    true,
                    false);

        });

        CommonDao dao = CommonDaoManager.getInstance().getConversationDao();
        _unreadLoader = new PreparedQueryLoader<Conversation>(getActivity(), dao) {

            @Override
            public void onLoadFinished(Cursor c,
                                       PreparedQuery<Conversation> query) {
                // Any row in the cursor means an active unread or needs-attention conversation
                // exists; an empty cursor clears the flag.
                if (c.moveToFirst()) {
                    unreadConversations.set(true);
                } else {
                    unreadConversations.set(false);
                }
            }

            @Override
            public void onLoaderReset() {
                // A reset loader also clears the indicator.
                unreadConversations.set(false);
            }

        };

        // Compute the visibility of the prompts:
        _viewObservable.bind(
                Observable.a(
                    _storyline.conversationEmpty._observable,
                    inviteOlderThanOneDay._observable,
                    reinviteHandled._observable,
                    configuration._observable,
                    a_2::new),
                (values) -> {
                    // The four values arrive in one combined object and are cast in the order the
                    // observables are listed; this runs again whenever any of the four changes.
                    final Boolean conversationEmpty = (Boolean) values.c;
                    final Boolean inviteOlderThanOneDay = (Boolean) values.d;
                    final Boolean reinviteHandled = (Boolean) values.e;
                    final Configuration configuration = (Configuration) values.f;

                    // Prompts are only shown in preview:
                    if (configuration != Configuration.PREVIEW) {
                        promptConfiguration.set(GuideConfiguration.NONE);
                        return;
                    }

                    // Show the reinvite prompt only on non-empty conversations:
                    if (!conversationEmpty && inviteOlderThanOneDay && !reinviteHandled) {
                        promptConfiguration.set(GuideConfiguration.REINVITE);
                    } else if (conversationEmpty) {
                        promptConfiguration.set(GuideConfiguration.RECORD);
                    } else {
                        promptConfiguration.set(GuideConfiguration.NONE);
                    }
                });

        return _view;
    }

    @Override
    public UiMode getUiMode() {
        // This screen always reports the PLAYBACK UI mode.
        return UiMode.PLAYBACK;
    }

    @Override
    public void onDestroyView() {
        // Detaches the touch listener so player touches no longer reach this fragment after its
        // view is gone. NONE makes the prompt binding fall back to no prompt.
        _player._playerTouchedListener = null;
        configuration.set(Configuration.NONE);
        _view = null;

        super.onDestroyView();
    }

    @Override
    public void willShow() {
        logLifecycleEvent("willShow");
        ActivityUtils.setKeepScreenOn(true);
        // PREVIEW is set first, so the state-dependent code that follows sees the idle state.
        configuration.set(Configuration.PREVIEW);

        Log.info("Entering conversation " + _conversation.getXID());

        // Don't autoplay continuously if we enter this fragment:
        _continueAutoplay = false;
        // Also cancels any fast-forward left from a long press.
        _player.fastForward(false);


        // Watch unreads to be able to show the unread indicators:
        _unreadLoader.setQuery(Conversation.getActiveUnreadOrNeedsAttentionPreparedQuery());

        // Set up conversation watching:
        _viewObservable.unbind(_conversationUpdateBinding);
        // Both previous bindings are removed first, so showing the screen again does not stack
        // duplicate observers.
        _viewObservable.unbind(_conversationDeleteBinding);
        _conversationUpdateBinding = _viewObservable.bind(
                _conversation.getUpdateObservable(),
                nothing -> {
                    PlatformUtils.AssertMainThread();
                    // On each conversation update, refreshes the title and the text showing when
                    // the invite was sent, using the conversation from the fragment's getter.
                    InvitedConversationFragmentView view = _view;
                    Conversation updated = view._fragment.getConversation();
                    if (updated != null) {
                        view.titleTextView.setText(updated.buildFullTitle(view._context, false));
                        long sentAtSec = updated.getOtherUser().getInviteSentAtSec();
                        view.lastInvitedAtTextView.setText(StringUtils.createLastSeenText(view._context, sentAtSec,
                                R.string.add_friends_pending_since_now, R.string.add_friends_pending_since_ago));
                    }
                });

        // If the conversation is deleted while shown, the screen leaves through the back handling.
        _conversationDeleteBinding = _viewObservable.bind(
        _conversation.getDeleteObservable(),
                nothing -> {
                    PlatformUtils.AssertMainThread();
                    returnToHomeFragment();
                }
        );

        String recipientName = _conversation.getOtherUser().getShortName();
        String appName = MPApplication._instance._environment.getAppName();

        // The feature flag chooses prompt strings that include the recipient's short name in the
        // title as well.
        if (SftrFeatures.Companion.inviteTextUpdatesEnabled()) {
            _view.recordTitleTextView.setText(getString(R.string.fragment_invited_conversation_record_prompt_title_with_user, recipientName));
            _view.recordMessageTextView.setText(getString(R.string.fragment_invited_conversation_record_prompt_msg_with_user, recipientName));
        } else {
            _view.recordTitleTextView.setText(getString(R.string.fragment_invited_conversation_record_prompt_title));
            _view.recordMessageTextView.setText(getString(
                                                          R.string.fragment_invited_conversation_record_prompt_no_sms_msg,
                                                          recipientName));
        }

        _view.reinviteButton.setText(getString(R.string.fragment_invited_conversation_reinvite_btn));

        _view.reinviteMessageTextView.setText(
                getString(R.string.fragment_invited_conversation_reinvite_msg,
                          recipientName,
                          appName)
        );

        // Reset on every visit, so a reinvite the user dismissed earlier can be offered again.
        reinviteHandled.set(false);

        if (_conversation == null) {
            inviteOlderThanOneDay.set(false);
        } else {
            // Worked example: an invite sent 90000 seconds ago gives 90000 > 86400, so true. One
            // sent exactly 86400 seconds ago gives false.
            long nowSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            long inviteSentAtSec = _conversation.getOtherUser().getInviteSentAtSec();

            boolean moreThanADay = nowSec - inviteSentAtSec > TimeUnit.DAYS.toSeconds(1);
            inviteOlderThanOneDay.set(moreThanADay);
        }

        // Notifies configuration's observers without changing its value, so the prompt binding can
        // run with the invite flags just set.
        configuration.notifyObservers();

        // Reports the recruiting location as the group screen or the one-on-one screen, depending
        // on the conversation.
        if (_conversation.isGroup()) {
            Experiment.reportRecruitingLocation(RecruitingLocation.GROUP_CONVERSATION_SCREEN);
        } else {
            Experiment.reportRecruitingLocation(RecruitingLocation.ONE_ON_ONE_CONVERSATION_SCREEN);
        }
    }

    @Override
    public void didHide() {
        logLifecycleEvent("didHide");

        // Undoes what willShow set up: the tip, keep-screen-on, the unread query and both
        // conversation bindings. NONE then makes startRecording ignore presses and hides prompts.
        _onboardingManager.hide();

        ActivityUtils.setKeepScreenOn(false);

        _unreadLoader.setQuery(null);
        _viewObservable.unbind(_conversationUpdateBinding);
        _viewObservable.unbind(_conversationDeleteBinding);

        configuration.set(Configuration.NONE);
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    public void setConversation(final Conversation conversation) {
        PlatformUtils.AssertMainThread();

        // Setting the same instance again is a no-op, so the storyline is not reset needlessly.
        if (_conversation == conversation) {
            return;
        }

        _conversation = conversation;
        // The storyline receives the conversation here, and its emptiness feeds the prompts and
        // _firstMessage.
        _storyline.setConversation(_conversation);
    }

    public Conversation getConversation() {
        PlatformUtils.AssertMainThread();
        return _conversation;
    }

    public boolean isRecording() {
        // All three recording phases count, including the POSTRECORD window of up to one second
        // after a stop.
        return configuration.get() == Configuration.PRERECORD || configuration.get() == Configuration.RECORDING || configuration.get() == Configuration.POSTRECORD;
    }

    public RootNavigationActivity.Configuration onBackPressed() {
        PlatformUtils.AssertMainThread();
        // stopPlayer returns true only when nothing is playing and nothing is recording.
        boolean playerStopped = this.stopPlayer();

        RootNavigationActivity.Configuration onBackConfiguration = _onBackConfiguration;
        // The saved configuration is reset on every back press, whatever the result.
        _onBackConfiguration = RootNavigationActivity.Configuration.HOME;

        // Returns null when the press stopped playback or landed during PRERECORD or RECORDING. It
        // returns the saved configuration (HOME by default) when the player was already idle.
        return (!playerStopped) ? null : onBackConfiguration;
    }

    public void releaseRecorder() {
        PlatformUtils.AssertMainThread();
        _recorder.release();
    }

    /***********************************************************************************************
     * Overrides from StorylineFragment.OnStorylineInteractionListener
     **********************************************************************************************/

    @Override
    public boolean onStorylineAllowMessageMenu() {
        // Message menus in the storyline are blocked during any recording phase.
        return !isRecording();
    }

    @Override
    public void onStorylineResumePlayback(Message message) {
        PlatformUtils.AssertMainThread();

        // Child callbacks are ignored while this fragment is hidden or paused, so state is not
        // changed from offscreen.
        if (isHiddenOrPaused()) {
            return;
        }

        // Resuming from the storyline turns on autoplay chaining, so later messages play after
        // this one.
        _continueAutoplay = true;

        message.markOlderThanViewed(10);
        startPlayback(message);

        // Replaces the BUFFERING that startPlayback set, so the screen is in PLAYING right away.
        configuration.set(Configuration.PLAYING);
    }

    @Override
    public void onStorylinePausePlayback() {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        _player.pause();
        // The storyline's paused flag is what onPlayerTouched uses to decide whether to resume or
        // pause.
        _storyline.setVideoPaused(true);

        configuration.set(Configuration.PAUSED);
    }

    @Override
    public void onStorylineSelectConversation(Conversation conversation) {
        // intentionally no op
    }

    @Override
    public void onStorylineAddAttachment() {
        // intentionally no op
    }

    @Override
    public void onStorylineMarkedUnwatched(final Message message) {
        // intentionally no op
    }

    /***********************************************************************************************
     * Overrides from PlayerFragment.OnPlayerTransitionsListener
     **********************************************************************************************/

    @Override
    public void onPlaybackReadyToDisplay() {
        // intentionally no op
    }

    @Override
    public void onPlaybackStarted(Message message, Video video) {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        // Highlights the playing message in the storyline and saves the moment the user started
        // watching on the video record.
        _storyline.playingMessageXID.set(message.getXID());
        _storyline.setVideoPaused(false);

        video.setUserPlayStartAtMs(System.currentTimeMillis());
        video.update();
    }

    @Override
    public void onPlaybackWaiting(Message message, Video video) {
        // intentionally no op
    }

    @Override
    public void onPlaybackBuffered(Message message, Video video) {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        // Moves the screen from BUFFERING to PLAYING once the player has enough data.
        configuration.set(Configuration.PLAYING);
    }

    @Override
    public void onPlaybackStopped(Message stopped, Video video, boolean errored) {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        // Clears the highlight first. A null conversation then leaves the configuration unchanged.
        _storyline.playingMessageXID.set(null);

        if (_conversation == null) {
            return;
        }

        // The next message arrives asynchronously on the main thread, so the hidden check and the
        // autoplay flag are tested again in the callback. A null result, meaning no next message,
        // returns to PREVIEW.
        if (_continueAutoplay) {
            // continuing to the next message by default
            _conversation.queryNextMessage(stopped).completeOnMain(
                    message -> {
                        PlatformUtils.AssertMainThread();
                        if (isHiddenOrPaused()) {
                            return;
                        }
                        if (_continueAutoplay && message != null) {
                            startPlayback(message);
                        } else {
                            configuration.set(Configuration.PREVIEW);
                        }
                    }
            );
        } else {
            configuration.set(Configuration.PREVIEW);
        }
    }

    @Override
    public void onPlaybackFailed(final Message message, final Video video, co.prisator.hbmx.Status status) {
        PlatformUtils.AssertMainThread();
        if (isHiddenOrPaused()) {
            return;
        }

        // A failure returns to PREVIEW and turns off autoplay before the storyline highlight is
        // cleared.
        configuration.set(Configuration.PREVIEW);
        _continueAutoplay = false;

        PlatformUtils.AssertMainThread();
        if (isHiddenOrPaused()) {
            return;
        }

        _storyline.playingMessageXID.set(null);

        if (_conversation == null) {
            return;
        }

        if (_continueAutoplay) {
            _conversation.queryNextMessage(message).completeOnMain(
                    nextMessage -> {
                        PlatformUtils.AssertMainThread();
                        if (isHiddenOrPaused()) {
                            return;
                        }
                        if (_continueAutoplay && nextMessage != null) {
                            startPlayback(nextMessage);
                        } else {
                            configuration.set(Configuration.PREVIEW);
                        }
                    }
            );
        } else {
            configuration.set(Configuration.PREVIEW);
        }
    }

    /***********************************************************************************************
     * Overrides from PlayerFragment.OnPlayerInteractionListener
     **********************************************************************************************/

    @Override
    public void onLongTouchStart() {
        // Fast-forward is only switched on or off while PLAYING; stopPlayer and willShow also turn
        // it off.
        if (configuration.get() == Configuration.PLAYING) {
            _player.fastForward(true);
        }
    }

    @Override
    public void onLongTouchEnd() {
        if (configuration.get() == Configuration.PLAYING) {
            _player.fastForward(false);
        }
    }

    @Override
    public void onPlayerTouched() {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        // Toggles using the storyline's paused flag rather than configuration. When paused, it
        // restarts the player's current message through startPlayback; otherwise it pauses. The
        // flag is flipped afterwards in both cases.
        boolean wasPaused = _storyline.getVideoPaused();

        if (wasPaused) {
            startPlayback(_player.message.get());
            configuration.set(Configuration.PLAYING);
        } else {
            _player.pause();
            configuration.set(Configuration.PAUSED);
        }

        _storyline.setVideoPaused(!wasPaused);
    }

    @Override
    public void onResumePlayback() {
        // Restarts the player's current message and marks the screen as PLAYING.
        startPlayback(_player.message.get());
        configuration.set(Configuration.PLAYING);
    }

    @Override
    public boolean shouldPlayLiveReaction() {
        // Live reactions are never played on this screen.
        return false;
    }

    /***********************************************************************************************
     * Overrides from RecorderFragment.OnRecorderTransitionsListener
     **********************************************************************************************/

    @Override
    public void onRecordingStarted(Video video) {
        PlatformUtils.AssertMainThread();

        if (isHiddenOrPaused()) {
            return;
        }

        // RECORDING is entered only when the recorder confirms the start. The storyline then shows
        // the message being recorded.
        configuration.set(Configuration.RECORDING);
        _storyline.recordingStarted(_recorder.getMessage());
    }

    @Override
    public void onRecordingStopped(Video video, RecordingSession.RecordingDetails unused) {
        PlatformUtils.AssertMainThread();

        // Values are captured before any dialog, because the dialog callbacks run later and
        // _firstMessage may change if another recording starts.
        final Message recordedMessage = _recorder.getMessage();
        final boolean firstMessage = _firstMessage;
        final User otherUser = _conversation.getOtherUser();

        String phoneOrName;
        // If the full name, formatted as a phone number, differs from the formatted phone, the
        // user has a real name and the short name is used; otherwise the raw phone is used.
        // Example: a full name of plain letters won't match the phone, so the short name is
        // picked.
        if (!StringUtils.equals(PhoneUtils.getFormattedNumber(otherUser.getFullName()),
                               otherUser.getUnsafeFormattedPhone())) {
            phoneOrName = otherUser.getShortName();
        } else {
            phoneOrName = otherUser.getPhone();
        }
        final String phone = phoneOrName;

        // Clears the conversation's unwatched follow-up flag and saves it when both the flag and
        // the feature are on.
        if (OilFeatures.followUpEnabled() && _conversation.getUnwatchedFollowup()) {
            _conversation.setUnwatchedFollowup(false);
            _conversation.update();
        }
        // With this feature on, every recording stops at a dialog. Its yes callback sends the
        // invite; its no callback creates the invited conversation without sending one.
        if (SftrFeatures.Companion.followUpEnabled()) {
            PlatformKeyValueStore.getInstance();
            String title = getString(R.string.fragment_invited_conversation_no_sms_title);
            String body = getString(R.string.fragment_invited_conversation_no_sms_message, phone, MPApplication._instance._environment.getAppName());
            String yesText = getString(R.string.ok);
            String noText = null;
            DialogInterface.OnClickListener yesCallback = (dialog, which) -> {
                handleInvitePostRecording(recordedMessage, firstMessage, phone, true);
            };
            DialogInterface.OnClickListener noCallback = (dialog, which) -> {
                handleInvitePostRecording(recordedMessage, firstMessage, phone, false);
            };
            DialogInterface.OnDismissListener dismissCallback = null;
            DialogBuilder.showAlert(getActivity(), title, body, yesText, noText, yesCallback, noCallback, dismissCallback);
        } else if (firstMessage) {
            String title = getString(R.string.fragment_invited_conversation_no_sms_title);
            String body = getString(R.string.fragment_invited_conversation_no_sms_message, phone, MPApplication._instance._environment.getAppName());
            String yesText = getString(R.string.ok);
            String noText = null;
            DialogInterface.OnClickListener yesCallback = (dialog, which) -> {
                handleInvitePostRecording(recordedMessage, firstMessage, phone, true);
            };
            DialogInterface.OnClickListener noCallback = (dialog, which) -> {
                handleInvitePostRecording(recordedMessage, firstMessage, phone, false);
            };
            DialogInterface.OnDismissListener dismissCallback = null;

            // With invite text updates on, the title and body use the name-or-phone value instead
            // of the default strings.
            if (SftrFeatures.Companion.inviteTextUpdatesEnabled()) {
                title = getString(R.string.fragment_invited_conversation_no_sms_title_with_user, phone);
                body = getString(R.string.fragment_invited_conversation_no_sms_msg, phone, phone);
            }

            DialogBuilder.showAlert(
                    getActivity(),
                    title,
                    body,
                    yesText, noText,
                    yesCallback,
                    noCallback,
                    dismissCallback);
        } else {
            // Later messages skip the dialog and always go on to send.
            handleInvitePostRecording(recordedMessage, firstMessage, phone, true);
        }

        // The storyline is marked complete right away, before any dialog answer or invite work.
        _storyline.recordingComplete(recordedMessage);
    }

    public final void handleInvitePostRecording(final Message recordedMessage,
                                                final boolean firstMessage,
                                                final String phone,
                                                final boolean sendInvite) {
        // The invite work runs inside a submitted Task; the await calls below block within that
        // task.
        new Task<Void>() {
            @Override
            public Void access() {
                User other = _conversation.getOtherUser();

                SourceBatchInfo sourceBatchInfo;
                // A first message uses the individual-video batch; any later message uses the
                // video-reinvite batch.
                if (firstMessage) {
                    sourceBatchInfo = ApplicationIntf.getSourceBatch().batchIndividualVideo(InviteSource.INVITED_CONVERSATION);
                } else {
                    sourceBatchInfo = ApplicationIntf.getSourceBatch().batchVideoReinvite(InviteSource.INVITED_CONVERSATION);
                }

                // With any of the three features on, a first message reuses the batch info of the
                // conversation's existing invite, if one is found.
                if (FeatureManager.homescreenVideoInvitesAndroid.get() ||
                    FeatureManager.addContactsVideoInvitesAndroid.get() ||
                    SftrFeatures.Companion.contactsTabSuggestedEnabled()) {
                    Invite invite = (Invite) Invite.queryFirstByConversation(_conversation).get();
                    if (invite != null) {
                        if (firstMessage) {
                            sourceBatchInfo = invite.getSourceBatchInfo();
                        }
                    }
                }

                // Only send the addressed SMS when the user's name is just their phone number.
                String addressedSMS = null;
                // Addressed means the user's full name, formatted as a phone number, equals their
                // formatted phone; only then is the batch's default invite text passed as the SMS.
                boolean addressed = StringUtils.equals(
                        PhoneUtils.getFormattedNumber(other.getFullName()),
                        other.getUnsafeFormattedPhone());
                if (addressed) {
                    addressedSMS = InviteUtils.getDefaultInviteMessage(sourceBatchInfo.getBatch());
                }

                if (!firstMessage) { // don't give an option to not invite in this case
                    InviteUtils.sendInviteSingle(getActivity(), other, sourceBatchInfo, recordedMessage, true, false, addressedSMS, false);
                } else {
                    if (sendInvite) {
                        // Sending the first-message invite also marks the resulting conversation
                        // high priority. It writes only when the flag isn't already set and waits
                        // for both the send and the update.
                        InviteUtils.sendInviteSingle(getActivity(), other, sourceBatchInfo, recordedMessage, true, false, addressedSMS, false)
                        .completeInBackground(result -> {
                            Conversation conversation = result.conversation;
                            if (!conversation.isHighPriorityInvite()) {
                                conversation.setHighPriorityInvite(true);
                                conversation.update().await();
                            }
                        })
                        .await();
                    } else {
                        // Create invited conversation with message, but don't send invite
                        InviteUtils.createInvitedConversation(
                                other, sourceBatchInfo, recordedMessage, false, true);
                    }
                }

                return null;

            }
        }.submit();
    }

    /***********************************************************************************************
     * Private methods
     **********************************************************************************************/

    public final void startPlayback(Message message) {
        // Does nothing during any recording phase. Otherwise it plays the message, scrolls the
        // storyline to it and stays in BUFFERING until onPlaybackBuffered.
        PlatformUtils.AssertMainThread();

        // Make sure we aren't recording:
        if (isRecording()) {
            return;
        }

        _player.play(message);

        _storyline.smoothScrollToMessage(message);
        _storyline.setVideoPaused(false);

        configuration.set(Configuration.BUFFERING);
    }

    public final void startRecording() {
        PlatformUtils.AssertMainThread();

        // Only start recording from the preview state.
        if (configuration.get() != Configuration.PREVIEW) {
            return;
        }

        if (_conversation == null) {
            Log.warn("startRecording with a null conversation!");
            return;
        }

        AnalyticsBase instance = InvitedCoversationAnalytics.getInstance();
        instance.track("RI PENDING RECORD START");
        instance.trackOnce("RI 1ST PENDING RECORD START");

        configuration.set(Configuration.PRERECORD);
        // Read before the recorder adds a message, so it reflects whether the conversation was
        // empty before this recording.
        _firstMessage = _storyline.conversationEmpty.get();
        // Autoscroll and immediate scrolling keep the new message in view while recording;
        // immediate scrolling is turned off again in stopRecording.
        _storyline._autoscrollEnabled = true;
        _storyline._immediateScroll = true;

        _recorder.start(_conversation, 0, false);
    }

    public final void stopRecording() {
        PlatformUtils.AssertMainThread();

        // Only stop once we've entered the RECORDING state.
        if (configuration.get() != Configuration.RECORDING) {
            return;
        }

        Log.info("stopRecording");

        AnalyticsBase instance = InvitedCoversationAnalytics.getInstance();
        instance.track("RI PENDING RECORD END");
        instance.trackOnce("RI 1ST PENDING RECORD END");

        _storyline._immediateScroll = false;

        _recorder.stop();

        // POSTRECORD keeps isRecording true for about 1000 ms. The delayed task then returns to
        // PREVIEW only if the state is still POSTRECORD, so a newer state is not overwritten.
        configuration.set(Configuration.POSTRECORD);

        PlatformUtils.runOnMain(() -> {
            if (isHiddenOrPaused()) {
                return;
            }
            if (configuration.get() == Configuration.POSTRECORD) {
                configuration.set(Configuration.PREVIEW);
            }
        }, 1000);
    }

    public boolean stopPlayer() {
        // Example: PLAYING, BUFFERING or PAUSED stops the player, moves to PREVIEW and returns
        // false. PRERECORD or RECORDING does nothing and returns false. PREVIEW, POSTRECORD or
        // NONE returns true.
        boolean alreadyStopped = false;

        PlatformUtils.AssertMainThread();

        // Fast-forward is cancelled in every case, even when nothing is playing.
        _player.fastForward(false);

        Configuration configs = configuration.get();
        if (configs == Configuration.PLAYING || configs == Configuration.BUFFERING || configs == Configuration.PAUSED) {
            PlatformUtils.AssertMainThread();

            _continueAutoplay = false;

            Configuration state = Configuration.PREVIEW;
            configuration.set(state);
            _player.stop();
        } else if (configs != Configuration.PRERECORD && configs != Configuration.RECORDING) {
            // We aren't currently playing and we aren't currently recording.
            alreadyStopped = true;
        }

        return alreadyStopped;
    }

    public final void returnToHomeFragment() {
        FragmentActivity activity = getActivity();
        // After the fragment is detached getActivity returns null, and nothing happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
