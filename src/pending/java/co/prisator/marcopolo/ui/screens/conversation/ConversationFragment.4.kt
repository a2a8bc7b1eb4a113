package co.prisator.marcopolo.ui.screens.conversation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.getString
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.conversation.MigrationConversationRepository
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerViewModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.ConversationTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloController
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.AppReviewManagerIntf
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ConversationFragment :
    BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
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
    // UI states the conversation screen can be in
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
        NONE,
    }

    interface OnConversationInteractionListener {
        /**
         * @param conversation The new Conversation to show
         */
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onConversationSecondClicked(userXid: String)

        /**
         * Intro message has been recorded
         */
        fun onIntroMessageRecorded(conversation: Conversation)

        /**
         * Note Request Seconds Link button tapped
         *
         * @param senderId the sender id
         */
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    // region Properties

    internal var _conversation: Conversation? = null
    /**
     * The lateinit views and fragments must be assigned before any playback or layout method runs.
     * Reading one earlier throws.
     */
    internal lateinit var _player: MessagePlayerFragment
    private lateinit var _stateMachine: ConversationStateMachine
    internal lateinit var _storyline: StorylineFragment
    internal lateinit var _view: ConversationFragmentView

    lateinit var conversationController: ConversationController
        private set
    lateinit var reactionsController: ReactionsController
        private set
    lateinit var photoPoloController: PhotoPoloController
        private set

    // Properties on this fragment represent the various UI states
    // that the subviews are in.
    val configuration = Property(Configuration.NONE)
    val playingLive = Property(false)
    val presentMembers = Property(ArrayList<User>())

    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Read from the plan features on every access, so it follows the current plan and is not
     * cached.
     */
    private val _backgroundAudioFeature: Boolean
        get() = _subscriptionPlanFeatures.isBackgroundAudioEnabled

    override val playerFragment: VideoPoloPlayerFragment
        get() = _player

    val fragmentView: ConversationFragmentView get() = _view

    /**
     * The viewModels() delegates are scoped to this fragment and survive configuration changes.
     */
    private val _viewModel: ConversationViewModel by viewModels()

    private val dormantStorylineViewModel: DormantStorylineViewModel by viewModels()

    internal val deletedAccountViewModel: DeletedAccountViewModel by viewModels()

    /**
     * The app component lookups are deferred to first use, not made when the fragment is
     * constructed.
     */
    private val appReviewManager: AppReviewManagerIntf by lazy { requireAppComponent().appReviewManager() }

    /**
     * Null until a message is chosen. updatePlaybackPosition treats null as neither a note nor a
     * photo.
     */
    private val _messageToPlay = Property<Message?>(null)

    private val _scratchpadViewModel: ScratchpadViewModel by viewModels()

    private val _broadcastInteractionDrawerViewModel: BroadcastInteractionDrawerViewModel by viewModels()

    private val appFeature: AppFeatureManager by lazy { requireAppComponent().appFeatureManager() }

    override var backgroundAudioPlaybackEnabled = false

    private val migrationConversationRepository: MigrationConversationRepository by lazy {
        requireAppComponent().migrationConversationRepository()
    }

    private val _takeoverCoordinator = ConversationTakeoverCoordinator()

    var contentShareController: ContentShareController? = null
        private set

    var autoplayController: AutoplayControllerIntf? = null
        private set

    val openContext: ConversationOpenContext? get() = _viewModel.openContext

    /**
     * The `when` has no `else`, so adding a Configuration value will not compile until it is given
     * an autoplay decision here. Only WELCOME and BROADCAST_INVITED block the first autoplay;
     * NONE, the starting value, allows it.
     */
    private val shouldAllowInitialAutoplay: Boolean get() = when (configuration.get()!!) {
        Configuration.WELCOME -> false
        Configuration.BROADCAST_INVITED -> false

        Configuration.PREVIEW -> true
        Configuration.BROADCAST_IDLE -> true
        Configuration.PRERECORD -> true
        Configuration.RECORDING -> true
        Configuration.PAUSED -> true
        Configuration.PHOTO_POLO_PAUSED -> true
        Configuration.PLAYING -> true
        Configuration.SECONDS_REPLY_PAUSED -> true
        Configuration.SECONDS_REPLY_PLAYING -> true
        Configuration.CARD_REPLY_PLAYING -> true
        Configuration.CARD_REPLY_PAUSED -> true
        Configuration.PHOTO_POLO_PLAYING -> true
        Configuration.PHOTO_POLO_PREVIEW -> true
        Configuration.NOTE_PLAYING -> true
        Configuration.NOTE_CREATION -> true
        Configuration.INVITE_EDITOR -> true
        Configuration.NONE -> true
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, so reading conversationController before onCreate throws. The `!!`
        // calls throw if the application has no data layer, conversation ops or source batch yet.
        // The coroutine scope is tied to this fragment's lifecycle and is cancelled when it is
        // destroyed.
        conversationController =
            ConversationController(
                this,
                _viewModel,
                ApplicationIntf.getDataLayer()!!.conversationOps!!,
                ApplicationIntf.getSourceBatch()!!,
                requireAppComponent().contactsPermissionLevelProvider(requireContext()),
                lifecycle.coroutineScope,
            )
        // Shares the same fragment-scoped view model instance that the controller receives.
        _stateMachine = ConversationStateMachine(_viewModel)
    }

    // endregion

    // region ScreenFragment

    fun pausePlayback() {
        _player.pause()
        // Pausing also stops any video reaction, and the storyline is told the video is paused so
        // both stay in step.
        _player.stopVideoReactionPlayback()
        _storyline.setVideoPaused(true)
    }

    private fun resumePlayback() {
        // Mirrors pausePlayback for the player and the storyline, then brings the playing controls
        // back.
        _player.resume()
        _storyline.setVideoPaused(false)
        _player.showPlayingControls()
    }

    private fun showSecondChanceDialog(action: ConversationViewModel.Action.ShowSecondChanceDialog) {
        val title = getString(action.title, requireContext())
        val message = getString(action.message, requireContext())
        val skipDialogueLabel = getString(R.string.skip_dialog)
        val okayLabel = getString(R.string.ok)

        // Skip reports the choice to the view model before leaving for home. Okay only reports it
        // and keeps the user on this screen.
        val skipPressed = DialogInterface.OnClickListener { _, _ ->
            _viewModel.onPoloWaitingSecondChanceDialogSkipClicked()
            returnToHomeFragment()
        }
        val okayPressed = DialogInterface.OnClickListener { _, _ ->
            _viewModel.onPoloWaitingSecondChanceDialogOkClicked()
        }

        showAlert(title, message, skipDialogueLabel, okayLabel, skipPressed, okayPressed)
    }

    private fun handleTranscriptControlClick(action: VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick) {
        when (action.event) {
            PlaybackControls.ClickEvent.SKIP_BACK -> playerFragment.skipToBeginningOfMessage()
            PlaybackControls.ClickEvent.SKIP_AHEAD -> playerFragment.skipToEndOfMessage()
            PlaybackControls.ClickEvent.PAUSE -> onPausePlayback()
            PlaybackControls.ClickEvent.PLAY -> onResumePlayback()
        }
    }

    private fun updatePlaybackPosition(animate: Boolean) {
        val isPlaybackSequenceActive = _viewModel.isPlaybackSequenceActive.value
        val isFullTranscriptModeOn = _viewModel.isFullTranscriptModeOn.value
        val isPlayingLive = playingLive.get()!!
        val isNote = _messageToPlay.get()?.isNotePolo ?: false
        val isPhoto = _messageToPlay.get()?.isPhotoPolo ?: false

        // The players move into the storyline only when all five conditions hold. Live playback,
        // note polos and photo polos always keep their original position, and a null message to
        // play counts as neither note nor photo.
        if (isPlaybackSequenceActive && isFullTranscriptModeOn && !isPlayingLive && !isNote && !isPhoto) {
            _view.movePlayersToStoryline(animate)
        } else {
            _view.resetPlayersToOriginalPosition(animate)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        handleStartActivityCalled()
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        handleStartActivityCalled()
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        handleStartActivityCalled()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        handleStartActivityCalled()
    }

    /**
     * Every startActivity and startActivityForResult overload ends in handleStartActivityCalled,
     * so playback pauses whichever launch path is used. A new overload needs the same call, or
     * video keeps playing behind the launched activity.
     */
    override fun startActivity(intent: Intent, animated: Boolean) {
        super.startActivity(intent, animated)
        handleStartActivityCalled()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, animated: Boolean) {
        super.startActivityForResult(intent, requestCode, animated)
        handleStartActivityCalled()
    }

    /**
     * The pause is only sent while something is playing, so launching an activity when already
     * paused leaves the state unchanged.
     */
    private fun handleStartActivityCalled() {
        if (isPlaying()) {
            onPausePlayback()
        }
    }

    private fun handleHomeButtonClick() {
        // The player is stopped before navigating home, not just paused.
        log.trace("Home button pressed")
        stopPlayer()
        returnToHomeFragment()
    }

    fun installTakeoverIfNeeded(source: ConversationContextSource) {
        // Returns without doing anything when there is no conversation, when the fragment has no
        // activity, or when it is hidden or paused. A takeover is shown only if the coordinator
        // returns one.
        if (_conversation == null) return

        val activity = activity ?: return

        // No takeover while the fragment is hidden or paused
        if (isHiddenOrPaused) return

        _conversation?.let {
            _takeoverCoordinator
                .takeoverToDisplay(this, it, source)
                ?.let { takeover -> takeover(activity, 62) }
        }
    }
}
