package co.prisator.marcopolo.ui.screens.conversation

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Playback
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PlaybackInteractionSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PlaybackLocation
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.SpecializedMessageData
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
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


    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onConversationSecondClicked(userXid: String)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    internal var _conversation: Conversation? = null

    internal lateinit var _view: ConversationFragmentView

    internal lateinit var _player: MessagePlayerFragment

    internal lateinit var _storyline: StorylineFragment

    private var _playingMessageBinding: Any? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private var _broadcastIdleController: BroadcastIdleController? = null
    private lateinit var _subscriptionPlanFeatures: SubscriptionPlanFeatures
    private lateinit var _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    /**
     * The configuration starts at NONE until a transition sets it.
     */
    private val configuration = Property(Configuration.NONE)

    /**
     * When true, a stopped note does not drop back to the preview configuration.
     */
    private var _continueAutoplay = false

    override fun onPlayerTouched() {
        PlatformUtils.AssertMainThread()
        if (isHiddenOrPaused) return

        val isPaused = _storyline.videoPaused
        // A tap resumes only when the configuration is one of the three paused states and the
        // storyline also reports paused; note and card-reply states never toggle from a tap.
        if ((configuration.get() == Configuration.PAUSED ||
                configuration.get() == Configuration.PHOTO_POLO_PAUSED ||
                configuration.get() == Configuration.SECONDS_REPLY_PAUSED) &&
            isPaused
        ) {
            // The event is tracked before resuming, so it is recorded even if resuming changes the
            // configuration.
            requireAppComponent().analyticTracker.track(
                Playback.Resume(
                    PlaybackInteractionSource.SCREEN_TAP,
                    PlaybackLocation.CONVERSATION
                )
            )
            onResumePlayback()
            return
        }
        // A tap pauses only when the configuration is a matching playing state and the storyline
        // is not already paused, so a tap when the two disagree does nothing.
        if ((configuration.get() == Configuration.PLAYING ||
                configuration.get() == Configuration.PHOTO_POLO_PLAYING ||
                configuration.get() == Configuration.SECONDS_REPLY_PLAYING) &&
            !isPaused
        ) {
            requireAppComponent().analyticTracker.track(
                Playback.Pause(
                    PlaybackInteractionSource.SCREEN_TAP,
                    PlaybackLocation.CONVERSATION
                )
            )
            onPausePlayback()
        }
    }

    override fun onResumePlayback() {
        // With no message loaded in the player this is a no-op, and the paused flag stays as it
        // was.
        val message = _player.message.get()
        if (message != null) {
            startPlayback(message)
            setResumeConfiguration(message)
            _storyline.videoPaused = false
        }
    }

    override fun onLongTouchStart() {
        if (canFastForward()) {
            requireAppComponent().analyticTracker.track(
                Playback.SpeedOn(
                    PlaybackInteractionSource.GESTURE,
                    PlaybackLocation.CONVERSATION,
                    _player.fastForwardStepperSpeed.analyticsName
                )
            )
            _player.fastForward(true)
        }
    }

    override fun onLongTouchEnd() {
        if (canFastForward()) {
            requireAppComponent().analyticTracker.track(
                Playback.SpeedOff(
                    PlaybackInteractionSource.GESTURE,
                    PlaybackLocation.CONVERSATION
                )
            )
            _player.fastForward(false)
        }
    }

    /**
     * Both the press and the release re-check this, so if the configuration leaves the playing set
     * mid-press, the release does not call fastForward(false).
     */
    private fun canFastForward(): Boolean {
        // Paused states are excluded on purpose, and the subscription flag gates every playing
        // state.
        return _subscriptionPlanFeatures.allowPlaybackSpeedChange &&
            (
                configuration.get() == Configuration.PLAYING ||
                    configuration.get() == Configuration.NOTE_PLAYING ||
                    configuration.get() == Configuration.PHOTO_POLO_PLAYING ||
                    configuration.get() == Configuration.SECONDS_REPLY_PLAYING ||
                    configuration.get() == Configuration.CARD_REPLY_PLAYING
                )
    }

    override fun onLockedFastForwardTouched() {
        onPausePlayback()
    }

    override fun onTranscriptResumed() {
        onResumePlayback()
        _tooltipCoordinator.removeFollowAlongDiscoveryTooltip()
    }

    override fun onNotePlaybackStarted(message: Message) {
        _storyline.playingMessage.set(message)
        _storyline.videoPaused = false
        // notify the model that playback has started
        _viewModel.onPlaybackStarted(message)
        if (broadcastShouldShowIdleScreenForCurrentUser()) {
            _broadcastIdleController?.updateWithLatestMessage(message)
        }
        _tooltipCoordinator.updateMessageIsPlaying(true)

        // This is a case-insensitive substring match, while onNoteBroadcastLinkClicked compares
        // the URLs exactly.
        if (message.text.contains(MPApplication.getInstance().environment!!.broadcastCreateRequestUrl, ignoreCase = true)) {
            val creator = message.creator
            // Only request notes from another user count; a missing creator or the current user's
            // own note records nothing.
            if (creator != null && !creator.isCurrentUser) {
                // Server time is stored rather than device time, so the watched-at instant follows
                // the server clock.
                Preferences.getInstance().setInstant(
                    "BCAST_REQUEST_NOTE_WATCHED_AT",
                    MPApplication.getInstance().environment!!.serverTime
                )
                val tracker = BroadcastAnalytics(message.conversation)
                tracker.onRequestNotePlayed(message.creatorXID)
            }
        }
    }

    override fun onNotePlaybackStopped(message: Message) {
        // The binding is released before the playing message is cleared, so observers don't react
        // to the null.
        _viewObservable.unbind(_playingMessageBinding)
        _storyline.playingMessage.set(null)
        _viewModel.onPlaybackStopped(true)
        // While autoplay continues to the next message, the preview configuration is skipped so
        // the screen doesn't flash to preview between messages.
        if (!_continueAutoplay) {
            setPreviewConfiguration()
        }
        _tooltipCoordinator.updateMessageIsPlaying(false)
        // With no conversation the unread refresh and tooltip update are skipped; the tooltip
        // update runs on the main thread once the counts are refreshed.
        conversation?.updateUnreadMessageCounts()?.completeOnMain {
            _tooltipCoordinator.updateConversation(it!!)
        }
    }

    override fun onNotePlaybackPaused() {
        _storyline.videoPaused = true
        _tooltipCoordinator.updateMessageIsPlaying(false)
    }

    override fun onNotePlaybackResumed() {
        _storyline.videoPaused = false
        _tooltipCoordinator.updateMessageIsPlaying(true)
    }

    override fun onNoteCreationStarted() {
        configuration.set(Configuration.NOTE_CREATION)
    }

    override fun onNoteCreationResumed() {
        _view.header.getLiveTextInputView().hideLiveTextEntry()
    }

    override fun onNoteCreationCompleted() {
        _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
        reportInteraction(_conversation!!)
    }

    override fun onNoteCreationStopped() {
        setPreviewConfiguration()
    }

    override fun onNoteShareClicked(text: String) {
        val forwardIntent = Intent(Intent.ACTION_SEND)
        forwardIntent.addCategory(Intent.CATEGORY_DEFAULT)
        forwardIntent.type = "text/plain"
        // "sms_body" is the extra SMS apps read, and EXTRA_TEXT covers other share targets, so
        // both carry the same text.
        forwardIntent.putExtra("sms_body", text)
        forwardIntent.putExtra(Intent.EXTRA_TEXT, text)

        val chooserTitle = requireContext().getString(R.string.forward_message_chooser_title)
        val chooserIntent = Intent.createChooser(forwardIntent, chooserTitle)
        requireContext().startActivity(chooserIntent)
    }

    override fun onQuickReplyClicked(animatedEmoji: AnimatedEmoji, specializedMessageType: SpecializedMessageType?) {
        // Playback is stopped before the slider switches to Note, so the note creator doesn't open
        // over a playing message.
        stopPlayback()

        _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Note)

        _view.noteCreator.setSpecialNoteContent(SpecializedMessageData(specializedMessageType, animatedEmoji, null))
    }

    override fun onNoteSecondsLinkClicked(senderId: String) {
        _listener?.onNoteRequestSecondsLinkClicked(senderId)
    }

    override fun onNoteBroadcastLinkClicked(urlString: String) {
        // URLs matching none of the three environment links are ignored.
        when {
            urlString == MPApplication.getInstance().environment!!.broadcastCreateRequestUrl ->
                handleDidRequestBroadcastCreate(SenderSourceOfInteraction.BROADCAST_REQUEST_NOTE)
            urlString == MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL -> {
                BroadcastAnalytics().learnMoreShow(SenderSourceOfInteraction.BROADCAST_DEMO_NOTE)
                requireContext().let {
                    startActivity(WebViewActivity.buildStartIntent(it, R.string.learn_more, MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL))
                }
            }
            urlString == MPApplication.getInstance().environment!!.broadcastCreateFromNoteUrl ->
                handleDidRequestBroadcastCreate(SenderSourceOfInteraction.BROADCAST_DEMO_NOTE)
        }
    }

    override fun onNoteDidSendEmote(symbol: String) {
        // Emotes are reported only for broadcast viewers or invitees; with no conversation nothing
        // is sent.
        _conversation?.let { conversation ->
            if (conversation.isCurrentUserBroadcastViewerOrInvitee()) {
                _broadcastViewingSessionControllerIntf!!.reportEmote(symbol)
            }
        }
    }

    /**
     * Live reactions play only while recording or previewing, not during any playback
     * configuration.
     */
    override fun shouldPlayLiveReaction(): Boolean {
        return configuration.get() == Configuration.RECORDING || configuration.get() == Configuration.PREVIEW
    }
}
