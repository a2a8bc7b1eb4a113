package co.prisator.marcopolo.ui.screens.conversation

import android.app.AlertDialog
import android.os.Handler
import androidx.annotation.MainThread
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserBlockSource
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoActivity
import co.prisator.marcopolo.ui.screens.chatInfo.ConversationUserInfoActivity
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoActivity
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoActivityV3
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import java.time.Duration
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates permission-checking helpers for the annotated methods of this
 * class.
 */
@RuntimePermissions
class ConversationFragment : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
    VideoPoloPlayerFragment.OnPlayerTransitionsListener,
    VideoPoloPlayerFragment.OnPlayerInteractionListener,
    VideoPoloPlayerFragment.OnPlayerTranscriptListener,
    NoteSharePlaybackController.OnNotePlayerTransitionsListener,
    NoteSharePlaybackController.QuickReplyListener,
    NoteShareCreationController.OnNoteCreationTransitionsListener,
    RecorderFragment.OnRecorderTransitionsListener,
    StorylineFragment.OnStorylineInteractionListener,
    ConversationControllerDelegate,
    RecorderFragment.RecorderFragmentInteractionListener,
    ScratchpadViewModelDelegate,
    StorylineFragment.BackgroundAudioDelegate,
    BackgroundAudioPlaybackCoordinator,
    LogProducer {

    /**
     * The user interface states which can occur for this Fragment:
     * <ul>
     * <li> WELCOME - The Conversation is shown and a "Record" button is shown along with
     * contextual information in the top text view (like "Recording to {name}").  This
     * is the default state when the user is not Recording or Playing back media.
     * <li> PREVIEW - The media preview UI is shown, and the media is playing back.
     * <li> PRERECORD - The UI shifts to preview mode and the camera preview is shown but
     * not recording.
     * <li> RECORDING - The user is actually recording a video reply and the camera preview
     * is showing.
     * <li> PLAYING - The player
     * <li> PAUSED - The player is paused (playback has been initiated), but the current
     * message has not been consumed.
     * <li> NOTE_PLAYING - We are currently playing a Note Share message.
     * <li> NOTE_CREATION - The user is creating a Note Share message with the camera.
     * <li> PHOTO_POLO_PLAYING - We are currently playing a Photo Polo message.
     * <li> PHOTO_POLO_PAUSED - We are currently playing a Photo Polo message, but it is paused.
     * <li> PHOTO_POLO_PREVIEW - The user is creating a Photo Polo message with the camera.
     * <li> SECONDS_REPLY_PLAYING - We are currently playing a Seconds Reply message.
     * <li> SECONDS_REPLY_PAUSED - A Seconds Reply message is loaded and ready to play.
     * <li> CARD_REPLY_PLAYING - We are currently playing a Card Reply message.
     * <li> CARD_REPLY_PAUSED - A Card Reply message is loaded and ready to play.
     * </ul>
     */
    enum class Configuration {
        WELCOME,
        PREVIEW,
        PRERECORD,
        RECORDING,
        PLAYING,
        PAUSED,
        NOTE_PLAYING,
        NOTE_CREATION,
        PHOTO_POLO_PLAYING,
        PHOTO_POLO_PAUSED,
        PHOTO_POLO_PREVIEW,
        SECONDS_REPLY_PLAYING,
        SECONDS_REPLY_PAUSED,
        CARD_REPLY_PLAYING,
        CARD_REPLY_PAUSED,
        INVITE_EDITOR,
        BROADCAST_IDLE,
        BROADCAST_INVITED,
        NONE, // Used to ensure that the Configuration initially changes to something other than WELCOME
    }

    interface OnConversationInteractionListener {
        fun onNoteRequestSecondsLinkClicked(senderId: String)
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onConversationSecondClicked_IT_CKqA(userXid: String)
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)
    }

    /**
     * Starting at NONE makes the first move to WELCOME a real change that observers see.
     */
    private val configuration = Property(Configuration.NONE)

    lateinit var _view: ConversationFragmentView
    lateinit var _storyline: StorylineFragment
    lateinit var _player: MessagePlayerFragment
    private lateinit var _secondsReplyController: SecondsReplyController
    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _audioRouter: PrivacyModeAudioRouter
    var _conversation: Conversation? = null
    private var _backgroundAudioServiceConnection: BackgroundAudioService.Connection? = null

    private var _messageFromReactionToAutoPlay: Message? = null
    private var _resetAutoscrollCountdown: Handler? = null
    private var _resetAutoscrollCountdownCallback: Runnable? = null

    private var contentShareController: ContentShareController? = null

    private val _userBlocked = Property(false)

    @MainThread
    private fun playMessage(message: Message) {
        PlatformUtils.AssertMainThread()

        val player = _player.player ?: return

        player.mute(false)

        val contentController = contentShareController
        var controllerPlayingMessage = false

        // Content share messages go to the controller first. If it takes the message, the video
        // player is skipped entirely and the configuration moves to a note or card state.
        if (contentController != null) {
            // While the video player has playback queued, the controller only queues the message.
            // If it accepts, the current video is stopped so the controller's message can follow.
            val playback = _player.isPlaybackQueued

            controllerPlayingMessage =
                if (playback) {
                    contentController.queuePendingMessage(message)
                } else {
                    contentController.playMessage(message)
                }

            if (controllerPlayingMessage) {
                if (playback) {
                    _player.stop()
                }
                // Seconds Reply messages handled by the controller map to CARD_REPLY_PLAYING. All
                // others map to NOTE_PLAYING.
                configuration.set(
                    if (message.isSecondsReply)
                        Configuration.CARD_REPLY_PLAYING
                    else
                        Configuration.NOTE_PLAYING
                )
            }
        }

        if (!controllerPlayingMessage) {
            // Any content share playback is stopped before the video player starts, so the two
            // never play at once.
            contentShareController?.stopPlayback()

            _audioRouter.startRouting()

            val shouldAllowInitialAutoplay = getShouldAllowInitialAutoplay()

            // The match is by identity (===), so only the exact Message instance stored for
            // reaction autoplay takes this branch. It is preloaded paused, and the storyline is
            // marked as paused on it instead of starting playback. The background audio service is
            // not updated in this branch.
            if (shouldAllowInitialAutoplay && message === _messageFromReactionToAutoPlay) {
                configuration.set(Configuration.PAUSED)
                _player.preload(message, false)
                _storyline.setVideoPaused(true)
                _storyline.playingMessage.set(message)
            } else {
                _player.play(message)
                _backgroundAudioServiceConnection?.service?.updatePlayingMessageDeprecated(message)
            }

            // When the surface is not ready yet, the ready-to-display callback is invoked here
            // directly.
            if (!_player.isSurfaceReady) {
                onPlaybackReadyToDisplay()
            }

            // A Seconds Reply without message text plays muted when it has reply text
            if (message.isSecondsReply && message.text == null) {
                // A null reply text counts as empty, so the player stays unmuted.
                if (!(message.getSecondReplyText() ?: "").isEmpty()) {
                    player.mute(true)
                }
                _secondsReplyController.startPlaybackSecondsReply(message)
            } else if (message.isPhotoPolo) {
                photoPoloController.tryToPlayPhotoPolo(message)
            }
        }

    }

    @MainThread
    fun showInfo(referrer: ConversationAnalytics.ConversationUserInfoReferrer) {
        PlatformUtils.AssertMainThread()

        _conversation ?: return

        val config = configuration.get()
        // No info screen opens while recording or editing an invite.
        if (config == Configuration.RECORDING || config == Configuration.INVITE_EDITOR) {
            return
        }

        val conversation = _conversation!!
        if (conversation.isBroadcast) {
            // Broadcast info is not opened while the recorder is set for an introductory message.
            if (!_view.getRecorderFragment().introductoryMessage) {
                val intent = BroadcastInfoActivity.buildStartIntent(
                    requireContext(),
                    _conversation!!,
                    "convo"
                )

                startActivityForResult(intent, 47, false)
            }
        } else if (conversation.isGroup) {
            if (FeatureManager.groupInfoImprovementsAndroid.get()) {
                // The V3 exposure event is sent only when the flag routes to GroupInfoActivityV3.
                // A missing xid is sent as an empty string.
                requireAppComponent().analyticTracker.track(
                    AnalyticSchema.Group.InfoImprovementsV3Exposure(
                        _conversation?.xid.orEmpty(),
                        _conversation?.isCurrentUserAdmin ?: false,
                        _conversation?.isRestricted ?: false
                    )
                )
                val intent = GroupInfoActivityV3.buildStartIntent(
                    activity,
                    conversationId = ConversationId(_conversation!!.id),
                    conversationXid = ConversationXid(_conversation?.xid.orEmpty()),
                    groupInfoReferrer = AnalyticSchema.Properties.GroupInfoReferrer.CONVERSATION
                )
                // Both group info screens use request code 7, so their results are handled the
                // same way.
                startActivityForResult(
                    intent = intent,
                    requestCode = 7,
                    animated = false
                )
            } else {
                val intent = GroupInfoActivity.buildStartIntent(
                    activity,
                    _conversation!!,
                    "convo"
                )
                startActivityForResult(intent, 7, false)
            }
        } else if (!conversation.isTestBotConversation) {
            val otherUser = _conversation!!.otherUser
            if (otherUser != null) {
                val intent = ConversationUserInfoActivity.buildStartIntent(
                    activity,
                    otherUser.id!!,
                    _conversation!!.id!!,
                    false,
                    SenderSourceOfInteraction.NONE,
                    referrer
                )

                startActivityForResult(intent, 2, false)
            }
        }
    }

    private fun showIsBlockedDialogOnAttemptedStart(): Boolean {
        // Group conversations are never stopped here. This needs _conversation to be non-null.
        if (_conversation!!.isGroup) {
            return false
        }

        val otherUser = _conversation!!.otherUser ?: return false

        if (!otherUser.isBlocked) {
            return false
        }

        val activity = activity

        if (activity != null) {
            AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.conversation_unblock_user_title))
                    .setMessage(getString(R.string.conversation_unblock_user_message, otherUser.shortName))
                    .setPositiveButton(getString(R.string.unblock)) { _, _ -> unblockUser(otherUser) }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                    .show()
        }

        // Returns true whenever the other user is blocked, even when there is no activity to show
        // the dialog. The caller treats true as "do not start".
        return true
    }

    @MainThread
    private fun unblockUser(user: User) {
        PlatformUtils.AssertMainThread()

        val activity = getActivity() as BaseNotificationActionBarActivity?
        if (activity == null) {
            return
        }

        activity.showProgress(R.string.one_moment)

        user.updateBlocked(false, UserBlockSource.RECORD_DIALOG)
                .completeOnMain { status ->
                    if (isHiddenOrPaused) {
                        return@completeOnMain
                    }

                    activity.hideProgress()

                    // A null status means the unblock succeeded.
                    if (status == null) {
                        _userBlocked.set(false)
                    } else {
                        activity.showUnableToUpdateToast()
                    }
                }
    }

    private fun showCongratsOnboardingIfNeeded() {
        if (_conversation == null) {
            return
        }

        if (_conversation!!.isTestBotConversation) {
            return
        }

        // Users arriving from these welcome-email onboarding sources never get the congrats
        // prompt.
        val fromWelcomeEmail = setOf<SenderSourceOfInteraction>(
            SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
            SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU
        ).contains(openContext?.sourceOfInteraction)

        if (fromWelcomeEmail) {
            return
        }

        val userCameFromActivation = shouldShowOnboarding()

        // The first-record flag is set whether or not the congrats prompt is shown.
        if (!Preferences.getInstance().getBoolean("FIRST_RECORD_COMPLETE")) {
            Preferences.getInstance().setBoolean("FIRST_RECORD_COMPLETE", true)
        }

        // The prompt is shown only for one-on-one conversations where not every user still needs
        // an invite.
        if (userCameFromActivation && !_conversation!!.isGroup && !_conversation!!.allUsersNeedInvites()) {
            val title = getString(R.string.conversation_record_prompt_done_title)
            // The fallback to users[0] expects the conversation to have at least one user.
            val recipientName = if (_conversation!!.otherUser != null)
                _conversation!!.otherUser!!.firstName
            else
                _conversation!!.users[0].firstName

            val message = getString(R.string.conversation_record_prompt_done_message, recipientName)

            // A single storyline item means this is the first message, so the prompt anchors above
            // it.
            if (_storyline.itemCount == 1) {
                _onboardingManager.show(OnboardingManager.Location.ABOVE_FIRST_MESSAGE, title, message, OnboardingManager.AutoHide.TRUE)
            } else {
                _onboardingManager.show(OnboardingManager.Location.ABOVE_MESSAGES, title, message, OnboardingManager.AutoHide.TRUE)
            }
        }
    }

    /**
     * Cancelling before starting keeps at most one pending reset callback posted on the handler.
     */
    private fun restartCountdownForAutoscrollReset() {
        cancelCountdownForAutoscrollReset()
        startCountdownForAutoscrollReset()
    }

    /**
     * Both the handler and the callback must be set; otherwise starting and cancelling do nothing.
     */
    private fun startCountdownForAutoscrollReset() {
        val handler = _resetAutoscrollCountdown ?: return
        val callback = _resetAutoscrollCountdownCallback ?: return

        handler.postDelayed(callback, RESET_AUTOSCROLL_COUNTDOWN.toMillis())
    }

    private fun cancelCountdownForAutoscrollReset() {
        val handler = _resetAutoscrollCountdown ?: return
        val callback = _resetAutoscrollCountdownCallback ?: return

        handler.removeCallbacks(callback)
    }

    private fun confirmSeeBlockedUserGroup() {
        if (activity != null) {
            AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.conversation_group_blocked_user_title))
                    .setMessage(getString(R.string.conversation_group_blocked_user_message))
                    .setPositiveButton(getString(R.string.conversation_group_blocked_see_conversation), null)
                    .setNegativeButton(getString(R.string.conversation_group_blocked_leave_group)) { _, _ -> confirmLeaveGroup() }
                    .setNeutralButton(getString(R.string.cancel)) { _, _ -> returnToHomeFragment() }
                    .create()
                    .show()
        }
    }

    companion object {
        /**
         * This is shared by every instance. Any read before it is assigned throws
         * UninitializedPropertyAccessException, so the countdown start depends on it being set
         * first.
         */
        private lateinit var RESET_AUTOSCROLL_COUNTDOWN: Duration
    }
}
