package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import androidx.annotation.MainThread
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.invites.utils.InviteUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountView
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.VoiceItem
import co.prisator.marcopolo.ui.screens.conversation.reactions.CustomReactionUtils
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import kotlinx.coroutines.flow.combine
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ConversationFragment
    : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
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

    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onConversationSecondClicked_IT_CKqA(userXid: String)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    private lateinit var _onboardingManager: OnboardingManager
    private lateinit var _view: ConversationFragmentView

    internal lateinit var _player: MessagePlayerFragment
    internal var _conversation: Conversation? = null

    internal var _presenceControllerIntf: PresenceControllerIntf? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private var _cameraDebugRefreshTimer: PlatformTimer? = null
    private var _conversationDeleteBinding: Any? = null
    private var _messageToPlayBinding: Any? = null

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
        NONE
    }

    // Starts as NONE until the screen picks a mode.
    private val configuration = Property(Configuration.NONE)
    private var _photoPoloPermissionRequest: PermissionRequest? = null

    private var contentShareController: ContentShareController? = null

    // Holds the users currently present. It is emptied on hide, not set to null.
    private val presentMembers = Property<ArrayList<User>>(ArrayList())

    private lateinit var _tooltipTracker: TooltipDidAppearTracker
    private lateinit var _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    private var _welcomeDialog: WelcomeVideoPlayerDialog? = null

    override fun didHide() {
        super.didHide()

        cleanupBroadcastFragments()
        // A pending photo permission request is dropped so it cannot resume after the screen is
        // hidden.
        _photoPoloPermissionRequest = null

        val conversation = _conversation
        if (conversation != null) {
            // Unsent note text is stored only while in note creation, and only when a conversation
            // is set.
            if (configuration.get() == Configuration.NOTE_CREATION) {
                contentShareController?.storeNoteComposing(conversation, true)
            }
        }

        photoPoloController.hideMediaPicker()

        _view.hidePaletteView(false)

        // The palette is reset to the natural filter, normal voice and a cleared doodle so the
        // next conversation opens with defaults.
        _view.paletteView!!.paletteViewModel.filter.set(VideoFilterGraph.VideoFilter.NATURAL)
        _view.paletteView!!.paletteViewModel.voice.set(VoiceItem.NORMAL)
        _view.paletteView!!.paletteViewModel.doodleNeedsClear.set(true)

        _onboardingManager.hide()

        if (_welcomeDialog != null) {
            _welcomeDialog!!.dismiss()
        }

        // Presence is cleared so a reopened screen does not show members from the last session.
        presentMembers.set(ArrayList())

        // Unbinding stops message-to-play updates from reaching a hidden screen.
        _viewObservable.unbind(_messageToPlayBinding)

        // The presence session is kept only when background audio is enabled and the player is in
        // the PLAYING state.
        if (_presenceControllerIntf != null) {
            if (backgroundAudioPlaybackEnabled) {
                // only destroy session if we aren't playing audio in the background
                if (_player.currentPlaybackState !== VideoPlaybackState.PLAYING) {
                    _presenceControllerIntf!!.leaveConversation()
                }
            } else {
                // if background audio playback not enable, just leave session
                _presenceControllerIntf!!.leaveConversation()
            }
        }

        if (_broadcastViewingSessionControllerIntf != null) {
            _broadcastViewingSessionControllerIntf!!.leaveConversation()
        }

        // Nulled after cancelling so a later hide does not cancel the same timer again.
        if (_cameraDebugRefreshTimer != null) {
            _cameraDebugRefreshTimer!!.cancel()
            _cameraDebugRefreshTimer = null
        }

        // The delete binding is dropped only after both sessions are left.
        _viewObservable.unbind(_conversationDeleteBinding)

        _view!!.onDidHide()

        CustomReactionUtils.acknowledgeExplainerTooltipIfSeen()

        // Exit is skipped while background audio is still playing, so the conversation stays
        // entered and the presence session stays alive for that audio.
        if (!backgroundPlaybackInProgress()) {
            exitConversation()
        }

        // The recorder player view may be absent, and then nothing is paused.
        _view.recorderPlayerView?.onPause()
    }

    // A null conversation leaves the broadcast peek view unchanged.
    private fun configureBroadcastBottomPeekView(conversation: Conversation?) {
        if (conversation == null) {
            return
        }
        _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageOwnerAvatar.setUser(conversation.getBroadcastOwner())
        _broadcastInteractionDrawerViewModel.enterConversation(conversation)
    }

    private fun configureDeletedAccountView() {
        // With the flag off, none of the observers below are installed, including the storyline
        // overlay one.
        if (!FeatureManager.deletedAccountsConversationAndroid.get()) {
            return
        }

        consume(deletedAccountViewModel.action) { deletedAction: DeletedAccountViewModel.Action ->
            when (deletedAction) {
                is DeletedAccountViewModel.Action.SendInviteLink -> {
                    val callback = object : InviteUtils.ShareSheetCallback {
                        override fun onShareSheetShown() {
                            deletedAccountViewModel.trackInviteLinkShared()
                        }
                    }
                    // Throws if the hosting activity is not a BaseActionBarActivity.
                    val baseActionBarActivity = activity as BaseActionBarActivity
                    val userManager = MPApplication.getInstance().appComponent.userManager
                    // When the user manager has no tell-a-friend link (null), the padded
                    // app-install link is shared instead.
                    val shareLink = userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND)
                        ?: InviteMessageManager.getInstance()
                            .inviteFlowPaddedAppInstallLink
                    val message = getString(R.string.deleted_account_share_link_message, shareLink)

                    InviteUtils.sendShareLinkViaShareSheet(
                        baseActionBarActivity,
                        message,
                        getString(R.string.messenger_invite_utils_share_picker_title),
                        callback
                    )
                }

                is DeletedAccountViewModel.Action.None -> pass
            }
        }

        observe(deletedAccountViewModel.isVisible) { isVisible: Boolean ->
            _view.deletedAccountComposeView.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        }

        // Null events are skipped and never tracked.
        observe(deletedAccountViewModel.logOverlayShowEvent) { event: String? ->
            if (event != null) {
                deletedAccountViewModel.trackShowEvent(event)
            }
        }

        // Besides needing no tooltip on screen, the overlay also waits until the transcript
        // tap-to-scrub tooltip has appeared at least once.
        val tracker = _tooltipTracker.scoped(TooltipTrackerKey.TRANSCRIPT_TAP_TO_SCRUB)
        // The storyline overlay waits until no tooltip is on screen
        val showStorylineOverlay = combine(
            playerFragment.viewModel.shouldShowStorylineOverlay,
            _tooltipCoordinator.currentDisplayedTooltip
        ) { shouldShow: Boolean?, displayedTooltip: TooltipTrackerKey? ->
            shouldShow == true && displayedTooltip == null && tracker.hasAppeared()
        }

        observe(showStorylineOverlay) { isVisible: Boolean? ->
            isVisible?.let { _view.showStorylineOverlay(it) }
        }

        _view.deletedAccountComposeView.setContent {
            DeletedAccountView(deletedAccountViewModel)
        }
    }

    // Reading from any thread but the main thread fails the assertion. Code in this class reads
    // _conversation directly, without the check.
    @get:MainThread
    val conversation: Conversation?
        get() {
            PlatformUtils.AssertMainThread()
            return _conversation
        }

    // True only when background audio playback is enabled and the player is playing.
    override fun backgroundPlaybackInProgress(): Boolean =
        backgroundAudioPlaybackEnabled && isPlaying

    companion object
}
