package co.prisator.marcopolo.ui.screens.conversation

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.makeText
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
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
    ConversationControllerDelegate, RecorderFragment.RecorderFragmentInteractionListener,
    ScratchpadViewModelDelegate,
    StorylineFragment.BackgroundAudioDelegate,
    BackgroundAudioPlaybackCoordinator,
    LogProducer {

    /**
     * Screen layout state, held in `configuration`. NONE is only the starting value before any
     * state has been applied.
     */
    enum class Configuration {
        WELCOME,
        /**
         * Viewing/minimized preview state
         */
        PREVIEW,

        /**
         * Camera preview state
         */
        PRERECORD,

        /**
         * While actively recording a marco
         */
        RECORDING,

        /**
         * Video is actively playing
         */
        PLAYING,

        /**
         * Video is on 'pause'
         */
        PAUSED,

        /**
         * While actively playing out a marco-note
         */
        NOTE_PLAYING,

        /**
         * Marco-note preview state
         */
        NOTE_CREATION,

        /**
         * Photo polo fullscreen state
         */
        PHOTO_POLO_PLAYING,

        /**
         * Photo polo paused state
         */
        PHOTO_POLO_PAUSED,

        /**
         * Photo polo preview state
         */
        PHOTO_POLO_PREVIEW,

        /**
         * Seconds reply fullscreen playing state
         */
        SECONDS_REPLY_PLAYING,

        /**
         * Seconds reply fullscreen paused state
         */
        SECONDS_REPLY_PAUSED,

        /**
         * Card reply fullscreen playing state
         */
        CARD_REPLY_PLAYING,

        /**
         * Card reply fullscreen paused state
         */
        CARD_REPLY_PAUSED,

        /**
         * Broadcast editor invite state
         */
        INVITE_EDITOR,

        /**
         * Broadcast viewer or invitee idle state
         */
        BROADCAST_IDLE,

        /**
         * Broadcast viewer has responded/preview state
         */
        BROADCAST_INVITED,
        NONE
    }

    interface OnConversationInteractionListener {
        fun onConversationSecondClicked_IT_CKqA(userXid: String)
        fun onIntroMessageRecorded(conversation: Conversation)
        fun onChangeConversation(
            conversation: Conversation,
            openContext: ConversationOpenContext
        )
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    /**
     * The message line dereferences _conversation with !!, so this must only run while a
     * conversation is set. Does nothing when the fragment has no activity.
     */
    private fun confirmLeaveGroup() {
        if (activity != null) {
            AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                .setTitle(getString(R.string.group_info_leave_title))
                .setMessage(
                    getString(
                        R.string.group_info_leave_message,
                        _conversation!!.buildFullTitle()
                    )
                )
                .setPositiveButton(
                    getString(R.string.leave)
                ) { dialog: DialogInterface?, which: Int ->
                    // Selecting Leave Group deletes the conversation and returns to Home screen.
                    val conversation = _conversation ?: return@setPositiveButton
                    // Delete and tell the server before navigating back, so Home no longer shows
                    // this conversation.
                    conversation.delete(Conversation.NotifyServerState.TRUE)
                    returnToHomeFragment()
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show()
        }
    }

    /**
     * False when either preference flag is set, when there is no conversation, for the test bot,
     * or when opened from an onboarding source. A null openContext matches neither source, so it
     * does not block onboarding.
     */
    private fun shouldShowOnboarding(): Boolean {
        return if (Preferences.getInstance()
                .getBoolean("FIRST_RECORD_COMPLETE") || Preferences.getInstance()
                .getBoolean("EXISTING_USER")
        ) {
            false
        } else if (_conversation == null || (_conversation!!.isTestBotConversation) ||
            setOf(
                SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
                SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU
            ).contains(
                openContext?.sourceOfInteraction
            )
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Leaves through the back dispatcher, so registered back handlers still run. Does nothing if
     * the host is not a ComponentActivity.
     */
    private fun returnToHomeFragment() {
        val currentActivity = activity as? ComponentActivity?
        currentActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    private var _conversation: Conversation? = null

    private lateinit var _view: ConversationFragmentView

    private lateinit var _storyline: StorylineFragment
    private lateinit var _player: MessagePlayerFragment
    private lateinit var _stateMachine: ConversationStateMachine

    /**
     * These overlay getters are only valid once _view has been assigned.
     */
    val videoReactionBackgroundOverlay: View
        get() {
            PlatformUtils.AssertNonnull(_view)
            return _view.videoReactionBackgroundOverlay
        }

    val circleProgressFrameLayout: CircleProgressFrameLayout
        get() {
            PlatformUtils.AssertNonnull(_view)
            return _view.circleProgressFrameLayout
        }

    val videoReactionCheckmark: View
        get() {
            PlatformUtils.AssertNonnull(_view)
            return _view.videoReactionCheckmark
        }

    val videoReactionOverlay: View
        get() {
            PlatformUtils.AssertNonnull(_view)
            return _view.videoReactionOverlay
        }

    private var _onBackConfiguration: RootNavigationActivity.Configuration =
        RootNavigationActivity.Configuration.HOME

    fun setOnBackConfiguration(onBackConfiguration: RootNavigationActivity.Configuration) {
        _onBackConfiguration = onBackConfiguration
    }

    /**
     * Toggles only when the picker is off, so repeated calls never close it. The hint is shown
     * either way.
     */
    fun showMediaPicker() {
        if (!photoPoloController.isPhotoPoloModeToggledOn) {
            log.debug("Showing media picker…")
            photoPoloController.toggleRichMediaPicker()
        }
        _view.showPhotoPoloHint()
    }

    /**
     * maxSdkVersion = 29: the storage permission is requested only on API 29 and lower.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun savePhotoPolo(message: Message) {
        // Load the image.
        val url = message.imageURL
        // url!! throws for a message without an image URL, so only pass photo messages. The
        // callback can arrive after the fragment has been detached.
        FrescoUtils.loadImageFromCacheOrDownload(url!!) { bitmap: Bitmap? ->
            if (activity == null || requireActivity().isDestroyed) {
                return@loadImageFromCacheOrDownload
            }
            if (bitmap == null) {
                // The toast is posted to the main thread. `activity` is read again there because
                // it can be gone by the time this runs.
                PlatformUtils.runOnMain {
                    val currentActivity = activity
                    if (currentActivity != null) {
                        Toast(currentActivity).makeText(
                            layoutInflater,
                            getString(R.string.storyline_save_error_title)
                        ).show()
                    }
                }
                log.info("Failed to save photo - bitmap null")
                return@loadImageFromCacheOrDownload
            }
            // Create a filename.
            val calendar = Calendar.getInstance()
            val time = message.createdAt.toEpochMilli()
            // Locale.US keeps the digits in the filename ASCII on every device locale.
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
            calendar.timeInMillis = time
            // A missing timestamp of 0 lands in 1970, fails this check, and falls back to the
            // current time. Any year up to 2000 is treated the same way.
            val filename = if (calendar[Calendar.YEAR] > 2000) {
                sdf.format(Date(time))
            } else {
                log.info("Invalid or missing message time needed for filename ($time) - using current time.")
                sdf.format(Date())
            }
            log.info("Saving to: $filename.jpg")
            val path = (Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).absolutePath
                    + "/" + filename + ".jpg")
            // JPEG quality 100, the highest setting.
            ImageUtils.saveBitmapAsJPEG(bitmap, path, 100)
            // Notify the gallery so that the photo shows up.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val file = File(path)
            intent.data = Uri.fromFile(file)
            requireActivity().sendBroadcast(intent)
            PlatformUtils.runOnMain {
                val currentActivity = activity
                if (currentActivity != null) {
                    Toast(currentActivity).makeText(
                        layoutInflater,
                        getString(R.string.photo_saved)
                    ).show()
                }
            }
        }
    }

    private var _messageToAutoPlay: Message? = null
    private var _videoResponseToAutoPlay: VideoResponse? = null
    private var _messageFromReactionToAutoPlay: Message? = null
    private var _reactionToAutoPlay: Reaction? = null

    fun setReactionToAutoPlay(message: Message, reaction: Reaction?) {
        _messageFromReactionToAutoPlay = message
        _reactionToAutoPlay = reaction
        // Matches by reference (===) on the conversation. When it matches, playback starts now and
        // the pending pair is cleared. Otherwise both stay stored for later.
        if (message.conversation === _conversation && _messageFromReactionToAutoPlay != null) {
            triggerPlaybackStart(_messageFromReactionToAutoPlay!!)
            _player.playReaction(_reactionToAutoPlay)
            _messageFromReactionToAutoPlay = null
            _reactionToAutoPlay = null
        }
    }

    /**
     * Only records the message; nothing starts playing here.
     */
    fun setMessageToAutoPlay(message: Message) {
        _messageToAutoPlay = message
    }

    private fun handleDidRequestBroadcastCreate(
        sourceOfInteraction: SenderSourceOfInteraction = SenderSourceOfInteraction.NONE,
        broadcastCreateConfiguration: BroadcastCreateConfiguration =
            BroadcastCreateConfiguration.GET_STARTED,
        activeConversation: Conversation? = null
    ) {
        (getActivity() as RootNavigationActivity).startCreateBroadcastFlow(
            ConversationOpenContext(
                sourceOfInteraction,
                AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
            ),
            broadcastCreateConfiguration,
            activeConversation
        )
    }

    fun showBroadcastInteraction(videoResponse: VideoResponse?) {
        // The bottom sheet opens only for this conversation while nothing is playing or recording.
        // Otherwise the response is kept in _videoResponseToAutoPlay.
        if (conversation == videoResponse?.message?.conversation &&
            !this.isPlaying &&
            !this.isRecording
        ) {
            showBroadcastOwnerBottomsheet(videoResponse)
        } else {
            // Save broadcast message for later and show it when user is not on storyline
            _videoResponseToAutoPlay = videoResponse
        }
    }

    fun onPausePlayback() {
        // Order: stop the player, map the layout to its paused form, then update the storyline and
        // state machine.
        _player.pause()
        when (configuration.get()) {
            // Broadcast viewers and invitees stay on the idle screen. Anyone else in
            // BROADCAST_IDLE drops to PAUSED.
            Configuration.BROADCAST_IDLE -> {
                if (conversation?.isBroadcast == true &&
                    conversation?.isCurrentUserBroadcastViewerOrInvitee == true
                ) {
                    configuration.set(Configuration.BROADCAST_IDLE)
                } else {
                    configuration.set(Configuration.PAUSED)
                }
            }

            Configuration.SECONDS_REPLY_PLAYING -> configuration.set(Configuration.SECONDS_REPLY_PAUSED)
            Configuration.CARD_REPLY_PLAYING -> configuration.set(Configuration.CARD_REPLY_PAUSED)
            Configuration.PHOTO_POLO_PLAYING -> configuration.set(Configuration.PHOTO_POLO_PAUSED)
            else -> configuration.set(Configuration.PAUSED)
        }
        _storyline.setVideoPaused(true)
        _stateMachine.fire(ConversationStateMachine.Event.Playback.Pause)
    }

    private fun setResumeConfiguration(message: Message?) {
        // The card check must come first: a card reply is a seconds reply that also has text, so
        // swapping the branches would show it as SECONDS_REPLY_PLAYING.
        if (message != null && message.isSecondsReply && message.text != null) {
            configuration.set(Configuration.CARD_REPLY_PLAYING)
        } else if (message != null && message.isSecondsReply) {
            configuration.set(Configuration.SECONDS_REPLY_PLAYING)
        } else if (photoPoloController.isPhotoPolo(message)) {
            configuration.set(Configuration.PHOTO_POLO_PLAYING)
        } else {
            configuration.set(Configuration.PLAYING)
        }
        _stateMachine.fire(ConversationStateMachine.Event.Playback.Resume)
    }

    /*
     * This sets the configuration to PREVIEW, but does not interrupt an existing background
     * playback stream.
     * @param force When set to TRUE the configuration set to PREVIEW regardless of background audio
     * being play.
     */
    private fun setPreviewConfiguration(force: Boolean = false) {
        // Ignore preview configure when playing background audio
        if (!force && backgroundPlaybackInProgress()) {
            return
        }

        // Viewers and invitees of a broadcast get the idle screen instead of PREVIEW.
        if (broadcastShouldShowIdleScreenForCurrentUser()) {
            configuration.set(Configuration.BROADCAST_IDLE)
        } else {
            val config = this.configuration
            // Already in PREVIEW: observers are notified again so they re-apply it even though the
            // value has not changed.
            if (config.get() == Configuration.PREVIEW) {
                config.notifyObservers()
            } else {
                config.set(Configuration.PREVIEW)
            }
        }
    }

    private val configuration = Property<Configuration>(Configuration.NONE)

    private val _messageToPlay = Property<Message?>(null)
    private val _tooltipCoordinator = PlaybackScreenTooltipCoordinator(
        false,
        Preferences.getInstance()
    )

    /**
     * Only playback states are handled; all other states are ignored here.
     */
    private fun onStateChanged(newState: ConversationStateMachine.State) {
        if (newState is ConversationStateMachine.State.Playback) {
            when (newState) {
                ConversationStateMachine.State.Playback.Play -> {
                    // If we're playing, the tooltip needs to know.
                    _storyline.getPlaybackState().set(VideoPlaybackState.PLAYING)

                    // The tooltip is told about playback only when a message is actually queued to
                    // play.
                    if (_messageToPlay.get() != null) {
                        _tooltipCoordinator.updateMessageIsPlaying(true)
                    }
                }

                ConversationStateMachine.State.Playback.Pause -> {
                    _storyline.getPlaybackState().set(VideoPlaybackState.PAUSED)
                }

                ConversationStateMachine.State.Playback.PlayComplete -> {
                    // Playback finished: wait for the next message and hide the progress.

                    _storyline.getPlaybackState().set(VideoPlaybackState.WAITING)

                    _view.getPlaybackProgress().hide()

                    _tooltipCoordinator.updateMessageIsPlaying(false)
                }

                else -> {}
            }
        }
    }

    private fun broadcastShouldShowIdleScreenForCurrentUser(): Boolean {
        return _conversation != null &&
                _conversation!!.isCurrentUserBroadcastViewerOrInvitee
    }

    /**
     * Always passes false, so this only hides the prompt.
     */
    private fun showBackCameraOptInSecondsPromptIfNeeded() {
        _view.toggleSecondsOptInPrompt(false)
    }
}
