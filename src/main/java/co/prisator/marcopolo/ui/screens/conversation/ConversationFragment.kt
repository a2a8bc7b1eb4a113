/*
 * Runs one conversation screen. onCreateView builds the recorder, player and storyline child
 * fragments and the screen view, and wires the reaction, photo polo, note, seconds reply,
 * broadcast, scratchpad and audio routing controllers into them. Almost every UI decision goes
 * through the observable `configuration` property: callbacks set it to values such as PLAYING,
 * PAUSED, PREVIEW or RECORDING, and the header controller, seconds reply controller, view model
 * and view each bind to it. Showing runs willShow, then didShow (posted to the main thread), then
 * enterConversation; hiding runs willBecomeInactive, then didHide, then exitConversation, and
 * background audio playback can skip the enter and exit steps. Playback requests go through
 * triggerPlaybackStart, which sets `_messageToPlay`; the binding that didShow installs on that
 * property calls startPlayback, and playMessage then gives the message either to the content share
 * controller or to the video player.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.LifecycleCoroutineScope
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.annotation.Px
import androidx.core.app.ShareCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.core.ResourceManager
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.rx.asFlow
import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.common.utils.consume
import co.prisator.common.utils.AppPickerCallback
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ConversationTooltipViewIntf
import co.prisator.common.utils.getString
import co.prisator.common.utils.observe
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.PlatformUtils.AssertMainThread
import co.prisator.hbmx.PlatformUtils.AssertNonnull
import co.prisator.hbmx.Status
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.VideoPlayerIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.ConversationConfig
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.LoaderDelegateIntf
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.MessageLoaderIntf
import co.prisator.hbmx.mp.PresenceControllerDelegateIntf
import co.prisator.hbmx.mp.PresenceControllerIntf
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.UserBlockSource
import co.prisator.hbmx.mp.UserIntf
import co.prisator.invites.utils.InviteUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Playback
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PlaybackInteractionSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PlaybackLocation
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.datalayer.room.entities.roleOfThisUserIn
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.invites.InviteEditorAnalytics
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.models.isRequestSharecastFromOtherUser
import co.prisator.marcopolo.notifications.NotificationBuilder
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoActivity
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCoownerBottomSheet
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastIndividualInvitesActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteFlowContext
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteLinkController
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastSharingSettingsController
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawer
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerIntf
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerViewModel
import co.prisator.marcopolo.ui.screens.broadcast.participantEducation.BroadcastConnectReasonsActivity
import co.prisator.marcopolo.ui.screens.broadcast.participantEducation.BroadcastPopularTopicsActivity
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesBottomSheet
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesBottomSheetDelegate
import co.prisator.marcopolo.ui.screens.broadcast.request.BroadcastRequestActivity
import co.prisator.marcopolo.ui.screens.chatInfo.ConversationUserInfoActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationStateMachine.Event
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.ConversationTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastDemoBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleControllerDelegate
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedDirectBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedIndirectBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedIndirectBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.SpecializedMessageData
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.deletedAccountConversation
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountView
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.VoiceItem
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloController
import co.prisator.marcopolo.ui.screens.conversation.reactions.CustomReactionUtils
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsConversationState
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadToolbarLocation
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.DefaultScratchpadViewResourceProvider
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyController
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoActivity
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoActivityV3
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderHintOverlayView
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressViewListener
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.ui.widgets.enthusiast.update
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.PauseableTimer
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.TestBotConversation
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.bindLeftDrawable
import co.prisator.marcopolo.utils.bindTextColor
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.daysAgo
import co.prisator.marcopolo.utils.generateHaptic
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.hideToolbar
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import co.prisator.marcopolo.utils.isVideo
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setToolbarButtonVisibility
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import co.prisator.marcopolo.utils.showToolbar
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import co.prisator.marcopolo.utils.submitPermissionAnalytics
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.recorder.RecordingSession
import co.prisator.monetization.domain.SubscriptionPlanType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Conversation screen host that wires the player, recorder, scratchpad, header and photo editor
 * together. PermissionsDispatcher generates the permission-request helpers for this class from
 * this annotation.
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
     * Callbacks for the screen that hosts this fragment. The fragment only forwards storyline,
     * recorder and note events through these methods and does nothing more with them. `_listener`
     * is read with `?.`, so when no listener is attached each event is dropped without an error.
     */
    interface OnConversationInteractionListener {
        /**
         * Called by onStorylineSelectConversation with the conversation the user picked in the
         * storyline and the context it was opened from; the fragment itself does not switch
         * conversations.
         */
        fun onChangeConversation(
            conversation: Conversation,
            openContext: ConversationOpenContext,
        )

        /**
         * Called from onRecordingStopped only for broadcasts, and only when the recorder was
         * marked as recording the introductory message; the recorder's flag is cleared just before
         * this call.
         */
        fun onIntroMessageRecorded(conversation: Conversation)

        /**
         * Forwarded unchanged from the storyline's onConversationSecondClicked with the user xid
         * that was tapped.
         */
        fun onConversationSecondClicked(userXid: String)

        /**
         * Forwarded from onNoteSecondsLinkClicked when a seconds link inside a note is tapped,
         * with the id of the note's sender.
         */
        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    /**
     * Configuration starts at NONE; NONE means no mode is active.
     *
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
        /**
         * Set by didShow while the welcome video dialog is up. isPlaying counts WELCOME as
         * playing, and shouldAllowInitialAutoplay returns false for it, so pending autoplay
         * targets are not consumed while the dialog shows.
         */
        WELCOME,
        /**
         * Viewing/minimized preview state
         */
        PREVIEW, // video preview mode

        /**
         * Camera preview state
         */
        PRERECORD,

        /**
         * While actively recording a marco
         */
        RECORDING, // recording mode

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

        // no modes active
        NONE,
    }

    /**
     * Guards enterConversation and exitConversation so that each one runs only once per
     * transition; a second call in the same state returns at its first line.
     */
    enum class EnterExitState {
        ENTERED,
        EXITED,
    }

    companion object {
        private const val MARK_OLDER_AS_VIEWED_NOTIFY_SERVER_LIMIT = 10L
        /**
         * Wait between stopRecording returning the screen to preview and the congrats onboarding
         * check that it posts to the main thread.
         */
        private val RECORD_DONE_DELAY: Duration = Duration.ofSeconds(1)
        /**
         * How long after the last storyline drag the autoscroll reset callback runs;
         * restartCountdownForAutoscrollReset removes the pending callback and posts it again with
         * this delay, so each new drag pushes the reset back.
         */
        private val RESET_AUTOSCROLL_COUNTDOWN: Duration = Duration.ofSeconds(10)
        /**
         * Delay after a record-reaction click before the video reactions onboarding view is set to
         * GONE, provided the fragment is still visible then.
         */
        private val ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY: Duration = Duration.ofSeconds(1)
    }

    /**
     * Returned by onBackPressed when the press is handled or background audio plays, and reset to
     * HOME on every back press, so a value from setOnBackConfiguration affects only the next
     * press.
     */
    private var _onBackConfiguration: RootNavigationActivity.Configuration = RootNavigationActivity.Configuration.HOME

    /**
     * When true, a stopped playback asks the content share controller to play its pending message
     * instead of going back to preview. setContinueAutoPlay(false) also cancels the autoplay
     * controller's playback sequence.
     */
    private var _continueAutoplay = false

    /**
     * These are the pending autoplay targets. didShow consumes them only when initial autoplay is
     * allowed.
     */
    // if _messageToAutoPlay is not null then a new message/video should be played automatically
    private var _messageToAutoPlay: Message? = null

    /**
     * Reaction to play once its message is on screen. setReactionToAutoPlay sets it together with
     * `_messageFromReactionToAutoPlay`, and both are cleared after playReaction runs, either at
     * once or later in onPlaybackReadyToDisplay.
     */
    private var _reactionToAutoPlay: Reaction? = null

    /**
     * True from onPlaybackSequenceWillFinish until the end of onPlaybackSequenceDidFinish. While
     * it is set, canRecordVideoReaction returns false. onMessageToPlay and onPlaybackStarted put
     * it back to false when a new message begins.
     */
    private var _autoplayFinishing = false

    /**
     * Message that owns `_reactionToAutoPlay`. playMessage compares against it by identity and,
     * when it matches and initial autoplay is allowed, preloads that message paused instead of
     * playing it.
     */
    private var _messageFromReactionToAutoPlay: Message? = null

    /**
     * Video response held back by showBroadcastInteraction while the user is playing, recording or
     * on a different conversation. didShow shows the owner sheet for it and clears it;
     * exitConversation drops it.
     */
    private var _videoResponseToAutoPlay: VideoResponse? = null

    /**
     * Background audio switch. backgroundPlaybackInProgress is this flag combined with isPlaying,
     * and when that is true the fragment skips preview resets, conversation exit and autoplay
     * leave on hide or destroy.
     */
    override var backgroundAudioPlaybackEnabled = false

    /**
     * Told when a recording starts and finishes in test bot conversations; stays null outside that
     * flow, and the calls are made with `?.`.
     */
    private var _testBotConversation: TestBotConversation? = null
    /**
     * Created and bound in onCreateView, unbound in onDestroyView. Its onConnected passes the
     * service's autoplay controller and video player to onBackgroundAudioServiceConnected and then
     * installs the service delegate.
     */
    private var _backgroundAudioServiceConnection: BackgroundAudioService.Connection? = null
    /**
     * The current visual configuration of this fragment. It starts as NONE and is set by didShow to
     * WELCOME or BROADCAST_INVITED when those screens appear.
     */
    val configuration = Property(Configuration.NONE)
    /**
     * True while the playing message reports itself live. It is refreshed from the message's
     * update observable in startPlayback and reset to false in onPlaybackStopped. A live message
     * keeps the players in their original position.
     */
    val playingLive = Property(false)
    /**
     * Members currently present, filtered for broadcasts by the presence delegate. Its size goes
     * to the recorder start and to note attachments, and the view model gets the count through the
     * binding in onCreateView. didHide resets it to an empty list.
     */
    private val presentMembers = Property<ArrayList<User>>(ArrayList())
    /**
     * Set in didShow when any user of the conversation is blocked, and shared with the header
     * controller; cleared after an unblock from the record dialog succeeds.
     */
    private val _userBlocked = Property(false)

    /**
     * Created once when the fragment is constructed, so this instance keeps that result for its
     * whole life.
     */
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * The conversation on screen. It is null before setConversation and after clearConversation,
     * and many methods dereference it with `!!`, so those methods must only run while a
     * conversation is set.
     */
    private var _conversation: Conversation? = null
    /**
     * Handle of the binding on the conversation's delete observable. didShow unbinds the previous
     * handle and binds again; didHide unbinds it.
     */
    private var _conversationDeleteBinding: Any? = null
    /**
     * Handle returned by bindSubsequent on `_messageToPlay` in didShow and unbound in didHide, so
     * a change to the message starts playback only while the fragment is shown.
     */
    private var _messageToPlayBinding: Any? = null
    /**
     * Handle of the binding on the playing message's update observable. startPlayback replaces it,
     * and every stop path (video, note, seconds reply) unbinds it.
     */
    private var _playingMessageBinding: Any? = null

    /**
     * Whether the current photo polo was handed in from outside the app; startRecording reports it
     * as "outOfApp" or "inApp" when the photo polo starts.
     */
    private var _outOfAppPhotoPolo = false
    /**
     * Doodle state captured in startRecording before recording begins, and reported with
     * recordDone in onRecordingStopped.
     */
    private var _preDoodleUsed = false
    /**
     * Caption state captured in startRecording before recording begins, and reported with
     * recordDone in onRecordingStopped.
     */
    private var _preTextUsed = false
    /**
     * Set when an attachment is requested during playback. onPlaybackStopped then opens the
     * attachment flow once and clears it; willShow also clears it so a stale request does not
     * carry over.
     */
    private var _storylineAddAttachmentPending = false

    /**
     * Kept only so that didHide can dismiss a welcome dialog that is still open.
     */
    private var _welcomeDialog: WelcomeVideoPlayerDialog? = null
    /**
     * Exists only while the cameraDebugStats flag is on and the fragment is shown; it refreshes
     * the debug text every second and didHide cancels it and sets it back to null.
     */
    private var _cameraDebugRefreshTimer: PlatformTimer? = null

    // view
    private lateinit var _view: ConversationFragmentView
    /**
     * Created fresh in each onCreateView; the storyline is handed to the player before either one
     * is passed to the view.
     */
    private lateinit var _player: MessagePlayerFragment
    private lateinit var _storyline: StorylineFragment

    /**
     * True from the moment the view is built until onDestroyView. The detailed scrubber update and
     * onScratchpadNotesUpdated check it so they do not touch a view that does not exist.
     */
    private var _viewCreated = false

    /**
     * The enter/exit state of the ConversationFragment. Starts EXITED so the first
     * enterConversation call is not skipped.
     */
    private var enterExitState: EnterExitState = EnterExitState.EXITED
    /**
     * Snapshot of backgroundPlaybackInProgress taken in willShow. When true, didShow does not
     * enter the autoplay, presence or broadcast sessions and only refreshes the storyline and the
     * paused frame. didShow sets it back to false at its end.
     */
    private var _backgroundAudioEngagedBeforeDidShowCalled = false

    /**
     * Main-looper handler, set together with the callback below in didShow. Both are null before
     * the first show, and the start and cancel helpers return early in that case.
     */
    private var _resetAutoscrollCountdown: Handler? = null
    private var _resetAutoscrollCountdownCallback: Runnable? = null
    /**
     * Stops didShow from adding the two storyline scroll listeners again on every show.
     * onDestroyView resets it because the storyline's view is created again with the next view.
     */
    private var _storylineScrollListenersAdded = false
    /**
     * Stores the audio router's delegate while the conversation is exited: exitConversation saves
     * and detaches it, enterConversation puts it back when one was saved.
     */
    private var _audioRouterDelegate: PrivacyModeAudioRouter.PrivacyModeAudioRouterDelegate? = null

    // controllers and recorder
    private lateinit var _recorder: RecorderFragment
    private lateinit var _conversationHeaderController: ConversationHeaderController
    private lateinit var _secondsReplyController: SecondsReplyController
    /**
     * Pending storage permission request saved by the rationale callback. The hint button proceeds
     * with it, or opens the app settings when it is null, as it is after never-ask-again or after
     * didHide.
     */
    private var _photoPoloPermissionRequest: PermissionRequest? = null
    private lateinit var _photoEditor: PhotoOverlayEditor
    private lateinit var _stateMachine: ConversationStateMachine
    /**
     * Recreated in every willShow and handed to the storyline and the progress view; it can be
     * null before the first show, so callers use `?.`.
     */
    var contentShareController: ContentShareController? = null
    private lateinit var _videoReactionController: VideoReactionController
    lateinit var photoPoloController: PhotoPoloController
        private set
    /**
     * Built in willShow for the current activity; onDialogPositive dereferences it with `!!`, so
     * that call must come after a show.
     */
    private var _followUpController: ConversationFollowupController? = null
    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider
    /**
     * Set only while the invite editor is active, that is from enterConversation choosing it until
     * exitConversation clears it.
     */
    private var _inviteEditorController: InviteEditorController? = null
    /**
     * Created in onCreateView and set to null in onDestroyView after leaving the session; callers
     * use `?.` or check for null first.
     */
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    /**
     * Created in onCreateView with the view's idle screen; callers check it for null before using
     * it with `!!`.
     */
    private var _broadcastIdleController: BroadcastIdleController? = null
    private var _presenceControllerIntf: PresenceControllerIntf? = null
    lateinit var reactionsController: ReactionsController
        private set
    private val appFeature: AppFeatureManager by lazy { AppFeatureManager }
    /**
     * Built through the app component. It is only configured and given a conversation when the
     * deletedAccountsConversationAndroid flag is on.
     */
    private val deletedAccountViewModel: DeletedAccountViewModel by viewModels {
        viewModelFactory { initializer { requireAppComponent().deletedAccountViewModel } }
    }
    private lateinit var _contextRepository: ResourceProvider

    /**
     * Delegate for the [AutoplayControllerIntf]. Must be assigned before
     * onBackgroundAudioServiceConnected runs, which reads it.
     */
    private lateinit var _autoplayControllerDelegate: AutoplayControllerDelegateIntf

    /** Controller for auto-playing messages */
    var autoplayController: AutoplayControllerIntf? = null
        private set

    /**
     * Built in onCreate, so it already exists when onCreateView, setConversation and willShow use
     * it.
     */
    lateinit var conversationController: ConversationController
        private set

    private val migrationConversationRepository by lazy { requireAppComponent().migrationConversationRepository }

    private lateinit var _onboardingManager: OnboardingManager

    /**
     * lateinit: setUiMode must run before anything reads uiMode, or the read throws.
     */
    private lateinit var _currentUiMode: UiMode

    /**
     * Created in onCreateView before the header controller and the view, which both take it as a
     * parameter.
     */
    private lateinit var _audioRouter: PrivacyModeAudioRouter

    /**
     * The factory receives this fragment, so the view model is scoped to the fragment.
     */
    private val _viewModel: ConversationViewModel by viewModels { ConversationViewModelFactory(this) }
    private val dormantStorylineViewModel: DormantStorylineViewModel by viewModels { DormantStorylineViewModelFactory(this) }
    /**
     * Lazy, so the activity is only needed when the first rating action arrives from the view
     * model.
     */
    val appReviewManager by lazy { requireAppComponent().createAppReviewManager(requireActivity()) }

    /**
     * Starts null, and the observer in onViewCreated ignores null, so playback position is only
     * recomputed once a real message is set. updatePlaybackPosition treats null as neither a note
     * nor a photo.
     */
    private val _messageToPlay = Property<Message?>(null)

    /**
     * The scratchpad view model gets this fragment as its delegate, which makes
     * onScratchpadNotesUpdated the way it pushes text back to the view.
     */
    private val _scratchpadViewModel: ScratchpadViewModel by viewModels {
        viewModelFactory { initializer { ScratchpadViewModel(
            this@ConversationFragment,
            DefaultScratchpadViewResourceProvider(requireContext()),
            _resourceProvider = ResourceProvider(requireContext())
        ) } }
    }

    private val _broadcastInteractionDrawerViewModel: BroadcastInteractionDrawerViewModel by viewModels {
        BroadcastInteractionDrawerViewModelFactory(this)
    }

    /**
     * The coordinator is built with this shared tracker, and configureDeletedAccountView reads a
     * scoped view of the same tracker to learn whether a given tooltip has ever been shown.
     */
    private val _tooltipTracker = TooltipDidAppearTracker.instance()
    private val _tooltipCoordinator = PlaybackScreenTooltipCoordinator(_tooltipTracker = _tooltipTracker)
    private val _takeoverCoordinator = ConversationTakeoverCoordinator()

    /**
     * Called once the player has buffered a message. It applies the one-time forced start position
     * from the open context, then chooses the resume configuration from the message's type. Hidden
     * or paused fragments ignore the callback.
     */
    override fun onPlaybackBuffered(message: Message?, video: Video?) {
        PlatformUtils.AssertMainThread()
        if (isHiddenOrPaused) {
            return
        }

        // If a force start at is set, start it at the requested position.
        if (AppFeatureManager.isPlaybackForceStartAtEnabled) {
            // Get the force start at duration.
            val forceStartAt = _viewModel.forceStartAt

            // If the force start at duration exists.
            forceStartAt?.let { startAt ->
                log.info("Force starting at: ${startAt.seconds}")

                // If the force start at duration is not set to 0.
                if (!startAt.isZero) {
                    // Seek to the desired position and clear the force start at duration.
                    _player.player.setPosition(startAt)
                    // Cleared after seeking so a later buffer in the same session does not seek
                    // again. A zero duration is left in place and simply skipped on each buffer.
                    _viewModel.forceStartAt = null
                }
            }
        }

        // Falls back to the player's current message when the callback gives none. With null,
        // setResumeConfiguration skips both seconds reply branches.
        val storylineItem = message ?: _player.message.get()
        setResumeConfiguration(storylineItem)
    }

    /**
     * Runs after onCreateView has returned `_view`, so the view, the child fragments and the view
     * models all exist. It hooks player parent actions and three flows, each of which ends in
     * updatePlaybackPosition.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clip the recorder/player view to its own bounds once it's laid out
        _view.recorderPlayerView?.doOnLayout { playerView ->
            playerView.clipBounds = Rect(0, 0, playerView.width, playerView.height)
        }

        // Transcript control clicks are turned into skip, pause or play by
        // handleTranscriptControlClick; a resume request goes straight to onResumePlayback.
        consume(playerFragment.viewModel.parentAction) { action ->
            when (action) {
                is VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick -> handleTranscriptControlClick(action)
                is VideoPoloPlayerFragmentViewModel.ParentAction.ResumePlayback -> onResumePlayback()
            }
        }

        // Players are repositioned without animation whenever the playback sequence starts or
        // stops.
        observe(_viewModel.isPlaybackSequenceActive) { isActive ->
            updatePlaybackPosition(animate = false)

            // When the sequence ends, the follow-along discovery tooltip is removed so it does not
            // stay over an idle screen.
            if (!isActive) {
                _tooltipCoordinator.removeFollowAlongDiscoveryTooltip()
            }
        }

        // Full transcript mode can first install a full-width transcript tooltip, then moves the
        // players with animation, and then switches the scratchpad background to match the mode.
        observe(_viewModel.isFullTranscriptModeOn) { isFullScreen ->
            if (isFullScreen) {
                installTooltipsIfNeeded(PlaybackScreenContextSource.ShowFullWidthTranscript)
            }

            updatePlaybackPosition(animate = true)

            if (isFullScreen) {
                _view.scratchpadViewBinding.scratchpadBg.setBackgroundResource(R.color.grey_not_found_on_design_system)
            } else {
                _view.scratchpadViewBinding.scratchpadBg.setBackgroundResource(R.drawable.bg_scratchpad)
            }
        }

        observe(_messageToPlay.asFlow()) { message ->
            if (message != null) {
                updatePlaybackPosition(animate = false)
            }
        }
    }

    /**
     * Creates the bottom sheet behaviour on the first call and caches it on the view, so the tip
     * click listener is installed only once. Every call then shows the collapse button, underlines
     * the first tip and expands the sheet.
     */
    private fun showBroadcastTipsBottomSheet() {
        if (_view.broadcastTipsBottomSheetBehavior == null) {
            _view.broadcastTipsBottomSheetBehavior = BottomSheetBehavior.from(_view.broadcastBottomSheetTipsContainer)
            _view.broadcastTipsBottomSheetBehavior?.skipCollapsed = true
            _view.broadcastTipsBottomSheetBehavior?.isHideable = true
            _view.broadcastBottomSheetTipsView.tipText1.setOnClickListener {
                // A tap on the first tip does nothing unless the configuration is POST_POLO_RECORD.
                when (_broadcastInteractionDrawerViewModel.tipsConfiguration.value) {
                    // Only after a polo recording does the first tip act: it hides the sheet and
                    // opens the invite viewers screen with the drawer-tip sources for analytics.
                    BroadcastInteractionDrawerViewModel.TipsConfiguration.POST_POLO_RECORD -> {
                        _view.hideBroadcastTipsBottomSheet()
                        didRequestInviteBroadcastViewers(
                                InviteSource.BROADCAST_BOTTOM_DRAWER_TIP,
                                SenderSourceOfInteraction.BROADCAST_BOTTOM_DRAWER_TIP,
                                BroadcastAnalytics.AddViewersSource.DRAWER_TIPS
                        )
                    }
                    else -> Unit
                }
            }
        }

        _view.broadcastBottomSheetTipsView.collapseButton.visibility = View.VISIBLE

        _view.broadcastBottomSheetTipsView.tipText1.emphasizedShouldUnderline = true

        // The behaviour is always set by the block above, so this expands the sheet on every call.
        _view.broadcastTipsBottomSheetBehavior?.let {
            _view.broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // A tap anywhere on the sheet's root hides it.
        _view.broadcastBottomSheetTipsView.root.setOnClickListener { _view.hideBroadcastTipsBottomSheet() }
    }

    /**
     * Builds the child fragments, controllers and view and wires every listener, then returns the
     * view. Order matters: the header controller needs `_audioRouter` and `_player`, the view
     * needs the header controller, and every controller that takes a `_view` member is built after
     * the view. `_viewCreated` becomes true right after the view is built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _contextRepository = ResourceProvider(requireContext())

        // The recorder allows camera flipping and is not a welcome recording; this fragment
        // becomes its interaction listener.
        _recorder = RecorderFragment.newInstance(RecorderFragment.FlipEnabled.TRUE, RecorderFragment.WelcomeRecording.FALSE)
        _recorder.setInteractionListener(this)
        _player = MessagePlayerFragment.newInstance()
        _storyline = StorylineFragment()
        // The player keeps a reference to the storyline; this is done before both are passed to
        // the view.
        _player.setStorylineFragment(_storyline)

        // Pushes every configuration change to the view model.
        viewObservable.bind(configuration) {
            _viewModel.updateConfiguration(it)
        }
        // The view model only receives the member count, not the members.
        viewObservable.bind(presentMembers) { members ->
            _viewModel.updatePresentMembersCount(members.count())
        }

        // Answers the autoplay controller's questions from this fragment's state and receives its
        // callbacks. It is assigned here, before the background audio service is bound, because
        // the connection callback hands it to the controller.
        _autoplayControllerDelegate = object : AutoplayControllerDelegateIntf {
            // Maps the fragment's configuration onto the three autoplay configurations. Welcome,
            // playing, paused and invited screens read as PLAYING, camera screens as RECORDING,
            // the remaining screens as IDLE. Example: SECONDS_REPLY_PAUSED gives PLAYING,
            // PHOTO_POLO_PREVIEW gives RECORDING, INVITE_EDITOR gives IDLE.
            override fun getConfiguration(): ConversationConfig =
                when (this@ConversationFragment.configuration.get()) {

                    Configuration.WELCOME,
                    Configuration.PLAYING,
                    Configuration.PHOTO_POLO_PLAYING,
                    Configuration.SECONDS_REPLY_PAUSED,
                    Configuration.SECONDS_REPLY_PLAYING,
                    Configuration.CARD_REPLY_PLAYING,
                    Configuration.CARD_REPLY_PAUSED,
                    Configuration.NOTE_PLAYING,
                    Configuration.BROADCAST_INVITED,
                    Configuration.PAUSED,
                    Configuration.PHOTO_POLO_PAUSED -> ConversationConfig.PLAYING

                    Configuration.PRERECORD,
                    Configuration.RECORDING,
                    Configuration.NOTE_CREATION,
                    Configuration.PHOTO_POLO_PREVIEW -> ConversationConfig.RECORDING

                    // The broadcast idle screen counts as RECORDING only while its controller is
                    // recording, and as IDLE otherwise.
                    Configuration.BROADCAST_IDLE -> if (_broadcastIdleController?.recording == true) {
                        ConversationConfig.RECORDING
                    } else {
                        ConversationConfig.IDLE
                    }

                    Configuration.NONE,
                    Configuration.INVITE_EDITOR,
                    Configuration.PREVIEW -> ConversationConfig.IDLE
                }

            // Builds a loader over the conversation's earliest unviewed messages. A detached
            // fragment is only logged here; requireActivity then throws, and a null conversation
            // throws at the `!!`.
            override fun fetchUnreadInConversation(
                conversationIntf: ConversationIntf?,
                intf: LoaderDelegateIntf?
            ): MessageLoaderIntf? {
                val conversation = conversationIntf as Conversation?
                if (activity == null) {
                    log.warn(
                        "Called `fetchUnreadInConversation` while detached: "
                                + "config=${this@ConversationFragment.configuration.get()} "
                                + "isVisible=$isVisible "
                                + "isHidden=$isHidden "
                                + "isAdded=$isAdded "
                                + "isDetached=$isDetached "
                                + "cid=${conversation?.xid}"
                    )
                }
                val loader = Message.Loader(requireActivity(), intf)
                loader.setQuery(conversation!!.earliestUnviewedMessagePreparedQuery)
                return loader
            }

            // Every message chosen by autoplay goes through triggerPlaybackStart. The method
            // returns true for any input; a null message is ignored apart from resetting
            // `_autoplayFinishing`.
            override fun onMessageToPlay(messageIntf: MessageIntf?): Boolean {
                _autoplayFinishing = false
                val message = messageIntf as Message?
                if (message != null) {
                    this@ConversationFragment.log.info(
                        "Video autoplay video=${message.videoXID} message=${message.xid} conversation=${message.conversationXID} " +
                                "creator=${message.creatorXID} created_at=${message.createdAt.epochSecond}"
                    )

                    // Play a notification vibration on the "preview" page when the message has text
                    if (this@ConversationFragment.configuration.get() == Configuration.PREVIEW && message.text != null) {
                        // The vibration runs only in PREVIEW and only for messages that carry
                        // text; the repeat index of -1 plays the pattern once without repeating.
                        val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        v.vibrate(
                            NotificationBuilder.VIBRATION_DURATION_PATTERN_MS,
                            -1
                        )
                    }

                    triggerPlaybackStart(message)
                }
                return true
            }

            // Runs just before the sequence ends: the camera is marked as required again,
            // onboarding hides, and `_autoplayFinishing` blocks new video reactions until the
            // finish callback clears it.
            override fun onPlaybackSequenceWillFinish() {
                _autoplayFinishing = true
                CameraManager.getInstance().setCameraRequired(true)
                _onboardingManager.hide()
            }

            // Records whether the screen was in a playing state before clearing `_messageToPlay`,
            // because the onboarding prompt and the broadcast sheet further down depend on that.
            override fun onPlaybackSequenceDidFinish() {
                val playedMessage =
                    getConfiguration() == ConversationConfig.PLAYING
                // While the fragment is shown, clearing the property makes the didShow binding
                // call setPreviewConfiguration.
                _messageToPlay.set(null)

                // Stops the audio routing that playMessage started for video playback.
                _audioRouter.stopRouting()

                // Reset the fast forward playback speed once the playback sequence completes.
                _player.fastForward(false)

                // After playback ends, mark the storyline playback as stopped.
                _storyline.playbackState.set(VideoPlaybackState.STOPPED)

                // Tells the background audio service that no message is playing any more.
                _backgroundAudioServiceConnection?.service?.updatePlayingMessageDeprecated(null)

                when {
                    // Background audio still running in PLAYING at this point means the sequence
                    // ended while backgrounded: the conversation is exited, preview is forced, the
                    // user is sent home and the presence session is left.
                    backgroundPlaybackInProgress() &&
                            this@ConversationFragment.configuration.get() == Configuration.PLAYING -> {
                        exitConversation()
                        setPreviewConfiguration(true)
                        returnToHomeFragment()
                        _presenceControllerIntf?.leaveConversation()
                    }

                    else -> {
                        // nothing to do here
                    }
                }

                // Only after a real playback: the slider goes back to Video and, for a first-time
                // user, a reply prompt appears above the record button.
                if (playedMessage) {
                    _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
                    if (shouldShowOnboarding()) {
                        val title = getString(R.string.conversation_record_prompt_reply_title)
                        // Groups use the full title; a one-to-one conversation uses the other
                        // user's first name, which requires otherUser to be non-null.
                        val person =
                            if (_conversation!!.isGroup) _conversation!!.buildFullTitle() else _conversation!!.otherUser!!.firstName
                        val message = getString(R.string.conversation_record_prompt_reply_message, person)
                        _onboardingManager.show(
                            OnboardingManager.Location.ABOVE_RECORD, title, message,
                            OnboardingManager.AutoHide.TRUE
                        )
                    }

                    // Still true here only when onPlaybackSequenceWillFinish ran first. Broadcast
                    // viewers outside a demo sharecast then get the private message recorder
                    // sheet.
                    if (_autoplayFinishing) {
                        val conversation = conversation
                        if (conversation != null && conversation.isBroadcast) {
                            val currentUserBroadcastViewer = conversation
                            if (currentUserBroadcastViewer != null && currentUserBroadcastViewer.isCurrentUserBroadcastViewer) {
                                val demoSharecastXid = conversation
                                if (demoSharecastXid != null && !demoSharecastXid.isDemoSharecast) {
                                    showBroadcastPrivateMessageRecorderBottomSheet()
                                }
                            }
                        }
                    }
                }
                // Reset so the next sequence starts with the flag cleared.
                _autoplayFinishing = false

                // The idle screen and the storyline marker follow the newest message. Marking the
                // sequence inactive then moves the players back through the observer in
                // onViewCreated.
                updateLatestMessageForBroadcast(_storyline.latestMessage)
                _viewModel.setPlaybackSequenceActive(false)
            }
        }

        _audioRouter = PrivacyModeAudioRouter(requireContext())
        val header = ConversationHeaderControllerRepository(requireContext())
        // The header controller gets shared observables (player and conversation configuration,
        // present members, playingLive, userBlocked) and follows them itself, plus the feature
        // flag values read once here and a lambda that reports whether the fragment is hidden or
        // paused.
        _conversationHeaderController = ConversationHeaderController(
            _repository = header,
            activity = requireActivity(),
            viewModel = ConversationHeaderViewModel(),
            _observable = _viewObservable,
            audioRouteConfiguration = _audioRouter.audioRouteConfiguration,
            _playerConfiguration = _player.configuration,
            _conversationConfiguration = configuration,
            _presentMembers = presentMembers,
            playingLive = playingLive,
            userBlocked = _userBlocked,
            connectionStatus = ConnectionManager.instance.connectionStatusDeprecated,
            conversationDao = CommonDaoManager.getInstance().conversationDao,
            _planFeatures = _subscriptionPlanFeatures,
            storylineEmptyWithArchiveDeletedUserAndroidEnabled = FeatureManager.storylineEmptyWithArchiveDeletedUserAndroid.get(),
            plusButtonsNoOrangeAndroidEnabled = FeatureManager.claudeQWPlusButtonsNoOrangeAndroid.get(),
            removeRedBackButtonEnabled = FeatureManager.claudeQWRemoveRedBackButtonAndroid.get(),
            analyticTracker = requireAppComponent().analyticTracker,
            fragmentIsHiddenOrPausedDelegate = { isHiddenOrPaused }
        )
        // The view receives the child fragments, the audio router and the header controller and
        // lays them out.
        _view =
            ConversationFragmentView(
                requireContext(),
                this,
                _viewObservable,
                _recorder,
                _player,
                _storyline,
                _audioRouter,
                _conversationHeaderController
            )
        _viewCreated = true

        // The camera flip button and the reaction preview renderer live in the view, so they can
        // only be handed to the recorder after the view exists.
        _recorder.setCameraFlipButton(_view.recorderControlsView.cameraFlipButton)
        _recorder.setUploadableVideoPreviewRenderer(_view.videoReactionPreview.cameraPreviewRenderer)

        // The onboarding manager is built against the new view; the many show and hide calls in
        // this class all go through it.
        _onboardingManager = requireAppComponent().onboardingManager(requireContext(), _view)
        _player.setOnPlayerTouchedListener(this)
        _player.setPlayerTransitionsListener(this)
        _player.setProgressListener(_view.playbackProgress)
        // Progress updates move the detailed scrubber only when the plan enables it and the view
        // exists. Progress is multiplied by 100, so 0.25 becomes 25.
        _view.playbackProgress.listener = object :
            VideoPlaybackProgressViewListener {
            override fun onProgressUpdated(progress: Double) {
                when {
                    _subscriptionPlanFeatures.detailedScrubberEnabled && _viewCreated ->
                        _view.detailedVideoScrubber.update(
                            progress * 100,
                            _player.duration,
                            _view.playbackProgress.getScrubberThumbCenterX(),
                            _view.width,
                            _player.speedControlWidth
                        )
                }
            }
        }
        // wasPlayingOnTouch is captured when the finger goes down, so release only resumes
        // playback that was running at that moment.
        _view.playbackProgress.setScrubberListener(object : VideoPlaybackProgressView.ScrubberListener {
            var wasPlayingOnTouch: Boolean = false
            override fun onScrubberTouched() {
                wasPlayingOnTouch = configuration.get() == Configuration.PLAYING ||
                        configuration.get() == Configuration.NOTE_PLAYING ||
                        configuration.get() == Configuration.PHOTO_POLO_PLAYING ||
                        configuration.get() == Configuration.SECONDS_REPLY_PLAYING ||
                        configuration.get() == Configuration.CARD_REPLY_PLAYING
                // Without scrubbing or playback features, a touch only pauses through
                // onPausePlayback, which also changes the configuration. Otherwise the touch is
                // tracked in analytics, the player pauses directly with the configuration
                // unchanged, and the detailed scrubber appears if the plan has it.
                if (_subscriptionPlanFeatures.scrubberEnabled.not() &&
                    _subscriptionPlanFeatures.playbackFeaturesEnabled.not()) {
                    if (wasPlayingOnTouch) {
                        onPausePlayback()
                    }
                } else {
                    this@ConversationFragment.requireAppComponent().analyticTracker.track(
                        AnalyticSchema.Playback.VideoScrubber(AnalyticSchema.Properties.PlaybackLocation.CONVERSATION)
                    )
                    if (wasPlayingOnTouch) {
                        _player.pause()
                    }
                    if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                        _view.detailedVideoScrubber.root.visibility = View.VISIBLE
                    }
                }
            }

            // Seeks to a fraction of the duration, counts the scrub in analytics and moves the
            // detailed scrubber along with the thumb.
            override fun onScrubberProgressChanged(progress: Double) {
                _player.seekTo(progress)
                PlatformUtils.AssertNonnull(Analytics.instance)
                Analytics.instance!!.plus.onScrub()
                if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                    _view.detailedVideoScrubber.update(
                        progress * 100,
                        _player.duration,
                        _view.playbackProgress.getScrubberThumbCenterX(),
                        _view.width,
                            _player.speedControlWidth
                    )
                }
            }

            // Resuming and hiding the detailed scrubber both happen only when playback was running
            // at touch.
            override fun onScrubberReleased() {
                if (wasPlayingOnTouch) {
                    _player.resume()
                    if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                        _view.detailedVideoScrubber.root.visibility = View.GONE
                    }
                }
            }
        })
        _audioRouter.initializeRoutingMenu(_view)
        _view.audioRouteButton.setOnClickListener { _audioRouter.showRouteMenu() }
        setManagedChildFragments(_storyline, _recorder, _player)

        // Shows one-time alerts to users who logged in as new accounts: one per Bluetooth device
        // name, and one each for volume up and volume down on the speaker route. A preference key
        // is set right after each alert so it is not shown again.
        _audioRouter.delegate = object : PrivacyModeAudioRouter.PrivacyModeAudioRouterDelegate {
            override fun onNewAudioRoute(route: PlatformAudioOutput.Route) {
                PlatformUtils.AssertMainThread()
                PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())
                if (route.getDeviceType() === PlatformAudioOutput.Route.RouteType.BLUETOOTH && ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
                    val deviceName = route.name
                    val prefs = Preferences.getInstance()
                    // The key is the prefix plus the device name, so every distinct Bluetooth
                    // device gets its own alert once.
                    if (!prefs.getBoolean("HAS_CONNECTED_TO_BLUETOOTH_PREFIX_" + deviceName)) {
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(
                                R.string.bluetooth_title,
                                R.string.bluetooth_message
                            )
                        }
                        prefs.setBoolean(
                            "HAS_CONNECTED_TO_BLUETOOTH_PREFIX_" + deviceName,
                            true
                        )
                    }
                }
            }

            override fun onVolumeChange(increase: Boolean, route: PlatformAudioOutput.Route?) {
                PlatformUtils.AssertMainThread()
                PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())
                if (route != null && route.getDeviceType() === PlatformAudioOutput.Route.RouteType.SPEAKER && ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
                    val prefs = Preferences.getInstance()
                    // Volume up and volume down keep separate keys and separate analytics, so each
                    // direction gets its own alert.
                    if (increase && !prefs.getBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_UP")) {
                        ConversationAnalytics.instance.privacyModeAlert( true)
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(R.string.privacy_title_volume_up, R.string.privacy_message_volume_up)
                        }
                        prefs.setBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_UP", true)
                    } else if (!increase && !prefs.getBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_DOWN")) {
                        ConversationAnalytics.instance.privacyModeAlert( false)
                        activity?.let { ctx ->
                            ctx.showNoActionAlert(R.string.privacy_title_volume_down, R.string.privacy_message_volume_down)
                        }
                        prefs.setBoolean("HAS_DESCRIBED_PRIVACY_MODE_VOLUME_DOWN", true)
                    }
                }
            }
        }

        _view.recorderControlsView.config(object : RecorderControlsView.RecorderControlsListener {
            override fun onPaletteButtonClicked(button: View) {
                _view.togglePaletteView()
            }

            override fun onCameraFlipButtonClicked() {
                _recorder.flipCamera()
            }

            // Every slider change first records the new state, hides the media picker, leaves note
            // creation and closes the rich media picker if it is on, so the new mode starts from a
            // clean screen.
            override fun onFeatureSliderStateChange(state: VideoRecorderFeatureSliderState) {
                _viewModel.updateFeatureSliderState(state)
                photoPoloController.hideMediaPicker()
                if (configuration.get() == Configuration.NOTE_CREATION) {
                    contentShareController?.onBackPressed()
                }
                if (photoPoloController.isPhotoPoloModeToggledOn()) {
                    photoPoloController.toggleRichMediaPicker()
                }

                when (state) {
                    // Photo returns to preview unless a note, a card reply or the broadcast idle
                    // screen is on screen, and turns HD and audio-only off.
                    VideoRecorderFeatureSliderState.Photo -> {
                        if (!(configuration.get() == Configuration.NOTE_PLAYING
                                || configuration.get() == Configuration.BROADCAST_IDLE
                                || configuration.get() == Configuration.CARD_REPLY_PLAYING)
                        ) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    // Video follows the same preview rule as Photo and also turns HD and
                    // audio-only off.
                    VideoRecorderFeatureSliderState.Video -> {
                        if (!(configuration.get() == Configuration.NOTE_PLAYING
                                || configuration.get() == Configuration.BROADCAST_IDLE
                                || configuration.get() == Configuration.CARD_REPLY_PLAYING)
                        ) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    // Note opens the note recorder; when the plan forbids notes the screen falls
                    // back to preview right away.
                    VideoRecorderFeatureSliderState.Note -> {
                        showNoteRecorder()
                        // If the subscription disallows Notes, return to the preview configuration.
                        if (!_subscriptionPlanFeatures.notesEnabled) {
                            setPreviewConfiguration()
                        }

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(false)
                    }

                    // HD is switched on only when the plan allows HD recording.
                    VideoRecorderFeatureSliderState.VideoHD -> {
                        setPreviewConfiguration()

                        _recorder.enableAudioOnlyMode(false)
                        if (_subscriptionPlanFeatures.hdVideoRecordEnabled) {
                            _recorder.enableHDVideo(true)
                        }
                    }

                    // Audio-only follows the plan flag, so without that feature audio-only stays
                    // off.
                    VideoRecorderFeatureSliderState.AudioOnly -> {
                        setPreviewConfiguration()

                        _recorder.enableHDVideo(false)
                        _recorder.enableAudioOnlyMode(_subscriptionPlanFeatures.audioOnlyPolosEnabled)
                    }
                }

                // Only Video puts the palette into polo record mode; every other state uses
                // non-polo mode.
                when (state) {
                    VideoRecorderFeatureSliderState.Video -> _view.paletteView.paletteViewModel.poloRecordModeEnabled()
                    else -> _view.paletteView.paletteViewModel.nonPoloRecordModeEnabled()
                }
            }
        }, object : RecordButtonView.Listener {
            // Holding the record button shows a release-to-record hint that does not hide by
            // itself; onStopLongPress hides it.
            override fun onStartLongPress(button: View): Boolean {
                _onboardingManager.show(
                    OnboardingManager.Location.ABOVE_RECORD,
                    R.string.release_to_record_title, R.string.release_to_record_msg,
                    OnboardingManager.AutoHide.FALSE
                )
                ConversationAnalytics.instance.holdRecordOops()

                return true
            }

            override fun onStopLongPress(button: View): Boolean {
                _onboardingManager.hide()

                return true
            }

            // Recording starts only from PREVIEW or PHOTO_POLO_PREVIEW; startRecording checks the
            // same condition again.
            override fun onStart() {
                _onboardingManager.hide()
                if (configuration.get() == Configuration.PREVIEW
                    || configuration.get() == Configuration.PHOTO_POLO_PREVIEW) {
                    startRecording()
                }
            }

            // stopRecording returns at once unless the configuration is RECORDING.
            override fun onStop() {
                stopRecording()
            }
        })
        _view.homeButton.setOnClickListener { handleHomeButtonClick() }

        // The unread conversations view works as a home button unless the
        // claudeQWRemoveRedBackButtonAndroid flag is on.
        if (FeatureManager.claudeQWRemoveRedBackButtonAndroid.get().not()) {
            _view.unreadConversationsView.setOnClickListener {
                log.trace("Home button pressed")
                stopPlayer()
                returnToHomeFragment()
            }
        }

        configureTitleClickListener()
        // The close button tells the player's view model first, then stops the player.
        _view.playerCloseButton.setOnClickListener {
            log.trace("Close button pressed")
            _player.viewModel.onPlayerCloseButtonTapped()
            stopPlayer()
        }
        // Marks every unviewed event as viewed in the background, awaiting each update, and then
        // recounts unread messages and refreshes the aggregate notification.
        _view.groupNotificationDismissButton.setOnClickListener {
            log.trace("Group notification dismiss button pressed")
            _view.clearGroupNotification()

            _conversation?.run {
                queryUnviewedEvents().completeInBackground {
                    // Mark events as viewed
                    for (message in it) {
                        message.isViewed = true
                        message.update().await()
                    }

                    updateUnreadMessageCounts().await()

                    // Update aggregate notification state
                    MPApplication.getInstance().updateAggregateConversationNotification(this)
                }
            }
        }

        // Receives presence changes. Each present member is cast to User. Broadcast owners and
        // co-owners see everyone present; any other broadcast member only sees entries whose role
        // is owner or co-owner.
        val delegate = object : PresenceControllerDelegateIntf {
            override fun onMemberPresenceChanged(currentlyPresent: ArrayList<UserIntf>) {
                PlatformUtils.AssertMainThread()
                val members = ArrayList<User>()
                for (user in currentlyPresent!!) {
                    members.add(user as User)
                }
                val users = if (_conversation?.isBroadcast == true) {
                    if (conversation?.isCurrentUserBroadcastOwnerOrCoowner == true) {
                        members
                    } else {
                        ArrayList<User>().also { list ->
                            members.forEach { user ->
                                when (user.roleOfThisUserIn(conversation)) {
                                    ConversationUserRole.OWNER,
                                    ConversationUserRole.COOWNER -> list.add(user)
                                    else -> {
                                        // only keep users with owner or coowner role
                                    }
                                }
                            }
                        }
                    }
                } else {
                    members
                }
                presentMembers.set(users)

                // A non-empty member list force-hides the current tooltip.
                if (members.isNotEmpty()) _tooltipCoordinator.updateForceHide(true)
            }

            // Incoming emoticons are shown by the reactions controller; the message id and offset
            // are not used here.
            override fun onMemberSentEmoticon(
                userID: String,
                emoticon: String,
                messageID: String,
                messageOffset: Double
            ) {
                reactionsController.didReceiveReaction(userID, emoticon)
            }

            // Reports paused background audio only when the feature is on and the player is
            // PAUSED; the next method does the same for PLAYING.
            override fun isBackgroundAudioPaused(): Boolean {
                return this@ConversationFragment.backgroundAudioPlaybackEnabled
                        && this@ConversationFragment._player.currentPlaybackState == VideoPlaybackState.PAUSED
            }

            override fun isBackgroundAudioPlaying(): Boolean {
                return this@ConversationFragment.backgroundAudioPlaybackEnabled
                        && this@ConversationFragment._player.currentPlaybackState == VideoPlaybackState.PLAYING
            }
        }
        _videoReactionController = VideoReactionController(
            recorder = _recorder,
            preview = _view.videoReactionPreview,
            _conversationFragment = this
        )

        // The reactions controller draws into views from this screen. Emotes are reported to the
        // broadcast session only while a session exists and the current user is a viewer or
        // invitee.
        reactionsController = requireAppComponent().reactionsController(
            context = MPApplication.getInstance().baseContext,
            liveReactionsDisplayer = _view.reactionsDisplayer,
            videoReactionBackgroundOverlay = _view.videoReactionBackgroundOverlay,
            videoReactionCircularProgressBar = _view.circleProgressFrameLayout,
            videoReactionCheckmark = _view.videoReactionCheckmark,
            videoReactionOverlay = _view.videoReactionOverlay,
            onEmoteReported = { reaction ->
                if (_broadcastViewingSessionControllerIntf != null &&
                    _conversation?.isCurrentUserBroadcastViewerOrInvitee == true
                ) {
                    _broadcastViewingSessionControllerIntf!!.reportEmote(reaction)
                }
            },
            videoReactionHandler = object : ReactionsController.VideoReactionHandler {
                // No video reactions may start while the autoplay sequence is finishing.
                override fun canRecordVideoReaction(): Boolean = !_autoplayFinishing
                // The player's message is cast to Message and the current position is passed in
                // milliseconds.
                override fun prepareToRecordVideoReaction() {
                    log.debug("onPrepareToRecordVideoReaction")
                    _videoReactionController.prepareToRecord(
                        _player.message.get() as Message,
                        _player.position.toMillis()
                    )
                }

                override fun stopRecordingVideoReaction() {
                    log.debug("onStopRecordingVideoReaction")
                    _videoReactionController.stopRecording()
                }

                // After a reaction recording, playback resumes unless the screen is PAUSED, in
                // which case only the paused controls come back.
                override fun onRecordingVideoReactionStopped() {
                    log.debug("onRecordingVideoReactionStopped")
                    if (configuration.get() !== Configuration.PAUSED) {
                        _player.resume()
                        _storyline.videoPaused = false
                        _player.showPlayingControls()
                    } else {
                        _player.showPausedControls()
                    }
                }

                // Reacting pauses playback, stops any reaction playback and starts recording with
                // the controls hidden; startRecordingVideoReaction below runs the same steps
                // unconditionally.
                override fun onVideoReaction(reacting: Boolean) {
                    log.debug("onVideoReaction $reacting")
                    if (reacting) {
                        _player.pause()
                        _player.stopVideoReactionPlayback()
                        _storyline.videoPaused = true
                        _videoReactionController.startRecording()
                        _player.hideAllControls()
                    }
                }

                override fun startRecordingVideoReaction() {
                    log.debug("startRecordingVideoReaction")
                    _player.pause()
                    _player.stopVideoReactionPlayback()
                    _storyline.videoPaused = true
                    _videoReactionController.startRecording()
                    _player.hideAllControls()
                }

                // Shows the reaction onboarding and, after ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY,
                // sets its view to GONE if the fragment is still visible.
                override fun onRecordVideoReactionClick() {
                    _onboardingManager.show(
                        OnboardingManager.Location.VIDEO_REACTIONS,
                        getString(R.string.video_reaction_onboarding_message),
                        OnboardingManager.AutoHide.FALSE
                    )
                    PlatformUtils.runOnMain(
                        {
                            if (isVisible) {
                                _view.vidReactionsOnboardingView.visibility = View.GONE
                            }
                        },
                        ON_RECORD_CLICK_ONBOARDING_HIDE_DELAY
                    )
                }
            },
            reactionsConversationState = object : ReactionsConversationState {
                // Position in seconds from milliseconds: 2500 ms gives 2.5.
                override fun playPositionSec(): Double =
                    _player.position.toMillis().toDouble() / 1000

                override fun playingMessage(): Message = _player.message.get()

                override fun playerControlsEnabled(): Boolean = _player.controlsEnabled()
            }
        )

        reactionsController.customEmojiReactionListener = object :
            ReactionsController.CustomEmojiReactionListener {
            // Opening the custom emoji picker pauses only during PLAYING; closing it resumes
            // unless the screen is PAUSED.
            override fun didShowCustomEmojiPicker() {
                if (configuration.get() === Configuration.PLAYING) {
                    _player.pause()
                    _player.stopVideoReactionPlayback()
                    _storyline.videoPaused = true
                }
            }

            override fun didHideCustomEmojiPicker() {
                if (configuration.get() !== Configuration.PAUSED) {
                    _player.resume()
                    _storyline.videoPaused = false
                    _player.showPlayingControls()
                }
            }
        }

        _player.setReactionsHandler(reactionsController)
        _view.videoReactionPreview.previewReadyListener = object :
            VideoReactionPreview.OnVideoReactionPreviewListener {
            override fun onVideoReactionPreviewReady() {
                _videoReactionController.previewReady()
            }
        }

        // Presence and broadcast viewing session controllers are created once per view;
        // onDestroyView leaves both sessions and sets both fields to null.
        _presenceControllerIntf = PresenceControllerIntf.create(delegate)
        _broadcastViewingSessionControllerIntf = BroadcastViewingSessionControllerIntf.create()

        // The idle controller drives the broadcast idle view and answers its buttons through the
        // delegate below.
        _broadcastIdleController = BroadcastIdleController(
            _viewModelStoreOwner = this,
            _lifecycleOwner = viewLifecycleOwner,
            _view = _view.broadcastIdleView,
            _resourceProvider = ResourceProvider(context = requireContext()),
            _delegate = object : BroadcastIdleControllerDelegate {
                // Replay goes through the same path as tapping a message in the storyline; a null
                // message is ignored.
                override fun didRequestReplay(message: Message?) {
                    message?.let {
                        this@ConversationFragment.onStorylineResumePlayback(message)
                    }
                }

                override fun didRequestBroadcastCreate(referrer: SenderSourceOfInteraction) {
                    BroadcastAnalytics().onViewerCreateHomeTooltipTap(
                        referrer = referrer,
                        tipSource = BroadcastAnalytics.TipSource.CONVERSATION_END
                    )
                    handleDidRequestBroadcastCreate(referrer)
                }

                // Opens the request screen for this conversation with request code 57; nothing
                // happens without a conversation.
                override fun didRequestABroadcast() {
                    conversation?.let { conversation ->
                        startActivityForResult(
                            BroadcastRequestActivity.buildStartIntent(requireContext(), conversation.id),
                            57
                        )
                    }
                }

                override fun didRequestBroadcastInvite() {
                    didRequestInviteBroadcastViewers(
                        inviteSource = InviteSource.NONE,
                        senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK,
                        broadcastAnalyticsAddViewersSource = BroadcastAnalytics.AddViewersSource.END_OF_PLAYBACK
                    )
                }

                override fun didRequestPopularTopics() {
                    conversation?.let { conversation ->
                        startActivityForResult(
                            BroadcastPopularTopicsActivity.buildStartIntent(requireContext(),
                                conversation.xid
                            ),
                            0
                        )
                    }
                }

                override fun didRequestConnectReasons() {
                    conversation?.let { conversation ->
                        startActivityForResult(
                            BroadcastConnectReasonsActivity.buildStartIntent(requireContext(), conversation.id),
                            0
                        )
                    }
                }

                // Joins the demo broadcast. The joining progress shows only if the response takes
                // longer than 500 ms; the timer is cancelled when the response arrives. Success
                // shows the demo sheet, any other status logs the error and shows a retry toast.
                override fun didRequestInteractions() {
                    val activity = activity as BaseNotificationActionBarActivity?
                    val pauseableTimer = PauseableTimer()
                    pauseableTimer.schedule({
                        PlatformUtils.runOnMain(
                            Runnable {
                                activity?.let {
                                    it.showProgress(R.string.conversation_fragment_broadcast_joining)
                                }
                            })
                    }, Duration.ofMillis(500))

                    BroadcastAnalytics().onboardJoinDemo(
                        BroadcastAnalytics.PropertyScreen.BROADCAST_END_PARTICIPANT_INTERACTIONS,
                        SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK
                    )

                    Conversation.joinBroadcastDemo().completeOnMain { response ->
                        pauseableTimer.cancel()
                        activity?.hideProgress()

                        if (response.status == RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                            showJoinDemoBottomSheet()
                        } else {
                            log.error("Error joining the demo sharecast ${response.status.name}")
                            PlatformUtils.runOnMain(
                                Runnable {
                                    activity?.let {
                                        Toast(it).makeTextMultiLine(
                                            layoutInflater,
                                            getString(R.string.broadcast_join_demo_error),
                                            getString(R.string.error_please_try_again)
                                        ).show()
                                    }
                                }
                            )
                        }
                    }
                }
            },
            _userRepository = requireAppComponent().userRepositoryOrmlite
        )

        // Guide visibility is recomputed whenever the configuration, the storyline's emptiness or
        // the new-intro-polo flag changes.
        _viewObservable.bind(
            configuration.combine(
                _storyline.conversationEmpty,
                _viewModel.recordingNewIntroPolo
            )
        ) {
            PlatformUtils.AssertMainThread()
            _viewModel.updateGuideVisibility(
                conversation,
                it.value0,
                it.value1,
                it.value2
            )
        }

        // Seconds reply
        _secondsReplyController = SecondsReplyController(
            _playbackFragmentType = PlaybackFragmentType.Conversation(this),
            _secondsReplyPlayerView = _view.secondsReplyPlaybackView,
            _callback = object : SecondsReplyController.Callback {
                // Keeps the configuration and the storyline pause flag in step with the seconds
                // reply player.
                override fun onSecondsReplyPlaybackStarted(message: Message) {
                    configuration.set(Configuration.SECONDS_REPLY_PLAYING)
                    _storyline.playingMessage.set(message)
                    _storyline.videoPaused = false
                }

                // A stopped seconds reply drops the message binding, clears the storyline's
                // playing message and returns to preview (or broadcast idle).
                override fun onSecondsReplyPlaybackStopped(message: Message) {
                    _viewObservable.unbind(_playingMessageBinding)
                    _storyline.playingMessage.set(null)
                    setPreviewConfiguration()
                }

                // Pausing and resuming a seconds reply also pauses and resumes the main player.
                override fun onSecondsReplyPlaybackPaused() {
                    configuration.set(Configuration.SECONDS_REPLY_PAUSED)
                    _player.pause()
                    _storyline.videoPaused = true
                }

                override fun onSecondsReplyPlaybackResumed() {
                    configuration.set(Configuration.SECONDS_REPLY_PLAYING)
                    _player.resume()
                    _storyline.videoPaused = false
                }
            }
        )

        // The seconds reply view is reconfigured on every configuration change.
        _viewObservable.bind(configuration) { config ->
            _secondsReplyController.applyViewConfiguration(config)
        }

        // State machine states feed the storyline's playback state and the tooltip coordinator
        // through onStateChanged.
        _viewObservable.bind(_viewModel.state) { state ->
            onStateChanged(state)
        }

        _photoEditor = PhotoOverlayEditor(requireActivity().wrap())
        // The photo polo controller uses the photo editor and the photo views from this screen,
        // and calls back through the delegate below.
        photoPoloController = PhotoPoloController(
            _conversationFragment = this@ConversationFragment,
            _photoEditor = _photoEditor,
            _playerView = _view.photoPoloPlayer,
            _fullscreenPlayerView = _view.photoPoloFullscreenPause,
            _photoPoloClose = _view.photoPoloClose,
            _mediaPicker = _view.mediaPicker,
            analyticTracker = requireAppComponent().analyticTracker,
            _delegate = object : PhotoPoloController.Delegate {
                // True only in PHOTO_POLO_PREVIEW.
                override val isInPhotoPreviewConfiguration: Boolean
                    get() = this@ConversationFragment.configuration.get() === Configuration.PHOTO_POLO_PREVIEW

                // Runs the generated permission check, which calls selectFromGallery once storage
                // access is granted.
                override fun onDispatchCheckForWritePermissions() {
                    selectFromGalleryWithPermissionCheck()
                }

                override fun onPhotoPoloSet() {
                    configuration.set(Configuration.PHOTO_POLO_PREVIEW)
                }

                override fun onPhotoPoloCanceled() {
                    _onboardingManager.hide()
                    setPreviewConfiguration()
                }

                override fun onPhotoPoloPlaybackStarted() {
                    this@ConversationFragment.configuration.set(
                        Configuration.PHOTO_POLO_PLAYING
                    )
                }

                // Also goes through the generated permission check before savePhotoPolo runs.
                override fun onPhotoPoloSave(message: Message) {
                    savePhotoPoloWithPermissionCheck(message)
                }

                override fun onCameraChoicesDialog() {
                    showCameraChoicesDialog()
                }
            }
        )

        // initialize a keyboard height provider to update margin of scratchpad when keyboard shows
        _keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        // Keyboard height drives note creation, the invite editor and live text input, the
        // scratchpad view model and the scratchpad margin. A height of 0 or less means the
        // keyboard is hidden.
        _keyboardHeightProvider.keyboardHeightObserver = object : KeyboardHeightObserver {
            override fun onKeyboardHeightChanged(height: Int) {
                if (configuration.get() === Configuration.NOTE_CREATION &&
                    contentShareController != null
                ) {
                    contentShareController?.adjustForKeyboard(height)
                }
                adjustForKeyboard(height)

                if (height <= 0) {
                    this@ConversationFragment._scratchpadViewModel.onKeyboardHide()
                } else {
                    this@ConversationFragment._scratchpadViewModel.onKeyboardShow()
                }

                // while the notes text has focus, lift the scratchpad above the keyboard
                // instead of using the bottom margin
                val margin = if (_view.scratchpadViewBinding.scratchpadNotesText.hasFocus()) {
                    // With the notes field focused the margin is the keyboard height minus
                    // messages_height; for example a 900 px keyboard and a 200 px dimension give
                    // 700 px. Otherwise the fixed scratchpad margin is used.
                    height - resources.getDimensionPixelSize(R.dimen.messages_height)
                } else {
                    resources.getDimensionPixelSize(R.dimen.scratchpad_margin_bottom)
                }

                setScratchpadMarginBottom(margin)
            }
        }

        // The guide's background color and title size only follow the view model when the
        // storylineEmptyWithArchiveCopyAndroid flag is on.
        if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
            _viewObservable
                .bind(_viewModel.tooltipBoxBackgroundColorRes) { colorRes ->
                    _view.recordGuideRoot.setBackgroundColor(requireContext().getColor(colorRes))
                }

            _viewObservable.bind(_viewModel.tooltipBoxTitleFontSize) { fontSize ->
                _view.recordGuideTitleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fontSize.toFloat()
                )
            }
        }

        _viewObservable.bind(_viewModel.tooltipBoxTitle) { text ->
            _view.recordGuideTitleTextView.text = text
        }

        _viewObservable.bind(_viewModel.tooltipBoxSubtitle) { text ->
            _view.recordGuideMessageTextView.text = text

            // Under the same flag, a null subtitle hides the subtitle view.
            if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
                _view.recordGuideMessageTextView.visibility =
                    (if (text != null) View.VISIBLE else View.GONE)
            }
        }

        _storyline.setBackgroundAudioDelegate(this)

        // The service connection hands the autoplay controller and player to this fragment and
        // routes the service's transport controls to this screen's player.
        _backgroundAudioServiceConnection =
            object : BackgroundAudioService.Connection() {
                override fun onConnected(
                    autoplayController: AutoplayControllerIntf,
                    videoPlayer: VideoPlayerIntf
                ) {
                    onBackgroundAudioServiceConnected(autoplayController, videoPlayer)
                    _backgroundAudioServiceConnection?.service?.delegate =
                        object : BackgroundAudioService.Delegate {
                            // The service's transport controls are routed to this screen's player.
                            override fun lifecycleScope(): LifecycleCoroutineScope =
                                this@ConversationFragment.lifecycleScope

                            override fun resumePlayback() = _player.resume()

                            override fun pausePlayback() = _player.pause()

                            override fun stopPlayback() = _player.stop()

                            override fun rewind() = _player.rewind()

                            override fun skipForward() = _player.skipForward()

                            // pos is in milliseconds; the player seeks by fraction of the duration.
                            override fun seekTo(pos: Long) {
                                // Example: seeking to 30000 ms in a 120000 ms message asks the
                                // player for 0.25. A zero duration is skipped so no division by
                                // zero happens.
                                val duration = _player.duration.toMillis()
                                if (duration > 0) {
                                    _player.seekTo(pos.toDouble() / duration)
                                }
                            }

                            // Passes a newly playing message to the view model; null is ignored.
                            fun onBackgroundAudioServiceMessagePlayingChanged(message: Message?) {
                                if (message != null) {
                                    _viewModel.onPlaybackStarted(message)
                                }
                            }

                            // When the service reports STOPPED, the onboarding hides 250 ms later.
                            fun onBackgroundAudioServicePlaybackStateChanged(playbackState: Int) {
                                if (playbackState == PlaybackStateCompat.STATE_STOPPED) {
                                    PlatformUtils.runOnMain(
                                        { _onboardingManager.hide() },
                                        Duration.ofMillis(250)
                                    )
                                }
                            }
                        }
                }
            }
        // The player gets the connection before binding starts, so it has it when the service
        // connects.
        _player.setBackgroundAudioServiceConnection(_backgroundAudioServiceConnection)
        _backgroundAudioServiceConnection?.bind(requireContext())

        // A null date hides the label as INVISIBLE, which keeps its space in the layout.
        _scratchpadViewModel.dateText.observe(viewLifecycleOwner, Observer {
            it?.let {
                _view.scratchpadViewBinding.scratchpadDate.text = it
                _view.scratchpadViewBinding.scratchpadDate.visibility = View.VISIBLE
            } ?: kotlin.run {
                _view.scratchpadViewBinding.scratchpadDate.visibility = View.INVISIBLE
            }
        })

        // One flag sets enabled, focusable and focusable-in-touch-mode together.
        _scratchpadViewModel.allowEditing.observe(viewLifecycleOwner, Observer {
            _view.scratchpadViewBinding.scratchpadNotesText.isEnabled = it
            _view.scratchpadViewBinding.scratchpadNotesText.setFocusable(it)
            _view.scratchpadViewBinding.scratchpadNotesText.setFocusableInTouchMode(it)
        })

        // A null location is handled like NONE and hides the toolbar.
        _scratchpadViewModel.toolbarLocation.observe(viewLifecycleOwner, Observer { location ->
            when (location) {
                null,
                ScratchpadToolbarLocation.NONE -> {
                    _view.scratchpadViewBinding.hideToolbar()
                }
                ScratchpadToolbarLocation.SCRATCHPAD -> {
                    _view.scratchpadViewBinding.showToolbar()
                }
            }
        })

        _scratchpadViewModel.toolbarButtons.observe(
            viewLifecycleOwner,
            Observer { buttons ->
                buttons?.let {
                    _view.scratchpadViewBinding.setToolbarButtonVisibility(
                        buttonVisibilityMap = ScratchpadViewModel.makeVisibilityMapFrom(it)
                    )
                }
            }
        )

        _scratchpadViewModel.upsellText.bindEmphasized(
            textView = _view.scratchpadViewBinding.scratchpadUpsellText,
            lifecycleOwner = viewLifecycleOwner
        )

        // Every edit sends the whole text to the scratchpad view model.
        _view.scratchpadViewBinding.scratchpadNotesText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                _scratchpadViewModel.notesUpdated(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Plans without the scratchpad get the upsell height for the scratchpad root.
        if (!_subscriptionPlanFeatures.scratchpadEnabled) {
            layoutScratchpadForPlusUpsell()
        }

        configureScratchpadLayoutAnimations()
        _view.scratchpadViewBinding.scratchpadUpsellButton.text =
            _subscriptionPlanFeatures.getTryPlusButtonText(
                ResourceProvider(requireContext()),
                SubscriptionPlanType.DEFAULT
            )
        // With direct upsell on and no scratchpad, the offer overlay opens. Otherwise the button's
        // selected state decides: an unselected button opens the scratchpad, a selected one closes
        // it, and the controller and analytics are told which.
        _view.header.scratchpadButton.setOnClickListener { view ->
            requireAppComponent().analyticTracker.track(AnalyticSchema.ScratchpadIcon.Tap)
            if (FeatureManager.scratchpadDirectUpsellAndroid.get() &&
                !_subscriptionPlanFeatures.scratchpadEnabled
            ) {
                SubscriptionOfferManager.showAsOverlay(
                    requireContext(),
                    AnalyticSchema.Properties.SubPlusOfferReferrer.SCRATCHPAD
                )
            } else {
                val selected = view.isSelected
                setScratchpadVisible(!selected)

                if (!selected) {
                    conversationController.onUserOpenedScratchpad()
                } else {
                    conversationController.onUserClosedScratchpad()
                }

                Analytics.instance!!.plus.onScratchpadShow(!selected)
            }
        }

        _view.scratchpadViewBinding.scratchpadUpsellButton.setOnClickListener {
            SubscriptionOfferManager.showAsOverlay(
                requireContext(),
                AnalyticSchema.Properties.SubPlusOfferReferrer.SCRATCHPAD
            )
        }
        // The view model is told before the field is emptied; emptying the field then runs
        // afterTextChanged with an empty string.
        _view.scratchpadViewBinding.scratchpadClearAllButton.setOnClickListener {
            _scratchpadViewModel.onClearTapped()
            _view.scratchpadViewBinding.scratchpadNotesText.setText("")
        }
        // The text is restored from undoText before onUndoTapped runs, so the value shown is the
        // one held before the tap.
        _view.scratchpadViewBinding.scratchpadUndoButton.setOnClickListener {
            _view.scratchpadViewBinding.scratchpadNotesText.setText(
                _scratchpadViewModel.undoText
            )
            _scratchpadViewModel.onUndoTapped()
        }

        // Shares the notes through the system chooser as plain text.
        _view.scratchpadViewBinding.scratchpadShareButton.setOnClickListener {
            ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setText(_view.scratchpadViewBinding.scratchpadNotesText.text)
                .setChooserTitle("Marco Polo Scratchpad")
                .startChooser()
        }

        // Initial visibility of the upsell view and the notes field comes from the view model
        // once, here.
        _view.scratchpadViewBinding.scratchpadUpsellView.visibility = _scratchpadViewModel.getUpsellViewVisibility()
        _view.scratchpadViewBinding.scratchpadNotesText.visibility = _scratchpadViewModel.getNotesEditTextVisibility()

        _storyline.setDormantStorylineViewModel(dormantStorylineViewModel)

        // The dormant storyline overrides the empty conversation guide. The combined flow is
        // collected only for these side effects, so the collector is empty.
        observe(
            _viewModel.emptyConversationGuideVisibility.asFlow()
                .combine(dormantStorylineViewModel.isVisible) { emptyConversationGuideVisibility, isDormantStorylineVisible ->
                    if (isDormantStorylineVisible) {
                        _view.recordGuideView.visibility = View.GONE
                    } else {
                        _view.recordGuideView.visibility = emptyConversationGuideVisibility
                    }
                    if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
                        conversationController.refreshTooltips(requireContext())
                    }
                }
        ) {}

        // Hiding the storyline keeps its layout space (INVISIBLE) and makes its background
        // transparent.
        _viewModel.storylineVisible.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                _storyline.messagesList.visibility = View.VISIBLE
                _storyline.root.setBackgroundResource(R.color.black_primary)
            } else {
                _storyline.messagesList.visibility = View.INVISIBLE
                _storyline.root.setBackgroundResource(android.R.color.transparent)
            }
        }

        _viewModel.broadcastIntroMessageGuideVisibility.observe(viewLifecycleOwner) { visibility ->
            _view.broadcastIntroMessageGuideView.visibility = visibility
        }

        // Starts the create-broadcast flow, but only when the host activity is
        // RootNavigationActivity.
        _view.broadcastIdeaMarkerPrompt.setOnClickListener {
            BroadcastAnalytics().onViewerCreateHomeTooltipTap(
                    referrer = SenderSourceOfInteraction.NONE,
                    tipSource = BroadcastAnalytics.TipSource.REQUEST_SHARECAST_PLAYBACK
                )
                val homeActivity = activity as? RootNavigationActivity
                homeActivity?.let {
                    it.startCreateBroadcastFlow(
                        openContext = ConversationOpenContext(
                            sourceOfInteraction = SenderSourceOfInteraction.BROADCAST_CREATE,
                            source = AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
                        ),
                        configuration = BroadcastCreateConfiguration.GET_STARTED
                    )
                }
        }

        // Binds the drawer's peek texts, icon, text color, visibility flags, co-owner avatar and
        // tips to this view's lifecycle.
        _broadcastInteractionDrawerViewModel.let { viewModel ->
            viewModel.peekOwnerMessage
                .bind(
                    textView = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )

            viewModel.peekOwnerIcon
                .bindLeftDrawable(
                    textView = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.peekOwnerTextColor
                .bindTextColor(
                    textView = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.peekViewerMessage
                .bind(
                    textView = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageText,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )

            viewModel.showPeekView
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.root,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showPeekForViewer
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastViewerVisibilityGroup,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showPeekForOwner
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastActivityMessageText,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.coowner
                .bind(
                    userImageView = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageCoownerAvatar,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.showCoownerAvatar
                .bindVisible(
                    view = _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageCoownerAvatar,
                    lifecycleOwner = viewLifecycleOwner
                )

            viewModel.tipsTitle
                .bind(
                    textView = _view.broadcastBottomSheetTipsView.titleText,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )
            viewModel.tipOne
                .bind(
                    textView = _view.broadcastBottomSheetTipsView.tipText1,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )
            viewModel.tipTwo
                .bind(
                    textView = _view.broadcastBottomSheetTipsView.tipText2,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )
            viewModel.tipThree
                .bind(
                    textView = _view.broadcastBottomSheetTipsView.tipText3,
                    lifecycleOwner = viewLifecycleOwner,
                    disposeBag = null
                )
        }

        // The two sharecast idea markers follow view model flags for the idle and playback
        // prompts.
        _viewModel.sharecastIdleMarkerIsVisible
            .bindVisible(
                view = _view.broadcastIdeaIdleMarkerPrompt,
                lifecycleOwner = viewLifecycleOwner,
            )

        _viewModel.sharecastPlaybackMarkerIsVisible
            .bindVisible(
                view = _view.broadcastIdeaMarkerPrompt,
                lifecycleOwner = viewLifecycleOwner,
            )

        // The rating prompt is prepared ahead and shown later; whether it actually appeared is
        // reported back to the view model.
        consume(_viewModel.action) { action ->
            when(action) {
                is ConversationViewModel.Action.PrepareRatingPrompt -> {
                    appReviewManager.prepare()
                }
                is ConversationViewModel.Action.ShowRatingPrompt -> {
                    val didShowPrompt = appReviewManager.showPrompt()
                    _viewModel.onPromptShowAttempted(didShowPrompt)
                }
                is ConversationViewModel.Action.ShowSecondChanceDialog -> {
                    showSecondChanceDialog(action)
                }
            }
        }

        // The deleted account view is configured only under its flag, and hidden otherwise.
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            configureDeletedAccountView()
        } else {
            _view.deletedAccountComposeView.visibility = View.GONE
        }

        // Every new playing message may install playback tooltips.
        observe(_viewModel.playingMessage) {
            if (it != null) {
                installTooltipsIfNeeded(
                    source = PlaybackScreenContextSource.MessagePlaybackStarted(it)
                )
            }
        }

        return _view
    }

    private val _backgroundAudioFeature: Boolean
        get() = _subscriptionPlanFeatures.isBackgroundAudioEnabled

    override val playerFragment: VideoPoloPlayerFragment
        get() = _player

    val fragmentView: ConversationFragmentView get() = _view

    val openContext: ConversationOpenContext? get() = _viewModel.openContext

    /**
     * Welcome and broadcast-invited screens block the initial autoplay; every other configuration
     * allows it.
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
        // The controller is built with the data layer's conversation operations and source batch,
        // both dereferenced with `!!`, and with this fragment's lifecycle coroutine scope.
        super.onCreate(savedInstanceState)
        conversationController =
            ConversationController(
                this,
                _viewModel,
                ApplicationIntf.getDataLayer()!!.conversationOps!!,
                ApplicationIntf.getSourceBatch()!!,
                requireAppComponent().contactsPermissionLevelProvider(requireContext()),
                lifecycle.coroutineScope,
            )
        // The state machine reports into the same view model whose state the fragment binds in
        // onCreateView.
        _stateMachine = ConversationStateMachine(_viewModel)
    }

    // endregion

    // region ScreenFragment

    fun pausePlayback() {
        // Pauses the player and storyline without changing the configuration, unlike
        // onPausePlayback.
        _player.pause()
        _player.stopVideoReactionPlayback()
        _storyline.videoPaused = true
    }

    /**
     * Resumes and shows the playing controls while leaving the configuration as it is.
     */
    private fun resumePlayback() {
        _player.resume()
        _storyline.videoPaused = false
        _player.showPlayingControls()
    }

    /**
     * Skip notifies the view model and goes home; OK only notifies the view model and stays.
     */
    private fun showSecondChanceDialog(action: ConversationViewModel.Action.ShowSecondChanceDialog) {
        val title = action.title.getString(requireContext())
        val message = action.message.getString(requireContext())
        val skipDialogueLabel = getString(R.string.skip_dialog)
        val okayLabel = getString(R.string.ok)

        val skipPressed = DialogInterface.OnClickListener { _, _ ->
            _viewModel.onPoloWaitingSecondChanceDialogSkipClicked()
            returnToHomeFragment()
        }
        val okayPressed = DialogInterface.OnClickListener { _, _ ->
            _viewModel.onPoloWaitingSecondChanceDialogOkClicked()
        }

        showAlert(title, message, skipDialogueLabel, okayLabel, skipPressed, okayPressed)
    }

    /**
     * Maps each transcript control to the matching player action.
     */
    private fun handleTranscriptControlClick(action: VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick) {
        when (action.event) {
            PlaybackControls.ClickEvent.SKIP_BACK -> playerFragment.skipToBeginningOfMessage()
            PlaybackControls.ClickEvent.SKIP_AHEAD -> playerFragment.skipToEndOfMessage()
            PlaybackControls.ClickEvent.PAUSE -> onPausePlayback()
            PlaybackControls.ClickEvent.PLAY -> onResumePlayback()
        }
    }

    /**
     * Moves the players into the storyline only when a sequence is active, full transcript mode is
     * on, nothing is live and the message is neither a note nor a photo; every other case resets
     * them. Example: active, transcript on and a photo polo gives a reset.
     */
    private fun updatePlaybackPosition(animate: Boolean) {
        val isPlaybackSequenceActive = _viewModel.isPlaybackSequenceActive.value
        val isFullTranscriptModeOn = _viewModel.isFullTranscriptModeOn.value
        val isPlayingLive = playingLive.get()!!
        val isNote = _messageToPlay.get()?.isNotePolo ?: false
        val isPhoto = _messageToPlay.get()?.isPhotoPolo ?: false

        if (isPlaybackSequenceActive && isFullTranscriptModeOn && !isPlayingLive && !isNote && !isPhoto) {
            _view.movePlayersToStoryline(animate)
        } else {
            _view.resetPlayersToOriginalPosition(animate)
        }
    }

    /**
     * Every startActivity and startActivityForResult variant pauses playback through
     * handleStartActivityCalled after launching.
     */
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

    override fun startActivity(intent: Intent, animated: Boolean) {
        super.startActivity(intent, animated)
        handleStartActivityCalled()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, animated: Boolean) {
        super.startActivityForResult(intent, requestCode, animated)
        handleStartActivityCalled()
    }

    /**
     * Pauses only when a playing configuration is active, so launching from an idle screen changes
     * nothing.
     */
    private fun handleStartActivityCalled() {
        if (isPlaying()) {
            onPausePlayback()
        }
    }

    private fun handleHomeButtonClick() {
        log.trace("Home button pressed")
        stopPlayer()
        returnToHomeFragment()
    }

    /**
     * Needs a conversation, an attached activity and a fragment that is neither hidden nor paused.
     * The coordinator picks a takeover or returns null, and the takeover returned is invoked with
     * the activity and request code 62.
     */
    fun installTakeoverIfNeeded(source: ConversationContextSource) {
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

    /**
     * Runs after willShow, posted to the main thread. It tracks the open, binds message and delete
     * observables, handles blocked users and the welcome video, enters the sessions unless
     * background audio was already engaged, shows broadcast invite sheets, sets up storyline
     * scrolling, and finally consumes pending autoplay targets.
     */
    private fun didShow() {
        if (isHiddenOrPaused) {
            return
        }

        ConversationAnalytics.instance.firstConversationOpen(
            true,
            PermissionsUtils.hasCameraPermissions(),
            PermissionsUtils.hasMicPermissions(),
            PermissionsUtils.hasContactPermissions(),
        )

        // Without a conversation the rest of the method is skipped after an error log.
        val conversation = this._conversation
        val unwrappedConversation = if (conversation == null) {
            log.error("ConversationFragment show with no conversation")
            return
        } else conversation

        val users = unwrappedConversation.users
        val openContext = _viewModel.openContext
        val analyticTracker = requireAppComponent().analyticTracker
        val recipientCount = users.size
        val penpalCount = users.count { it.isRegistered }
        // Days since the latest message, or null when there is no message or it lacks a creation
        // time.
        val daysSinceLatestMessage = unwrappedConversation.latestMessage(false)?.let {
            val createdAt = it.createdAt ?: return@let null
            createdAt.daysAgo().toInt()
        }
        analyticTracker.track(
            AnalyticSchema.Convo.Open(
                unwrappedConversation.xid ?: "unknown",
                unwrappedConversation.lastOpenedAtSec.toInt(),
                unwrappedConversation.isMuted, // Corresponds to isMuted
                unwrappedConversation.unreadMessageCount,
                recipientCount,
                penpalCount,
                unwrappedConversation.isPosted,
                unwrappedConversation.isNeedsAttention,
                unwrappedConversation.isGroup, // Corresponds to isGroup
                AnalyticSchema.Properties.RecipientPushStatus.UNKNOWN, // Defaulting
                daysSinceLatestMessage,
                openContext?.source,
                openContext?.homeStatus,
                openContext?.homeSubstatus,
            ),
        )

        // set view content on the new conversation
        _view.onDidShow()

        // if a message becomes available play it
        val fragment: ConversationFragment = this
        // A new non-null message turns continue-autoplay on and starts it; null returns to
        // preview. Hidden or paused fragments ignore the change.
        _messageToPlayBinding = _viewObservable.bindSubsequent(_messageToPlay) { newMessage ->
            PlatformUtils.AssertMainThread()

            // does nothing if the fragment is hidden
            if (fragment.isHiddenOrPaused) {
                return@bindSubsequent
            }
            if (newMessage != null) {
                // autoplay enabled
                fragment.setContinueAutoPlay(true)
                fragment.startPlayback(newMessage)
            } else {
                fragment.setPreviewConfiguration()
            }
        }

        val areUsersBlocked = users.any { it.isBlocked }

        // give user option to see blocked users in group
        if (areUsersBlocked && unwrappedConversation.isGroup && !unwrappedConversation.isBroadcast) {
            // Non-broadcast groups that contain a blocked member ask whether to stay, leave the
            // group or go home.
            fragment.confirmSeeBlockedUserGroup()
        }

        _userBlocked.set(areUsersBlocked)

        // show welcome video
        if (unwrappedConversation.welcomeVideoXID != null && !unwrappedConversation.welcomeViewedByCurrentUser()) {
            // Shown only when the conversation has a welcome video this user has not viewed; the
            // configuration stays WELCOME until the dialog closes.
            _welcomeDialog = WelcomeVideoPlayerDialog.show(
                fragment.requireActivity(),
                unwrappedConversation.id,
                unwrappedConversation.welcomeVideoXID!!,
            )

            configuration.set(Configuration.WELCOME)
            // Dismissal returns to preview and, the first time only, shows a header hint that
            // hides when tapped.
            _welcomeDialog?.setOnDismissListener(object : WelcomeVideoPlayerDialog.OnDismissListener {
                override fun onDismiss() {
                    fragment.setPreviewConfiguration()
                    val doneOnboardingWelcomeVideo = Preferences.getInstance().getBoolean("WELCOME_VIDEO_ONBOARDING_SHOWN")
                    if (!doneOnboardingWelcomeVideo) {
                        val view = fragment._onboardingManager
                            .show(
                                OnboardingManager.Location.BELOW_HEADER,
                                R.string.welcome_video_player_onboarding,
                                OnboardingManager.AutoHide.FALSE,
                            )
                        if (view != null) {
                            view.setOnClickListener { fragment._onboardingManager.hide() }
                        }
                        Preferences.getInstance().setBoolean("WELCOME_VIDEO_ONBOARDING_SHOWN", true)
                    }
                }
            })
        }

        // When background audio was already playing at willShow, the sessions are not entered
        // again; the storyline is refreshed instead, and a paused player redraws its frame with
        // paused controls.
        if (!_backgroundAudioEngagedBeforeDidShowCalled) {
            autoplayController?.enterConversation(_conversation)
            _presenceControllerIntf?.enterConversation(_conversation)
            // The broadcast viewing session is entered only for viewers or invitees.
            if (_conversation?.isCurrentUserBroadcastViewerOrInvitee() == true) {
                _broadcastViewingSessionControllerIntf!!.enterConversation(_conversation)
            }

            // The idle screen is entered only for broadcasts whose current user is a viewer or
            // invitee.
            if (_broadcastIdleController != null && _conversation!!.isBroadcast && broadcastShouldShowIdleScreenForCurrentUser()) {
                _broadcastIdleController!!.onEnterConversation(unwrappedConversation)
            }

            // restart autoplay
            autoplayController?.resume()
            // Clearing continue-autoplay also calls cancelPlaybackSequence on the controller that
            // was just resumed.
            setContinueAutoPlay(false)
            _player.fastForward(false)
        } else {
            // autoplay will not be resumed so update the storyline and player
            _storyline.updateAfterBackgroundAudioDisengaged(_messageToPlay.get())
            if (_player.currentPlaybackState == VideoPlaybackState.PAUSED) {
                _player.showPausedControls()
                _player.renderNextFrame()
            }
        }

        // Invited broadcast users get the invite sheet, the BROADCAST_INVITED configuration and
        // paused autoplay; the intro message is loaded synchronously on the main thread for its
        // video.
        if (_viewModel.shouldShowBroadcastInvitedBottomView(_conversation)) {
            showBroadcastInvitedBottomSheet()
            configuration.set(Configuration.BROADCAST_INVITED)
            BroadcastAnalytics(unwrappedConversation).inviteOpen()
            autoplayController?.pause()
            val introMessage: Message? = _conversation?.introMessageXID?.let {
                Message.queryByXid(it).getSynchronouslyOnMain()
            }
            _view.broadcastInvitedMessageView.setVideo(introMessage?.video)
        } else if (_viewModel.shouldShowBroadcastCoownerBottomView(_conversation)) {
            // Otherwise a recent role change to co-owner, as the view model decides, shows the
            // co-owner sheet.
            showBroadcastCoownerBottomSheet()
        }

        // The previous binding is released first, so only the current conversation's deletion
        // sends the user home.
        _viewObservable.unbind(_conversationDeleteBinding)
        _conversationDeleteBinding = _viewObservable.bind(unwrappedConversation.deleteObservable) {
            PlatformUtils.AssertMainThread()
            // does nothing if the fragment is hidden
            if (fragment.isHiddenOrPaused) {
                return@bind
            }
            fragment.returnToHomeFragment()
        }

        // The debug overlay shows the recorder's encoder, profile and bitrate, refreshed every
        // second while shown.
        if (FeatureManager.cameraDebugStats.get()) {
            _view.cameraDebugView.visibility = View.VISIBLE
            _cameraDebugRefreshTimer = PlatformTimer().apply {
                this.scheduleRecurringOnMain(
                    {
                        val recorderClip = _recorder.activeVideoQualityProfile
                        _view.cameraDebugView.text = """
                    Encoder: ${recorderClip.videoMimeType}
                        ContactsContract.Profile: ${recorderClip.encoderProfile}
                    Bitrate: ${recorderClip.videoBitRate}
                    """.trimIndent()
                    },
                    Duration.ofSeconds(1),
                    true,
                )
            }
        } else {
            _view.cameraDebugView.visibility = View.GONE
        }
        // The jump-to-end button starts hidden. The first listener fades it out over 100 ms when
        // the storyline reaches its end and fades it in over 200 ms when the user scrolls away.
        _view.scrollStorylineToEnd.visibility = View.GONE
        if (!_storylineScrollListenersAdded) _storyline.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (_storyline.isScrolledToEnd && _view.scrollStorylineToEnd.visibility == View.VISIBLE) {
                        _view.scrollStorylineToEnd
                            .animate()
                            .setDuration(100)
                            .alpha(0f)
                            .setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        _view.scrollStorylineToEnd.visibility = View.GONE
                                    }
                                },
                            )
                    } else if (_view.scrollStorylineToEnd.visibility == View.GONE) {
                        _view.scrollStorylineToEnd.alpha = 0f
                        _view.scrollStorylineToEnd.visibility = View.VISIBLE
                        _view.scrollStorylineToEnd
                            .animate()
                            .setDuration(200)
                            .alpha(1f) // Fade in
                            .setListener(null)
                    }
                }
            },
        )
        _view.scrollStorylineToEnd.setOnClickListener {
            _storyline.scrollToEnd()
        }
        // Handler and callback are recreated on each show; the callback turns autoscroll back on
        // and cancels itself.
        _resetAutoscrollCountdown = Handler(Looper.getMainLooper())
        _resetAutoscrollCountdownCallback = Runnable {
            PlatformUtils.AssertMainThread()
            _storyline.isAutoscrollEnabled = true
            cancelCountdownForAutoscrollReset()
        }

        // Starting a drag restarts the RESET_AUTOSCROLL_COUNTDOWN, so autoscroll returns 10
        // seconds after the last drag.
        if (!_storylineScrollListenersAdded) _storyline.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        restartCountdownForAutoscrollReset()
                    }
                }
            },
        )

        _storylineScrollListenersAdded = true

        // Auto play the message or reaction this fragment was shown with, if initial autoplay is allowed
        if (shouldAllowInitialAutoplay) {
            // With a reaction pending, its message starts first; a plain message to autoplay also
            // starts and is cleared. The reaction itself plays later, in onPlaybackReadyToDisplay.
            if (_reactionToAutoPlay != null) {
                if (_messageFromReactionToAutoPlay != null) {
                    triggerPlaybackStart(_messageFromReactionToAutoPlay!!)
                }
                if (_messageToAutoPlay != null) {
                    triggerPlaybackStart(_messageToAutoPlay!!)
                    _messageToAutoPlay = null
                }
            } else if (_messageToAutoPlay != null) {
                if (_messageToAutoPlay != null) {
                    triggerPlaybackStart(_messageToAutoPlay!!)
                    _messageToAutoPlay = null
                }
            }
        }
        // A video response saved while the user was busy is shown now and cleared.
        if (_videoResponseToAutoPlay != null) {
            showBroadcastOwnerBottomsheet(_videoResponseToAutoPlay!!)
            _videoResponseToAutoPlay = null
        }
        // Reset so the next show uses a fresh snapshot from willShow.
        _backgroundAudioEngagedBeforeDidShowCalled = false
    }

    /**
     * Runs in the lifecycle scope and does nothing when no conversation is set.
     */
    fun installTooltipsIfNeeded(source: PlaybackScreenContextSource) {
        lifecycleScope.launch {
            val conversation = conversation ?: return@launch

            _tooltipCoordinator.installTooltipsIfNeeded(
                source,
                conversation,
                _viewModel.openContext?.sourceOfInteraction,
                this@ConversationFragment,
                _viewModel.isPlaybackSequenceActive.value
            )
        }
    }

    /**
     * Non-broadcast conversations trigger an assertion failure and return. The drawer's peek
     * configuration then chooses: NONE closes any open drawer, the tab configurations show the
     * tips sheet, null does nothing, and any other value replaces the drawer with a new one for
     * the given video response.
     */
    fun showBroadcastOwnerBottomsheet(videoResponse: VideoResponse? = null) {
        if (conversation?.isBroadcast != true) {
            PlatformUtils.AssertionFailure(
                "Opening broadcast sheet for non-broadcast=${conversation?.xid} " +
                    "type=${conversation?.conversationType}"
            )
            return
        }
        when (_broadcastInteractionDrawerViewModel.peekConfiguration) {
            BroadcastInteractionDrawerViewModel.PeekConfiguration.NONE -> {
                // No drawer: close any open one
                if (!childFragmentManager.isDestroyed) {
                    (childFragmentManager.findFragmentByTag("BroadcastInteractionDrawer") as? DialogFragment)?.dismiss()
                }
            }
            BroadcastInteractionDrawerViewModel.PeekConfiguration.DETAILS_TABS,
            BroadcastInteractionDrawerViewModel.PeekConfiguration.PRIVATE_MESSAGES_TABS -> {
                // Tips bottom sheet
                showBroadcastTipsBottomSheet()
            }
            null -> pass
            else -> {
                // details drawer
                if (childFragmentManager.isDestroyed) {
                    return
                }
                (childFragmentManager.findFragmentByTag("BroadcastInteractionDrawer") as? DialogFragment)?.dismiss()
                val conversation = conversation
                val viewModel = _broadcastInteractionDrawerViewModel
                if (conversation != null && viewModel != null) {
                    val bottomSheet = BroadcastInteractionDrawer.newInstance(viewModel, conversation.id, videoResponse?.xid, createBroadcastInteractionDrawerDelegate(conversation))
                    bottomSheet.show(childFragmentManager, "BroadcastInteractionDrawer")
                }
            }
        }
    }

    /**
     * Opens the private message recorder for broadcast viewers. Playback and autoplay pause while
     * it shows and autoplay resumes on dismiss; starting or deleting a video response is reported
     * to the viewing session by video xid.
     */
    fun showBroadcastPrivateMessageRecorderBottomSheet() {
        if (conversation?.isBroadcast != true) {
            PlatformUtils.AssertionFailure(
                "Opening broadcast sheet for non-broadcast=${conversation?.xid} " +
                    "type=${conversation?.conversationType}"
            )
            return
        }

        if (childFragmentManager.isDestroyed) {
            return
        }
        (childFragmentManager.findFragmentByTag("BroadcastPrivateMessagesBottomSheet") as? DialogFragment)?.dismiss()

        conversation?.let {
            val viewModal = BroadcastPrivateMessagesBottomSheet.newInstance(
                it,
                object : BroadcastPrivateMessagesBottomSheetDelegate {
                    override fun onStartRecordingVideoResponse(videoResponse: VideoResponse) {
                        videoResponse.video?.xid?.let {
                            _broadcastViewingSessionControllerIntf?.reportVideoResponse(it)
                        }
                    }

                    override fun onDeleteVideoResponse(videoResponse: VideoResponse) {
                        videoResponse.video?.xid?.let {
                            _broadcastViewingSessionControllerIntf?.reportVideoResponseDeleted(it)
                        }
                    }

                    override fun onTitleClicked() {
                        showInfo(ConversationAnalytics.ConversationUserInfoReferrer.CONVERSATION)
                    }

                    override fun onHelpClicked() {
                        _conversationHeaderController.broadcastHelpClicked()
                    }

                    override fun onBackClicked() {
                        handleHomeButtonClick()
                    }

                    override fun onDismiss() {
                        autoplayController?.resume()
                    }
                }
            )

            onPausePlayback()
            autoplayController?.pause()
            viewModal.show(childFragmentManager, "BroadcastPrivateMessagesBottomSheet")
        }
    }

    /**
     * Both invite sheets use the same tag, so any previous one is dismissed first. Indirect
     * invitees get the indirect sheet when bcastShareWithEveryoneV2Android is on. Dismissing
     * without the action, or removing the invite, sends the user home.
     */
    private fun showBroadcastInvitedBottomSheet() {
        if (childFragmentManager.isDestroyed) {
            return
        }
        (childFragmentManager.findFragmentByTag("BroadcastInvitedDirectBottomSheet") as? DialogFragment)?.dismiss()

        val conversation = conversation ?: return

        val delegate = object : BroadcastInvitedIndirectBottomSheetViewDelegate {
            override fun onActionClick() {
                this@ConversationFragment.joinBroadcast()
            }

            override fun onDismiss(byAction: Boolean) {
                if (!byAction) {
                    returnToHomeFragment()
                }
            }

            override fun onRemoveDone() {
                returnToHomeFragment()
                Toast(context).makeText(
                    layoutInflater,
                    getString(R.string.conversation_fragment_broadcast_invited_remove_done)
                ).show()
            }
        }

        val bottomSheet = if (FeatureManager.bcastShareWithEveryoneV2Android.get() && conversation.joinState == ConversationJoinState.BROADCAST_INVITED_INDIRECT) {
            BroadcastInvitedIndirectBottomSheet.newInstance(conversation, delegate)
        } else {
            BroadcastInvitedDirectBottomSheet.newInstance(conversation, delegate)
        }
        bottomSheet.show(childFragmentManager, "BroadcastInvitedDirectBottomSheet")
    }

    /**
     * The demo sheet's action sends the user home; dismissing it does nothing.
     */
    private fun showJoinDemoBottomSheet() {
        if (childFragmentManager.isDestroyed) {
            return
        }
        (childFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet") as? DialogFragment)?.dismiss()
        BroadcastDemoBottomSheet.newInstance(
            object : BroadcastBottomSheetViewDelegate {
                override fun onActionClick() {
                    this@ConversationFragment.returnToHomeFragment()
                }

                override fun onDismiss(byAction: Boolean) {
                    pass
                }
            }
        ).show(childFragmentManager, "BroadcastDemoBottomSheet")
    }

    /**
     * Opens the invite viewers screen for the current broadcast, returning to the conversation,
     * with no suggested users pre-selected; nothing happens without a conversation.
     */
    private fun didRequestInviteBroadcastViewers(
        inviteSource: InviteSource,
        senderSourceOfInteraction: SenderSourceOfInteraction,
        broadcastAnalyticsAddViewersSource: BroadcastAnalytics.AddViewersSource
    ) {
        val conversation = conversation

        conversation?.let {
            // Uses FinishDestination.CONVERSATION without auto-selected suggestions, which marks
            // this as an invite from an existing broadcast rather than from creation.
            startActivity(
                BroadcastInviteViewersActivity.buildStartIntent(
                    requireContext(),
                    it.id,
                    autoselectSuggestedUsers = false,
                    finishDestination = FinishDestination.CONVERSATION,
                    inviteSource = inviteSource,
                    senderSourceOfInteraction = senderSourceOfInteraction,
                    addViewersSource = broadcastAnalyticsAddViewersSource
                )
            )
        }
    }

    /**
     * Needs a conversation and a BaseActionBarActivity host; after joining, the screen returns to
     * preview and autoplay resumes.
     */
    private fun joinBroadcast() {
        val conversation = conversation ?: return
        val activity = activity as BaseActionBarActivity? ?: return
        BroadcastFlows.joinBroadcast(activity, conversation) {
            setPreviewConfiguration()
            autoplayController?.resume()
        }
    }

    /**
     * Shows the co-owner sheet when the conversation has a broadcast owner; dismissing it sends
     * the user home with a demotion toast. The current role is then stored as the previous role
     * and saved.
     */
    private fun showBroadcastCoownerBottomSheet() {
        if (childFragmentManager.isDestroyed) {
            return
        }

        (childFragmentManager.findFragmentByTag("BroadcastCoownerBottomSheet") as? DialogFragment)?.dismiss()

        val me = conversation?.broadcastOwner
        if (me != null) {
            val bottomSheet = BroadcastCoownerBottomSheet.newInstance(
                me,
                object : BroadcastBottomSheetViewDelegate {
                    override fun onActionClick() = Unit

                    // When the co-owner sheet is dismissed, the user is sent home and told they
                    // were demoted.
                    override fun onDismiss(byAction: Boolean) {
                        returnToHomeFragment()
                        Toast(context).makeText(layoutInflater, getString(R.string.conversation_fragment_broadcast_coowner_demoted), Toast.LENGTH_SHORT).show()
                    }
                }
            )
            bottomSheet.show(childFragmentManager, "BroadcastCoownerBottomSheet")
        }

        conversation?.currentUserPreviousRole = conversation?.currentUserRole
        conversation?.update()
    }

    /**
     * Without an idle controller, a broadcast, or an idle screen for this user, the storyline's
     * idle marker is cleared. Otherwise the idle controller gets the message, and viewers or
     * invitees also get its xid as the marker.
     */
    private fun updateLatestMessageForBroadcast(message: Message?) {
        if (_broadcastIdleController == null || conversation?.isBroadcast != true || !broadcastShouldShowIdleScreenForCurrentUser()) {
            _storyline.broadcastIdleMessageXID.set(null)
            return
        }

        _broadcastIdleController!!.updateWithLatestMessage(message)
        if (conversation?.isCurrentUserBroadcastViewerOrInvitee == true) {
            _storyline.broadcastIdleMessageXID.set(message?.xid)
        }
    }

    // Scratchpad

    private fun setScratchpadVisible(shouldBeVisible: Boolean) {
        // The keyboard opens only when showing the scratchpad with the feature enabled and the
        // controller asking for it; every other case hides it. The header button's selected state
        // mirrors visibility.
        _view.scratchpadViewBinding.root.isGone = !shouldBeVisible
        if (shouldBeVisible && _subscriptionPlanFeatures.scratchpadEnabled && conversationController.showScratchpadKeyboardOnScratchpadShow) {
            requireActivity().showKeyboard(_view.scratchpadViewBinding.scratchpadNotesText)
        } else {
            requireActivity().hideKeyboard(_view.scratchpadViewBinding.scratchpadNotesText)
        }
        _conversationHeaderController.setIsScratchpadButtonSelected(shouldBeVisible)
    }

    /**
     * Animates size changes of the scratchpad's children over 150 ms; it relies on the root having
     * a layout transition.
     */
    private fun configureScratchpadLayoutAnimations() {
        val scratchpadView = _view.scratchpadViewBinding.root as ViewGroup
        scratchpadView.layoutTransition.apply {
            setDuration(150)
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * Writes the margin back through layoutParams so the view lays out again.
     */
    private fun setScratchpadMarginBottom(@Px marginBottom: Int) {
        val scratchpadViewLayoutParams =
            _view.scratchpadViewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        scratchpadViewLayoutParams.bottomMargin = marginBottom
        _view.scratchpadViewBinding.root.layoutParams = scratchpadViewLayoutParams
    }

    /**
     * Gives the scratchpad root the fixed upsell height.
     */
    private fun layoutScratchpadForPlusUpsell() {
        val scratchpadView = _view.scratchpadViewBinding.root
        val layoutParams = scratchpadView.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.scratchpad_upsell_height)
        scratchpadView.layoutParams = layoutParams
    }

    /**
     * Stores the service's autoplay controller in the public property before connecting it.
     */
    private fun onBackgroundAudioServiceConnected(
        autoplayController: AutoplayControllerIntf?,
        videoPlayer: VideoPlayerIntf
    ) {
        log.info("fragment $this autoplay $autoplayController player $videoPlayer")
        this.autoplayController = autoplayController
        // The delegate is attached before the player is connected. A null controller gets no
        // delegate and the player is not connected.
        this.autoplayController?.setDelegate(_autoplayControllerDelegate)
        this.autoplayController?.let { _player.connectAutoplayController(it, videoPlayer) }
    }

    /**
     * Negative heights are clamped to 0 before reaching the invite editor and the live text input;
     * live text only reacts when the feature is available for this conversation. In NOTE_CREATION
     * the feature slider shows only while the keyboard is hidden.
     */
    private fun adjustForKeyboard(keyboardHeightPixels: Int) {
        _view.inviteEditorView.onKeyboardHeightChanged(keyboardHeightPixels.coerceAtLeast(0))
        if (_conversation?.let { conversation ->
                _subscriptionPlanFeatures.liveTextsAvailabilityForConversation(conversation) !=
                    SubscriptionPlanFeatures.UpsellFeatureAvailability.UNAVAILABLE
            } == true) {
            _view.header.liveTextInputView.onKeyboardHeightChanged(keyboardHeightPixels.coerceAtLeast(0))
        }
        // Hide the feature slider while the keyboard is showing.
        if (configuration.get() == Configuration.NOTE_CREATION) {
            _view.recorderControlsView.setFeatureSliderVisibility(
                keyboardHeightPixels <= 0,
                true
            )
        }
    }

    private fun configureTitleClickListener() {
        _view.titleLayout.setOnClickListener { showInfo(ConversationAnalytics.ConversationUserInfoReferrer.CONVERSATION) }
    }

    // Photo polo capture and permissions
    private fun showCameraChoicesDialog() {
        // Photo captures with request code 23. Video uses the system capture intent with code 24,
        // and only when an app can handle it. Both results return through onActivityResult.
        val choices = DialogChoices.Builder(requireContext())
            .add(R.string.photo) { _, _ ->
                _view.setSelectingPhotoForPolo(true)
                _photoEditor.captureFromDeviceCamera(23)
            }
            .add(R.string.video) { _, _ ->
                requireActivity().runOnUiThread {
                    val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    if (videoCaptureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        _photoEditor.setConversation(_conversation)
                        requireActivity().startActivityForResult(
                            videoCaptureIntent,
                            24
                        )
                    }
                }
            }
            .build()
        requireActivity().showSingleSelectMultiItemAlert(
            getString(R.string.media_picker_camera_dialog_title),
            getString(R.string.media_picker_camera_dialog_message),
            choices,
            R.string.cancel
        )
    }

    /**
     * Sends permission analytics, then the two-argument overload passes the result to the
     * generated permission handlers.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            arrayOf(*permissions),
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.CONVO
        )
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Storage permission is requested only up to Android Q; newer versions skip the request.
     */
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q
    )
    /**
     * The gallery result returns with request code 16. On Android 13 and later the fragment starts
     * the picker, on older versions the activity does.
     */
    fun selectFromGallery() {
        _view.setSelectingPhotoForPolo(true)
        _photoEditor.setConversation(_conversation)

        _photoEditor.selectFromGallery(
            16,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.wrap()
            } else {
                requireActivity().wrap()
            }
        )
    }

    /**
     * Saves the request so the hint's button can proceed with it.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        _photoPoloPermissionRequest = request
        showPermissionAskingHint()
    }

    /**
     * Clears the request, so the hint's button opens the app settings instead.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        _photoPoloPermissionRequest = null
        showPermissionAskingHint()
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalPermissionDenied() {
        showPermissionAskingHint()
    }

    /**
     * The hint's button proceeds with a saved request, or opens the settings page when there is
     * none.
     */
    private fun showPermissionAskingHint() {
        _recorder.showHintOverlay(
            RecorderHintOverlayView.Settings(
                R.drawable.photo_picker_hint_icon,
                null,
                getString(R.string.recorder_photo_polo_mode_rationale_message),
                getString(R.string.recorder_hd_mode_open_settings_button)
            ),
            null,
            {
                _photoPoloPermissionRequest?.proceed() ?: openAppSettings()
            }
        )
    }

    /**
     * Dismisses every broadcast sheet by tag, plus a video response player dialog held by the
     * parent fragment manager; skipped once the child manager is destroyed.
     */
    private fun cleanupBroadcastFragments() {
        if (childFragmentManager.isDestroyed)
            return

        // Dismiss any open broadcast bottom sheet
        (childFragmentManager.findFragmentByTag("BroadcastCoownerBottomSheet") as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastInvitedDirectBottomSheet") as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastPrivateMessagesBottomSheet") as? BottomSheetDialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastInteractionDrawer") as? BottomSheetDialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("VideoResponsePlayerDialogFragment") as? DialogFragment)?.dismiss()
    }

    /**
     * Opens the system details page for the package named in the URI.
     */
    private fun openAppSettings() {
        requireActivity().startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:co.prisator.marcopolo")
            )
        )
    }

    /**
     * The editor's state is written before super saves the rest.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        _photoEditor.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        _photoEditor.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Handles photo and video results, the invitation results (41, 49), the result for code 2 and
     * the sharing settings result (60). Every result, handled or not, is then passed to the photo
     * editor.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {

            // Photo or video taken (23, 24) or picked from the gallery (16) for a polo
            23, 24, 16 -> {
                // Only successful results set the icon listener. Photos switch to
                // PHOTO_POLO_PREVIEW; video capture (24) and picked videos do not.
                if (resultCode == Activity.RESULT_OK) {
                    _photoEditor.setNewIconListener { _, data -> this.setPhotoForPolo(data, false) }
                    val video = intent.isVideo(requireContext())
                    if (requestCode != 24 && !video) {
                        configuration.set(Configuration.PHOTO_POLO_PREVIEW)
                    }

                    when (requestCode) {
                        16 -> if (video) {
                            requireAppComponent().analyticTracker.track(AnalyticSchema.RpVideo.Select)
                        } else {
                            requireAppComponent().analyticTracker.track(AnalyticSchema.RpPhoto.Select)
                        }
                        23 -> requireAppComponent().analyticTracker.track(AnalyticSchema.RpPhoto.Take)
                        24 -> requireAppComponent().analyticTracker.track(AnalyticSchema.RpVideo.Take)
                    }
                }
                // The selecting flag is cleared even when the user cancelled.
                _view.setSelectingPhotoForPolo(false)
            }

            // Invitation flow finished
            41, 49 -> {
                // Both invitation results refresh tooltips, return to preview and may install
                // tooltips.
                conversationController.refreshTooltips(requireContext())
                configuration.set(Configuration.PREVIEW)
                installTooltipsIfNeeded(PlaybackScreenContextSource.InvitationFlowFinished)
            }
            // When the returned intent asks for the sharecast idea marker, playback stops.
            2 -> {
                val result = CoreNavigationHelpers.parseShowConversationIntent(intent)
                if (result != null && result.showSharecastIdeaMarker) {
                    stopPlayback()
                }
            }
            // Broadcast sharing settings edited
            60 -> {
                // Commits edited sharing settings from a successful result; unregistered users are
                // sent to the individual invites screen through the delegate.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    conversation?.let { conversation ->
                        BroadcastSharingSettingsController(
                            requireActivity().wrap(),
                            conversation,
                            requireAppComponent().contactsPermissionLevelProvider(requireContext()),
                            false,
                            createBroadcastSharingDelegateForAccountNurturingMessageAction(conversation)
                        ).commitChanges(BroadcastSharingSettingsController.parseSharingModelResultIntent(intent))
                    }
                }
            }
        }
        // The editor sees every result, including those handled above.
        _photoEditor.handleActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Leaves both sessions, keeps autoplay only when background playback runs, unbinds the audio
     * service, dismisses sheets and clears per-view state before calling super.
     */
    override fun onDestroyView() {
        _player.setOnPlayerTouchedListener(null)
        _presenceControllerIntf?.leaveConversation()
        _broadcastViewingSessionControllerIntf?.leaveConversation()
        if (!backgroundPlaybackInProgress()) {
            autoplayController?.leaveConversation()
        }
        _backgroundAudioServiceConnection?.unbind(requireContext())
        cleanupBroadcastFragments()
        _presenceControllerIntf = null
        _broadcastViewingSessionControllerIntf = null
        // NONE leaves observers with an idle screen once the view is gone.
        configuration.set(Configuration.NONE)

        _keyboardHeightProvider.close()

        _view.onDestroyView()
        _viewCreated = false
        // The scroll listeners must be added again to the next storyline view.
        _storylineScrollListenersAdded = false

        super.onDestroyView()
    }

    /**
     * Runs before didShow. It returns early when the subscription tier changed. Otherwise it
     * snapshots background audio, recreates the content share controller, opens the front camera,
     * picks the starting configuration, posts didShow and enters the conversation unless
     * background audio plays.
     */
    override fun willShow() {
        super.willShow()

        // Need to restart the player going back to the app
        _view.recorderPlayerView?.onResume()

        // When this returns true, the rest of willShow is skipped, including posting didShow and
        // entering the conversation.
        if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
            return
        }
        _backgroundAudioEngagedBeforeDidShowCalled = backgroundPlaybackInProgress()

        applySystemBarsTheme(SystemBarsTheme.DARK)

        // A new controller is created for each show and handed to the storyline and the progress
        // view.
        contentShareController =
            ContentShareController.create(
                this,
                _view.noteCreator,
                _view.notePlayer
            )

        _view.notePlayer.run {
            setOnRespondLowEffortClicked { lowEffortType ->
                _viewModel.onLowEffortRespondButtonClicked(
                    conversation,
                    lowEffortType
                )
            }
        }

        _storyline.setContentShareController(contentShareController)
        contentShareController?.setProgressListener(_view.playbackProgress)
        CameraManager.getInstance().openFrontCamera()
        _view.onWillShow()
        // The scratchpad is visible on enter only when both the plan and the controller allow it.
        setScratchpadVisible(_subscriptionPlanFeatures.scratchpadEnabled && conversationController.showScratchpadOnConversationEnter)
        _view.applyConfiguration(configuration.get())

        // A photo preview without a reaction to autoplay is kept as it is
        val keepPhotoPreview = configuration.get() == Configuration.PHOTO_POLO_PREVIEW && _reactionToAutoPlay == null

        // Do nothing while a photo preview is kept or background playback is running
        if (!keepPhotoPreview && !backgroundPlaybackInProgress()) {
            // With unread messages the configuration goes to NONE; otherwise it returns to preview
            // unless the broadcast idle screen is showing. Takeovers are considered only when
            // nothing is unread.
            if (_conversation!!.unreadMessageCount > 0) {
                configuration.set(Configuration.NONE)
            } else if (configuration.get() != Configuration.BROADCAST_IDLE) {
                setPreviewConfiguration()
                _view.applyConfiguration(configuration.get())
                _onboardingManager.hide()
            }
            if (_conversation!!.unreadMessageCount == 0) {
                installTakeoverIfNeeded(ConversationContextSource.ConversationEntered())
            }
        }

        configureBroadcastBottomPeekView(conversation)
        // Re-notifies observers with the current value, even if it did not change.
        configuration.notifyObservers()
        _storylineAddAttachmentPending = false

        log.info("Entering conversation " + _conversation!!.xid)
        _followUpController = ConversationFollowupController(requireActivity() as BaseNotificationActionBarActivity)
        // Clears the follow-up flag and saves the conversation.
        if (_conversation!!.unwatchedFollowup) {
            _conversation!!.unwatchedFollowup = false
            _conversation!!.update()
        }
        // Posted, so didShow runs after willShow has returned.
        PlatformUtils.runOnMain { didShow() }
        _keyboardHeightProvider.start()

        conversationController.refreshTooltips(requireContext())

        // The sessions are entered only when background audio is not already playing.
        if (!backgroundPlaybackInProgress()) {
            enterConversation()
        }
    }

    /**
     * Needs storage access up to API 29 before the follow-up controller handles the positive
     * choice.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun onDialogPositive(message: Message?) {
        _followUpController!!.onDialogPositive(message!!)
    }

    /**
     * Starts watching for new video reactions from the latest message and refreshes the broadcast
     * idle screen.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        val latestMessage = _storyline.latestMessage
        _recorder.startMonitoringNewVideoReactions(latestMessage)
        updateLatestMessageForBroadcast(latestMessage)
    }

    override fun willBecomeInactive() {
        // Restore the window background color.
        MPApplication.getInstance().getCurrentActivity()?.window?.decorView?.setBackgroundColor(
            getColor(
                R.color.walter
            )
        )

        // Without the background audio feature, records whether a polo (video or photo) was
        // playing when the app went to background, leaving out test bot conversations.
        if (!_backgroundAudioFeature) {
            val currentPlayerConfiguration = configuration.get()

            // Track when the app has been backgrounded while a polo is playing
            val isPoloPlaying = (
                currentPlayerConfiguration == Configuration.PLAYING ||
                    currentPlayerConfiguration == Configuration.PHOTO_POLO_PLAYING
                )

            BackgroundAudioService.appBackgroundedWhilePoloPlaying = isPoloPlaying &&
                _conversation != null &&
                !_conversation!!.isTestBotConversation()
        }

        // A running recording is stopped and the screen returned to preview.
        if (configuration.get() == Configuration.RECORDING) {
            stopRecording()
            setPreviewConfiguration()
        }
        _recorder.stopMonitoringNewVideoReactions()
        // The idle screen is exited only for broadcast viewers or invitees.
        if (_broadcastIdleController != null && broadcastShouldShowIdleScreenForCurrentUser()) {
            _broadcastIdleController!!.onExitConversation()
        }
        _broadcastInteractionDrawerViewModel.exitConversation()
        super.willBecomeInactive()
    }

    /**
     * Dismisses sheets, saves a note being composed, resets the palette, releases bindings and
     * sessions, and exits the conversation unless background audio plays.
     */
    override fun didHide() {
        super.didHide()

        cleanupBroadcastFragments()
        _photoPoloPermissionRequest = null

        val conversation = _conversation
        if (conversation != null) {
            // A note being written is stored so it can come back.
            if (configuration.get() == Configuration.NOTE_CREATION) {
                contentShareController?.storeNoteComposing(conversation, true)
            }
        }

        photoPoloController.hideMediaPicker()

        _view.hidePaletteView(false)

        // The palette is reset to the natural filter, normal voice and a cleared doodle.
        _view.paletteView!!.paletteViewModel.filter.set(VideoFilterGraph.VideoFilter.NATURAL)
        _view.paletteView!!.paletteViewModel.voice.set(VoiceItem.NORMAL)
        _view.paletteView!!.paletteViewModel.doodleNeedsClear.set(true)

        _onboardingManager.hide()

        if (_welcomeDialog != null) {
            _welcomeDialog!!.dismiss()
        }

        presentMembers.set(ArrayList())

        _viewObservable.unbind(_messageToPlayBinding)

        // With background audio on, the presence session stays open while the player is PLAYING;
        // otherwise the session is left.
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

        if (_cameraDebugRefreshTimer != null) {
            _cameraDebugRefreshTimer!!.cancel()
            _cameraDebugRefreshTimer = null
        }

        _viewObservable.unbind(_conversationDeleteBinding)

        _view!!.onDidHide()

        CustomReactionUtils.acknowledgeExplainerTooltipIfSeen()

        // Exit is skipped while background audio plays, so autoplay keeps running.
        if (!backgroundPlaybackInProgress()) {
            exitConversation()
        }

        _view.recorderPlayerView?.onPause()
    }

    /**
     * Shows the owner's avatar in the peek view and lets the drawer view model enter the
     * conversation; does nothing without a conversation.
     */
    private fun configureBroadcastBottomPeekView(conversation: Conversation?) {
        if (conversation == null) {
            return
        }
        _view.broadcastRecorderBottomSheetBinding.broadcastPrivateMessageOwnerAvatar.setUser(conversation.getBroadcastOwner())
        _broadcastInteractionDrawerViewModel.enterConversation(conversation)
    }

    /**
     * Hooks the deleted account view model's actions, visibility and overlay events, and the
     * storyline overlay. It does nothing when the flag is off.
     */
    private fun configureDeletedAccountView() {
        if (!FeatureManager.deletedAccountsConversationAndroid.get()) {
            return
        }

        consume(deletedAccountViewModel.action) { deletedAction: DeletedAccountViewModel.Action ->
            when (deletedAction) {
                is DeletedAccountViewModel.Action.SendInviteLink -> {
                    // Picking an app in the share sheet counts as a successful invite send.
                    val callback = object : AppPickerCallback {
                        override fun onSuccess(appName: String, sendToSupported: Boolean) {
                            deletedAccountViewModel.trackInviteSenderSuccessEvent()
                        }

                        override fun onCancel() = Unit
                    }
                    val baseActionBarActivity = activity as BaseActionBarActivity
                    val userManager = MPApplication.getInstance().appComponent.userManager
                    // Uses the tell-a-friend link, falling back to the padded install link when
                    // the user manager has none.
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

        observe(deletedAccountViewModel.logOverlayShowEvent) { event: String? ->
            if (event != null) {
                deletedAccountViewModel.trackShowEvent(event)
            }
        }

        // The overlay shows only when the player asks for it, no tooltip is on screen, and the
        // tap-to-scrub tooltip has been shown at least once.
        val tracker = _tooltipTracker.scoped(TooltipTrackerKey.TRANSCRIPT_TAP_TO_SCRUB)
        // The storyline overlay waits until no tooltip is on screen
        val showStorylineOverlay = combine(
            playerFragment.viewModel.shouldShowStorylineOverlay,
            _tooltipCoordinator.currentDisplayedTooltip
        ) { shouldShow: Boolean?, displayedTooltip: ConversationTooltipViewIntf? ->
            shouldShow == true && displayedTooltip == null && tracker.datesShown.isNotEmpty()
        }

        observe(showStorylineOverlay) { isVisible: Boolean? ->
            isVisible?.let { _view.showStorylineOverlay(it) }
        }

        _view.deletedAccountComposeView.setContent {
            DeletedAccountView(deletedAccountViewModel)
        }
    }

    /**
     * Main-thread read of the current conversation; null until setConversation runs.
     */
    @get:MainThread
    val conversation: Conversation?
        get() {
            PlatformUtils.AssertMainThread()
            return _conversation
        }

    /**
     * True only when background audio is enabled and a playing configuration is active.
     */
    override fun backgroundPlaybackInProgress(): Boolean =
        backgroundAudioPlaybackEnabled && isPlaying()

    /**
     * This sets the conversation.
     *
     * @param conversation The conversation to set
     * @param openContext Describes the intent to open this conversation. See [ConversationOpenContext] for possible
     *  options.
     */
    @MainThread
    fun setConversation(
        conversation: Conversation,
        openContext: ConversationOpenContext?,
        showSharecastIdeaMarker: Boolean,
        introductoryMessage: Boolean,
        referringBroadcast: Conversation?,
    ) {
        // Must be called on the main thread with a non-null conversation.
        PlatformUtils.AssertMainThread()
        PlatformUtils.AssertNonnull(conversation)

        // Pushes the conversation to the header, storyline, controller, scratchpad and view model.
        // The open context's forceStartAt is later used once by onPlaybackBuffered.
        _conversation = conversation
        _conversationHeaderController.conversation = _conversation
        _storyline.setConversation(conversation)
        _viewModel.openContext = openContext
        _viewModel.forceStartAt = openContext?.forceStartAt
        _view.recorderFragment.setIntroductoryMessage(introductoryMessage)
        _view.recorderFragment.setIsRequestSharecast(showSharecastIdeaMarker)
        _viewModel.recordingNewIntroPolo.set(false)
        // Viewers and invitees do not start the camera preview on show.
        _view.recorderFragment.startPreviewOnShow = !conversation.isCurrentUserBroadcastViewerOrInvitee
        conversationController.conversation = conversation
        _scratchpadViewModel.configure(_conversation)
        // A referring broadcast is shown in the view and marked on the recorder.
        referringBroadcast?.let {
            _view.setReferringBroadcast(it)
            _view.recorderFragment.setBroadcastMarkerConversation(it)
        }
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            deletedAccountViewModel.setConversation(conversation.deletedAccountConversation)
        }
        // The view model enters the conversation last, after every other part has it.
        _viewModel.enterConversation(conversation, showSharecastIdeaMarker)
    }

    fun getInviteSource(): SenderSourceOfInteraction? = _viewModel.openContext?.sourceOfInteraction

    /**
     * Clears the conversation and the referring broadcast; the deleted account view model is
     * cleared only under its flag.
     */
    fun clearConversation() {
        _conversation = null
        _view.setReferringBroadcast(null)
        if (FeatureManager.deletedAccountsConversationAndroid.get()) {
            deletedAccountViewModel?.setConversation(null)
        }
    }

    /**
     * Remembers the source of the photo and hands its bytes to the photo polo controller.
     */
    fun setPhotoForPolo(data: ByteArray, outOfApp: Boolean) {
        _outOfAppPhotoPolo = outOfApp
        photoPoloController.setPhotoForPolo(data)
    }

    /**
     * Opens the note recorder with a preset body text. Without a content share controller it only
     * logs.
     */
    fun showNoteRecorder(note: String?, outOfApp: Boolean) {
        if (contentShareController == null) {
            log.error("null content share controller")
            return
        }

        _conversation?.let {
            contentShareController?.onAddAttachment(it, presentMembers.get().size, requireContext(), outOfApp)
        }
        _view.noteCreator.body.setText(note)
    }

    /**
     * Opens the note recorder with the present member count; without a controller it only logs.
     */
    private fun showNoteRecorder() {
        if (contentShareController == null) {
            log.error("null content share controller")
            return
        }

        _conversation?.let {
            contentShareController?.onAddAttachment(it, presentMembers.get().size, requireContext(), false)
        }
    }

    /**
     * PHOTO_POLO_PREVIEW counts as recording, and broadcast idle counts only while its controller
     * records.
     */
    val isRecording: Boolean
        get() = (configuration.get() == Configuration.PRERECORD
                || configuration.get() == Configuration.RECORDING
                || configuration.get() == Configuration.PHOTO_POLO_PREVIEW
                || configuration.get() == Configuration.BROADCAST_IDLE && _broadcastIdleController?.recording == true)

    /**
     * WELCOME and the paused states count as playing; PREVIEW, recording and broadcast screens do
     * not.
     */
    override fun isPlaying(): Boolean =
        configuration.get() in listOf(
            Configuration.WELCOME,
            Configuration.PAUSED,
            Configuration.PHOTO_POLO_PAUSED,
            Configuration.PLAYING,
            Configuration.SECONDS_REPLY_PAUSED,
            Configuration.SECONDS_REPLY_PLAYING,
            Configuration.CARD_REPLY_PLAYING,
            Configuration.CARD_REPLY_PAUSED,
            Configuration.PHOTO_POLO_PLAYING,
            Configuration.NOTE_PLAYING,
        )

    /**
     * @return Whether or not the message is the most recent message in the conversation
     */
    fun isLatestMessage(message: Message) = _storyline.latestMessage?.let { it == message } ?: false

    @MainThread
    fun setTestBotConversation(testBotConversation: TestBotConversation?) {
        PlatformUtils.AssertMainThread()
        _testBotConversation = testBotConversation
    }

    /**
     * Marks the sequence active and informs the view model even while hidden; the remaining steps
     * run only when visible.
     */
    override fun onPlaybackStarted(message: Message?, video: Video?) {
        PlatformUtils.AssertMainThread()
        _viewModel.setPlaybackSequenceActive(true)
        _viewModel.onPlaybackStarted(message)

        if (this.isHiddenOrPaused) {
            return
        }
        _autoplayFinishing = false

        // Reaction controls and video reactions are set from the message, and analytics is
        // initialised.
        val showVideoReactions = reactionsController.showReactionControls(message)

        _player.setReactionControls(showVideoReactions, reactionsController.showVideoReactions(message))
        reactionsController.initializeAnalyticsForPlayback(showVideoReactions)

        // The message must be non-null here, or the `!!` throws.
        _storyline.playingMessage.set(message!!)
        _storyline.videoPaused = false

        _stateMachine.fire(Event.Playback.MessageSet)

        // Broadcast viewers report each start with whether it is a full view (unviewed or
        // incomplete). In demo sharecasts an unviewed message increments the watched count, and
        // the first one also stamps the first-watch time.
        if (_broadcastViewingSessionControllerIntf != null && _conversation != null && broadcastShouldShowIdleScreenForCurrentUser()) {
            video?.run {
                _broadcastIdleController!!.updateWithLatestMessage(message)
                val viewingFullMessage = !message.isViewed || message.isPlaybackIncomplete()
                val isDemoSharecast = this@ConversationFragment.conversation?.isDemoSharecast ?: false
                if (!message.isViewed && isDemoSharecast) {
                    val userWatchedMessageCount = Preferences.getInstance().getInteger("BCAST_VIEWER_WATCHED_COUNT")
                    if (userWatchedMessageCount == 0) {
                        Preferences.getInstance().setInstant("BCAST_VIEWER_FIRST_WATCHED_TIMESTAMP", Instant.now())
                    }
                    Preferences.getInstance().setInteger("BCAST_VIEWER_WATCHED_COUNT", userWatchedMessageCount + 1)
                }
                _broadcastViewingSessionControllerIntf?.reportMessagePlaybackStart(message.xid, viewingFullMessage, userPlayStartAt)
            }
        }
        // A request polo from another user joins the demo broadcast; only errors are logged.
        if (message.isRequestSharecastFromOtherUser()) {
            ConversationAnalytics.instance.onBroadcastViewerRequestPoloPlay()
            Conversation.joinBroadcastDemo().completeOnMain { response ->
                if (response.status != RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                    log.error("Error joining the demo sharecast ${response.status.name}")
                }
            }
        }
    }

    /**
     * Switches to PLAYING when no playing configuration is active. A pending reaction plays once
     * its message is ready, and both autoplay targets are then cleared.
     */
    override fun onPlaybackReadyToDisplay() {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused) {
            return
        }

        if (!isPlaying()) {
            configuration.set(Configuration.PLAYING)
            _stateMachine.fire(Event.Playback.Resume)
        }

        // we own when we can autoplay, so call back if we can
        if (shouldAllowInitialAutoplay && _messageFromReactionToAutoPlay != null && _reactionToAutoPlay != null) {
            _player.playReaction(_reactionToAutoPlay)
            _messageFromReactionToAutoPlay = null
            _reactionToAutoPlay = null
        }
    }

    /**
     * Clears live state and the playing message, then returns to preview or continues with the
     * next pending content share message.
     */
    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused) {
            return
        }

        playingLive.set(false)

        _viewObservable.unbind(_playingMessageBinding)
        _storyline.playingMessage.set(null)

        _viewModel.onPlaybackStopped(playedToEnd)
        // Nothing more runs without a conversation or after the conversation was exited (NONE).
        if (_conversation == null || configuration.get() == Configuration.NONE) return
        Analytics.instance!!.player.playStop()

        // Continuing autoplay plays the content share controller's pending message, posted to
        // main. Without that controller, nothing happens here.
        if (_continueAutoplay) {
            contentShareController?.run { PlatformUtils.runOnMain(this::playPendingMessage) }
        } else {
            setPreviewConfiguration()
        }
        _onboardingManager.hide()

        // A deferred attachment request opens now, once.
        if (_storylineAddAttachmentPending) {
            _storylineAddAttachmentPending = false
            if (context != null) {
                contentShareController?.onAddAttachment(_conversation!!, presentMembers.get().size, requireContext(), false)
            }
        }
        // Viewers report only playbacks that reached the end.
        if (_broadcastViewingSessionControllerIntf != null && _conversation?.isCurrentUserBroadcastViewerOrInvitee == true
            && message != null && playedToEnd
        ) {
            _broadcastViewingSessionControllerIntf!!.reportMessagePlayedToCompletion(message.xid)
        }
        // After recounting unread messages, the tooltips learn that nothing plays.
        conversation?.updateUnreadMessageCounts()?.completeOnMain { conversation ->
            _tooltipCoordinator.updateMessageIsPlaying(isPlaying = false)
            _tooltipCoordinator.updateConversation(conversation!!)
        }
        installTooltipsIfNeeded(PlaybackScreenContextSource.FinishPlayback)
    }

    /**
     * Failures return to preview, cancel autoplay, and then run the normal stop path as not played
     * to the end.
     */
    override fun onPlaybackFailed(message: Message?, video: Video?, error: Status) {
        PlatformUtils.AssertMainThread()

        if (this.isHiddenOrPaused) {
            return
        }
        setPreviewConfiguration()
        _onboardingManager.hide()
        setContinueAutoPlay(false)
        this.onPlaybackStopped(message, video, false)
    }

    /**
     * A tap toggles playback. Paused configurations with a paused storyline resume; playing
     * configurations with a running storyline pause. Both are tracked. Note and card reply states
     * are not toggled here.
     */
    override fun onPlayerTouched() {
        PlatformUtils.AssertMainThread()
        if (isHiddenOrPaused) return

        val isPaused = _storyline.videoPaused
        if ((configuration.get() == Configuration.PAUSED ||
                configuration.get() == Configuration.PHOTO_POLO_PAUSED ||
                configuration.get() == Configuration.SECONDS_REPLY_PAUSED) &&
            isPaused
        ) {
            requireAppComponent().analyticTracker.track(
                Playback.Resume(
                    PlaybackInteractionSource.SCREEN_TAP,
                    PlaybackLocation.CONVERSATION
                )
            )
            onResumePlayback()
            return
        }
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

    /**
     * Restarts the player's current message through startPlayback, then sets the resume
     * configuration; nothing happens without a message.
     */
    override fun onResumePlayback() {
        val message = _player.message.get()
        if (message != null) {
            startPlayback(message)
            setResumeConfiguration(message)
            _storyline.videoPaused = false
        }
    }

    /**
     * Long press turns fast forward on at the stepper speed, only when allowed; onLongTouchEnd
     * turns it off.
     */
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
     * Requires the plan to allow speed changes and a playing configuration, including note and
     * card reply playback.
     */
    private fun canFastForward(): Boolean {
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

    /**
     * Notes update the storyline, view model, idle screen and tooltips like video playback does.
     */
    override fun onNotePlaybackStarted(message: Message) {
        _storyline.playingMessage.set(message)
        _storyline.videoPaused = false
        // notify the model that playback has started
        _viewModel.onPlaybackStarted(message)
        if (broadcastShouldShowIdleScreenForCurrentUser()) {
            _broadcastIdleController?.updateWithLatestMessage(message)
        }
        _tooltipCoordinator.updateMessageIsPlaying(true)

        // Any note containing the broadcast create request URL, sent by someone else, stamps the
        // watch time from server time and is tracked.
        if (message.text.contains(MPApplication.getInstance().environment!!.broadcastCreateRequestUrl, ignoreCase = true)) {
            val creator = message.creator
            if (creator != null && !creator.isCurrentUser) {
                Preferences.getInstance().setInstant(
                    "BCAST_REQUEST_NOTE_WATCHED_AT",
                    MPApplication.getInstance().environment!!.getServerTime()
                )
                val tracker = BroadcastAnalytics(message.conversation)
                tracker.onRequestNotePlayed(message.creatorXID)
            }
        }
    }

    /**
     * A stopped note returns to preview unless autoplay continues.
     */
    override fun onNotePlaybackStopped(message: Message) {
        _viewObservable.unbind(_playingMessageBinding)
        _storyline.playingMessage.set(null)
        _viewModel.onPlaybackStopped(true)
        if (!_continueAutoplay) {
            setPreviewConfiguration()
        }
        _tooltipCoordinator.updateMessageIsPlaying(false)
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

    /**
     * Note creation puts the screen into NOTE_CREATION; the stop callback returns to preview.
     */
    override fun onNoteCreationStarted() {
        configuration.set(Configuration.NOTE_CREATION)
    }

    override fun onNoteCreationResumed() {
        _view.header.liveTextInputView.hideLiveTextEntry()
    }

    /**
     * A finished note resets the slider to Video and reports an interaction; the conversation must
     * be set.
     */
    override fun onNoteCreationCompleted() {
        _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
        reportInteraction(_conversation!!)
    }

    override fun onNoteCreationStopped() {
        setPreviewConfiguration()
    }

    /**
     * Shares note text through the chooser; sms_body is added as well as EXTRA_TEXT.
     */
    override fun onNoteShareClicked(text: String) {
        val forwardIntent = Intent(Intent.ACTION_SEND)
        forwardIntent.addCategory(Intent.CATEGORY_DEFAULT)
        forwardIntent.type = "text/plain"
        forwardIntent.putExtra("sms_body", text)
        forwardIntent.putExtra(Intent.EXTRA_TEXT, text)

        val chooserTitle = requireContext().getString(R.string.forward_message_chooser_title)
        val chooserIntent = Intent.createChooser(forwardIntent, chooserTitle)
        requireContext().startActivity(chooserIntent)
    }

    /**
     * Stops playback, switches the slider to Note and preloads the note creator with the chosen
     * special content.
     */
    override fun onQuickReplyClicked(animatedEmoji: AnimatedEmoji, specializedMessageType: SpecializedMessageType?) {
        stopPlayback()

        _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Note)

        _view.noteCreator.setSpecialNoteContent(SpecializedMessageData(specializedMessageType, animatedEmoji, null))
    }

    override fun onNoteSecondsLinkClicked(senderId: String) {
        _listener?.onNoteRequestSecondsLinkClicked(senderId)
    }

    /**
     * Matches the link against three environment URLs; unmatched links do nothing.
     */
    override fun onNoteBroadcastLinkClicked(urlString: String) {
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

    /**
     * Emotes from a note are reported only for broadcast viewers or invitees.
     */
    override fun onNoteDidSendEmote(symbol: String) {
        _conversation?.let { conversation ->
            if (conversation.isCurrentUserBroadcastViewerOrInvitee()) {
                _broadcastViewingSessionControllerIntf!!.reportEmote(symbol)
            }
        }
    }

    /**
     * Live reactions play only while recording or in preview.
     */
    override fun shouldPlayLiveReaction(): Boolean {
        return configuration.get() == Configuration.RECORDING || configuration.get() == Configuration.PREVIEW
    }

    //region RecorderFragment.OnRecorderTransitionsListener

    override fun onRecordingStarted(video: Video) {
        // Handles recording starts, including video reaction recordings.
        AssertMainThread()
        if (isHiddenOrPaused) return
        // This listener is also used for video reaction recordings.
        if (_videoReactionController.isRecording) {
            _videoReactionController.onRecordingStarted()
        }
        // A video reaction has no recorder message, so nothing else runs for it.
        if (_recorder.message == null) return
        configuration.set(Configuration.RECORDING)

        // Analytics and stats
        if (_recorder.isTestBot) {
            _testBotConversation?.recordingStarted()
        }

        // Working messages
        _storyline.recordingStarted(_recorder.message!!)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(false)

        // Logic
        val message = _recorder.message
        val conversation: Conversation? = message?.conversation
        // The owner-qualified event fires only for the current user's non-empty broadcast.
        val broadcastOwnerQualified = conversation?.isNonEmptyCurrentUsersBroadcast == true
        if (conversation != null && broadcastOwnerQualified) {
            BroadcastAnalytics(conversation).onOwnerQualified()
        }
        // Counts recordings per conversation in the key-value store; a third recording in one
        // conversation stores 3.
        conversation?.xid?.let { conversationXid ->
            val conversationRecordingCounts_KVS_KEY = "BROADCAST_PENDING_INVITES_TOOLTIP_RECORD_COUNTS"
            val platformKeyValueStore = PlatformKeyValueStore.getInstance()
            val map: HashMap<String, Int> =
                (
                    platformKeyValueStore.getObject(conversationRecordingCounts_KVS_KEY) as? HashMap<String, Int>
                        ?: hashMapOf()
                )

            // Count the recordings made in this conversation
            val recordCount = (map[conversationXid] ?: 0) + 1
            map[conversationXid] = recordCount
            PlatformKeyValueStore.getInstance().setObject(
                conversationRecordingCounts_KVS_KEY,
                map,
            )
        }
    }

    /**
     * Finishes recordings: analytics, follow-up flag, broadcast intro handling and the storyline's
     * working message.
     */
    override fun onRecordingStopped(
        video: Video,
        details: RecordingSession.RecordingDetails,
    ) {
        AssertMainThread()

        // This listener is also used for video reaction recordings.
        if (_videoReactionController.isRecording) {
            _videoReactionController.onRecordingStopped()
        }
        // Video reactions end here because they have no recorder message.
        if (_recorder.message == null) return

        val message = _recorder.message!!
        // Both prompts only hide the seconds opt-in.
        if (message.isPhotoPolo) showPhotoPoloOptInSecondsPromptIfNeeded()
        else showBackCameraOptInSecondsPromptIfNeeded()

        _storyline.setImmediateScroll(false)

        // Analytics and stats
        // Save recordDone analytic
        val doodleEnabled = _recorder.isDoodleEnabled
        val captionEnabled = _recorder.isCaptionEnabled
        val audioEffect = _recorder.audioEffect
        val filterName = _recorder.currentFilterEnglishName
        // The Bluetooth device name, if any, is added to the recording details.
        details.btDevice = _audioRouter.currentBluetoothDeviceName
        AssertNonnull(Analytics.instance)
        Analytics.instance?.recorder?.recordDone(
            video,
            _recorder.message!!,
            presentMembers.get().size,
            doodleEnabled,
            _preDoodleUsed,
            captionEnabled,
            _preTextUsed,
            filterName,
            audioEffect,
            details,
        )

        // Working messages
        val conversation = message.conversation
        // Without a conversation the error is logged and the rest is skipped.
        if (conversation == null) {
            log.error("onRecordingStopped for message with no conversation!", Throwable())
            return
        }
        if (conversation.isTestBotConversation()) {
            _testBotConversation?.recordingFinished()
        }
        if (conversation.unwatchedFollowup) {
            conversation.setUnwatchedFollowup(false)
            conversation.update()
        }

        // A broadcast intro recording clears the intro flag, notifies the host and is tracked.
        if (conversation.isBroadcast) {
            if (_view.recorderFragment.introductoryMessage) {
                _view.recorderFragment.setIntroductoryMessage(false)
                _listener?.onIntroMessageRecorded(conversation)
                BroadcastAnalytics(conversation).introRecord(_viewModel.recordingNewIntroPolo.get())
            }
            _viewModel.recordingNewIntroPolo.set(false)
        }
        _storyline.recordingComplete(message)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(true)

        // Logic
        _viewModel.recordingFinished()
    }

    /**
     * Video reaction failures go to the reaction controller. Others stop recording, return to
     * preview, end the working message with null and re-enable scratchpad editing.
     */
    override fun onRecordingFailed(
        video: Video,
        error: StatusException?,
    ) {
        AssertMainThread()
        if (isHiddenOrPaused) return
        if (_recorder.message == null) {
            _videoReactionController.onRecordingError(video, error)
            return
        }

        // Working messages
        stopRecording()

        setPreviewConfiguration()

        _storyline.recordingComplete(null)

        // Scratchpad
        _scratchpadViewModel.setAllowEditing(true)
    }

    //endregion
    //region OnStorylineInteractionListener

    @Suppress("ReturnCount")
    override fun onStorylineResumePlayback(message: Message) {
        // A storyline tap selects a new message, stops any reaction playback and leaves note
        // creation for preview before starting playback.
        AssertMainThread()
        if (isHiddenOrPaused) return
        log.info("onStorylineResumePlayback " + message.xid)
        _viewModel.onStorylineSelectNewMessage()
        // it might be video reaction
        _player.stopVideoReactionPlayback()
        when (configuration.get()) {
            Configuration.NOTE_CREATION -> setPreviewConfiguration() // note creation -> preview
            else -> {
                // nothing
            }
        }
        triggerPlaybackStart(message)
        // Seconds replies without text and plain videos (not photo polos) are tracked as resumed
        // from the message cell and get their resume configuration; notes and photos keep what
        // playMessage chose.
        if (message.isSecondsReply && message.text == null) {
            requireAppComponent().analyticTracker.track(
                AnalyticSchema.Playback.Resume(
                    AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                    AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                ),
            )
            setResumeConfiguration(message)
            return
        }
        if (message.video != null && message.text == null && !photoPoloController.isPhotoPolo(message)) {
            requireAppComponent().analyticTracker.track(
                AnalyticSchema.Playback.Resume(
                    AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                    AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                ),
            )
            setResumeConfiguration(message)
            return
        }
    }

    /**
     * Pauses content share playback, then pauses video-type playback with tracking, or only marks
     * the storyline paused for notes and card replies.
     */
    override fun onStorylinePausePlayback() {
        AssertMainThread()
        if (isHiddenOrPaused) return
        contentShareController?.pausePlayback()
        when (configuration.get()) {
            Configuration.PLAYING,
            Configuration.SECONDS_REPLY_PLAYING,
            Configuration.PHOTO_POLO_PLAYING,
            -> {
                requireAppComponent().analyticTracker.track(
                    AnalyticSchema.Playback.Pause(
                        AnalyticSchema.Properties.PlaybackInteractionSource.MESSAGE_CELL,
                        AnalyticSchema.Properties.PlaybackLocation.CONVERSATION,
                    ),
                )
                onPausePlayback()
            }
            Configuration.CARD_REPLY_PLAYING,
            Configuration.NOTE_PLAYING,
            -> _storyline.videoPaused = true
            else -> {
                // nothing
            }
        }
    }

    /**
     * A message marked unwatched is skipped by autoplay.
     */
    override fun onStorylineMarkedUnwatched(message: Message) {
        AssertMainThread()
        ConversationAnalytics.instance.markUnwatched(message)
        autoplayController?.skipAutoplayForMessage(message)
    }

    /**
     * Ignored while recording. During playback the request is deferred and playback stops, so
     * onPlaybackStopped opens it. Otherwise a blocked one-to-one conversation shows the unblock
     * dialog instead of the attachment flow.
     */
    override fun onStorylineAddAttachment() {
        AssertMainThread()
        contentShareController?.let { controller ->
            if (isRecording) return@let

            if (isPlaying()) {
                _storylineAddAttachmentPending = true
                stopPlayback()
            } else {
                if (showIsBlockedDialogOnAttemptedStart()) return@let

                controller.onAddAttachment(
                    _conversation!!,
                    presentMembers.get().size,
                    requireContext(),
                    false,
                )
            }
        }
    }

    //endregion

    /**
     * @return true to allow the message menu, which is not allowed while recording
     */
    override fun onStorylineAllowMessageMenu(): Boolean = !isRecording

    override fun onStorylineSelectConversation(
        conversation: Conversation,
        openContext: ConversationOpenContext,
    ) {
        _listener?.onChangeConversation(conversation, openContext)
    }

    /**
     * Marks the next recording as a new intro polo and reapplies the configuration to the view.
     */
    override fun onRecordNewIntroPolo() {
        _view.recorderFragment.setIntroductoryMessage(true)
        _viewModel.recordingNewIntroPolo.set(true)
        _view.applyConfiguration(configuration.get())
    }

    override fun onConversationSecondClicked(userXid: String) {
        _listener?.onConversationSecondClicked(userXid)
    }

    /**
     * Stops playback and starts recording as a reply to the given message.
     */
    override fun onProMemberReply(replyingTo: Message) {
        stopPlayer()
        startRecording(replyingTo)
    }

    /**
     * On touch down, a tooltip is force-hidden when the touch falls outside it; the result is the
     * onboarding manager's answer. Other actions return false.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Hide the tooltip when a touch starts outside of it.
            if (_tooltipCoordinator.isTooltipVisible() && !_tooltipCoordinator.isInsideTooltip(event)) {
                _tooltipCoordinator.updateForceHide(true)
            }
            return _onboardingManager.onTouchEvent()
        }
        return false
    }

    val recorder: RecorderFragment
        get() = _recorder

    // Requests that the player generate a new frame for display.
    fun renderNextFrame() {
        _player.renderNextFrame()
    }

    /**
     * Returns the stored back configuration when the press was handled or background audio plays,
     * otherwise null. The stored value resets to HOME on every press. A second chance dialog
     * replaces navigation when the view model asks for one.
     */
    @MainThread
    fun onBackPressed(): RootNavigationActivity.Configuration? {
        PlatformUtils.AssertMainThread()
        // If we're playing, stop the playback and return no configuration.
        val backPressHandled = stopPlayer()
        if (configuration.get() === Configuration.INVITE_EDITOR) {
            InviteEditorAnalytics.instance.exit(_conversation)
        }
        val result: RootNavigationActivity.Configuration = _onBackConfiguration
        _onBackConfiguration = RootNavigationActivity.Configuration.HOME

        val shouldShowSecondChanceDialog = (backPressHandled
                && _viewModel.shouldShowSecondChanceDialog(conversation))
        if (shouldShowSecondChanceDialog) {
            _viewModel.showSecondChanceDialog(conversation)
            return null
        }

        return if (backPressHandled || backgroundPlaybackInProgress()) result else null
    }

    /**
     * Returns whether the back press was handled. During playback it stops and returns true only
     * while the invite sheet shows; while recording it can leave note creation or photo preview
     * and returns false; when idle it returns true.
     */
    @MainThread
    private fun stopPlayer(): Boolean {
        PlatformUtils.AssertMainThread()
        _player.fastForward(false)
        if (isPlaying()) {
            stopPlayback()
            // Handled only if the broadcast invite sheet is still showing.
            return childFragmentManager.findFragmentByTag("BroadcastInvitedDirectBottomSheet") != null
        } else if (isRecording) {
            // Handle note share in progress scenario.
            contentShareController?.let { controller ->
                if (configuration.get() === Configuration.NOTE_CREATION) {
                    controller.onBackPressed()
                    return true
                }
            }
            if (configuration.get() === Configuration.PHOTO_POLO_PREVIEW) {
                setPreviewConfiguration()
            }
            return false
        } else {
            return true
        }
    }

    val onboardingManager: OnboardingManager
        get() = _onboardingManager

    /**
     * Stores the mode and forwards it to the resource manager.
     */
    fun setUiMode(mode: UiMode) {
        _currentUiMode = mode
        ResourceManager.getInstance()?.setUiMode(_currentUiMode)
    }

    fun hideOnboarding() {
        _onboardingManager.hide()
    }

    override val uiMode: UiMode
        get() = _currentUiMode

    /**
     * Starts recording from preview, or as a reply after stopping playback.
     */
    @MainThread
    private fun startRecording(replyTo: Message? = null) {
        PlatformUtils.AssertMainThread()
        if (replyTo == null) {
            if (configuration.get() !== Configuration.PREVIEW
                    && configuration.get() !== Configuration.PHOTO_POLO_PREVIEW) {
                // We can only begin recording while in preview mode (photo shares also viewed as "recording")
                return
            }

            // Don't start recording while playback is queued
            if (_player.isPlaybackQueued()) {
                // Recording waits while playback is queued.
                return
            }
        } else {
            // Immediately stop the current playback
            stopPlayback()
        }

        if (_conversation == null) {
            log.warn("startRecording with a null conversation!")
            return
        }

        // A blocked one-to-one recipient shows the unblock dialog and stops here.
        if (showIsBlockedDialogOnAttemptedStart()) {
            // blocked dialog shown
            return
        }

        (activity as RootNavigationActivity).generateHaptic()
        // Store state of whether doodle or text was opened on pre-messaging screen.
        _preTextUsed = _recorder.isCaptionEnabled
        _preDoodleUsed = _recorder.isDoodleEnabled

        if (configuration.get() === Configuration.PHOTO_POLO_PREVIEW) {
            photoPoloController.photoPoloStarted(if (_outOfAppPhotoPolo) "outOfApp" else "inApp")
        }

        // Stays PRERECORD until onRecordingStarted sets RECORDING.
        configuration.set(Configuration.PRERECORD)
        PlatformUtils.AssertNonnull(ApplicationIntf.getAnalytics())
        ApplicationIntf.getAnalytics()!!.firstRecord(true, PermissionsUtils.hasCameraPermissions(), PermissionsUtils.hasMicPermissions(),
                PermissionsUtils.hasContactPermissions())
        _storyline.isAutoscrollEnabled = true
        _storyline.setImmediateScroll(true)

        // The recorder starts with the conversation, the present member count and the message
        // being replied to, if any.
        _recorder.start(_conversation!!, presentMembers.get().size, replyTo)
        val context: ConversationOpenContext? = openContext
        val sourceOfInteraction = context?.sourceOfInteraction
        // Recording from the polo-waiting onboarding removes a visible tooltip.
        if (sourceOfInteraction === SenderSourceOfInteraction.ONBOARDING_POLO_WAITING
                && _tooltipCoordinator.isTooltipVisible()) {
            _tooltipCoordinator.removeCurrentTooltip()
        }
    }

    @MainThread
    private fun stopRecording() {
        PlatformUtils.AssertMainThread()

        // Only an active RECORDING can be stopped.
        if (configuration.get() !== Configuration.RECORDING) {
            return
        }

        log.info("stopRecording")

        // The message is read before stop, for the takeover and tooltip choice below.
        val message = _recorder.getMessage()!!
        _recorder.stop()
        Preferences.getInstance().setBoolean("FIRST_RECORD_DONE", true)

        setPreviewConfiguration()

        conversationController.onVideoRecordingFinished(_recorder.getMessage()!!, requireActivity())

        // Show the congrats onboarding after some delay
        PlatformUtils.runOnMain(Runnable { showCongratsOnboardingIfNeeded() }, RECORD_DONE_DELAY)

        // Send a personal notification to a recipient without recent auth.
        if (FeatureManager.uninstalledUserAndroid.get()
                && !_conversation!!.isGroup
                && _conversation!!.otherUser != null
                && _conversation!!.getOtherUser()!!.noRecentAuth) {
            if (activity != null && _storyline.latestMessage != null) {
                requireAppComponent().inviteUtils.sendPersonalNotification(requireActivity()
                        .wrap(), _storyline
                        .latestMessage!!)
            }
        }

        // After making a recording we automatically want to go back to video slider feature state
        _view.recorderControlsView.setFeatureSliderState(VideoRecorderFeatureSliderState.Video)
        // After recording, the palette hides and the doodle is cleared.
        _view.hidePaletteView(true)
        _view.paletteView.paletteViewModel.doodleNeedsClear.set(true)
        // Photo polos and videos install different takeovers and tooltips.
        if (message.isPhotoPolo()) {
            installTakeoverIfNeeded(ConversationContextSource.FinishedSendingPhotoOrVideo(message))
            installTooltipsIfNeeded(PlaybackScreenContextSource.FinishedSendingPhotoOrVideo(message))
        } else {
            installTakeoverIfNeeded(ConversationContextSource.FinishedRecording(message))
            installTooltipsIfNeeded(PlaybackScreenContextSource.FinishedRecording(message))
        }
    }

    /**
     * While hidden or paused, only background audio starts playback directly; other requests are
     * dropped. When visible, the same message only re-notifies observers to refresh controls, and
     * a new message is set so the didShow binding starts it.
     */
    private fun triggerPlaybackStart(message: Message) {
        if (isHiddenOrPaused) {
            // If we're hidden or paused, we don't want to directly change which message we're playing.
            // The exception is when background audio playback is enabled, in which case we start
            // playing right away.
            if (backgroundAudioPlaybackEnabled) {
                _messageToPlay.set(message)
                setContinueAutoPlay(true)
                startPlayback(message)
            }
            return
        }

        // If the message we're playing is already playing, make sure we update the player controls
        if (_messageToPlay.get() === message) {
            _messageToPlay.notifyObservers()
            return
        }

        _messageToPlay.set(message)

        if (isHiddenOrPaused && backgroundAudioPlaybackEnabled) {
            setContinueAutoPlay(true)
            startPlayback(message)
        }
    }

    /**
     * Ignored while recording. Scrolls to the message, plays it, then binds its update observable
     * for live state and tooltips.
     */
    @MainThread
    private fun startPlayback(message: Message) {
        PlatformUtils.AssertMainThread()
        if (isRecording) {
            return
        }
        autoplayController?.reportPendingPlayback()
        _storyline.smoothScrollToMessage(message)
        _storyline.videoPaused = false
        playMessage(message)
        _viewObservable.unbind(_playingMessageBinding)
        _playingMessageBinding = _viewObservable.bind(message.updateObservable) { _ ->
            playingLive.set(message.isLive())
            _tooltipCoordinator.updateMesage(message)
        }
    }

    /**
     * Forces preview even during background audio, cancels the autoplay sequence, stops the note
     * and seconds reply players and fully stops the video player.
     */
    @MainThread
    internal fun stopPlayback() {
        PlatformUtils.AssertMainThread()
        // Stop playing.
        log.info("back pressed - stopping playback")
        setContinueAutoPlay(false)
        setPreviewConfiguration(true)
        _onboardingManager.hide()

        contentShareController?.stopPlayback()
        _secondsReplyController.stopPlayback()

        // Fully stop player.
        _player.stop()
    }

    /**
     * Turning continue-autoplay off also cancels the autoplay sequence.
     */
    private fun setContinueAutoPlay(continueAutoplay: Boolean) {
        _continueAutoplay = continueAutoplay

        if (!_continueAutoplay) {
            autoplayController?.cancelPlaybackSequence()
        }
    }

    /**
     * The content share controller gets the first chance: it queues the message if playback is
     * queued, otherwise plays it, and the configuration becomes card reply or note playing.
     * Anything it declines plays on the video player with audio routing on.
     */
    @MainThread
    private fun playMessage(message: Message) {
        PlatformUtils.AssertMainThread()

        // Without a player nothing happens.
        val player = _player.player ?: return

        player.mute(false)

        val contentController = contentShareController
        var controllerPlayingMessage = false

        if (contentController != null) {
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
                configuration.set(
                    if (message.isSecondsReply)
                        Configuration.CARD_REPLY_PLAYING
                    else
                        Configuration.NOTE_PLAYING
                )
            }
        }

        if (!controllerPlayingMessage) {
            contentShareController?.stopPlayback()

            _audioRouter.startRouting()

            val shouldAllowInitialAutoplay = shouldAllowInitialAutoplay

            // The message tied to a pending reaction is preloaded paused, so the reaction can play
            // from onPlaybackReadyToDisplay.
            if (shouldAllowInitialAutoplay && message === _messageFromReactionToAutoPlay) {
                configuration.set(Configuration.PAUSED)
                _player.preload(message, false)
                _storyline.videoPaused = true
                _storyline.playingMessage.set(message)
            } else {
                _player.play(message)
                _backgroundAudioServiceConnection?.service?.updatePlayingMessageDeprecated(message)
            }

            // When no surface is ready, the ready callback is invoked directly.
            if (!_player.isSurfaceReady) {
                onPlaybackReadyToDisplay()
            }

            // A Seconds Reply without message text plays muted when it has reply text
            if (message.isSecondsReply && message.text == null) {
                // A seconds reply without message text but with reply text plays muted.
                if (!(message.getSecondReplyText() ?: "").isEmpty()) {
                    player.mute(true)
                }
                _secondsReplyController.startPlaybackSecondsReply(message)
            } else if (message.isPhotoPolo) {
                // Photo polos are also handed to their controller.
                photoPoloController.tryToPlayPhotoPolo(message)
            }
        }

    }

    /**
     * Not available while recording or editing invites. Broadcasts open broadcast info (except
     * during intro recording), groups open group info V3 or the older screen by flag, and
     * one-to-one non-test-bot conversations open user info.
     */
    @MainThread
    fun showInfo(referrer: ConversationAnalytics.ConversationUserInfoReferrer) {
        PlatformUtils.AssertMainThread()

        _conversation ?: return

        val config = configuration.get()
        if (config == Configuration.RECORDING || config == Configuration.INVITE_EDITOR) {
            return
        }

        val conversation = _conversation!!
        if (conversation.isBroadcast) {
            if (!_view.recorderFragment.introductoryMessage) {
                val intent = BroadcastInfoActivity.buildStartIntent(
                    requireContext(),
                    _conversation!!,
                    "convo"
                )

                startActivityForResult(intent, 47, false)
            }
        } else if (conversation.isGroup) {
            if (FeatureManager.groupInfoImprovementsAndroid.get()) {
                requireAppComponent().analyticTracker.track(
                    AnalyticSchema.Group.InfoImprovementsV3Exposure(
                        _conversation?.xid.orEmpty(),
                        _conversation?.isCurrentUserAdmin ?: false,
                        _conversation?.isRestricted ?: false
                    )
                )
                val intent = GroupInfoActivityV3.buildStartIntent(
                    activity,
                    conversationId = ConversationId(_conversation!!.id.toLong()),
                    conversationXid = ConversationXid(_conversation?.xid.orEmpty()),
                    referrer = AnalyticSchema.Properties.GroupInfoReferrer.CONVERSATION
                )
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

    /**
     * Returns true only when a one-to-one conversation's other user is blocked, after showing the
     * unblock dialog if an activity exists. Groups and a missing other user return false.
     */
    private fun showIsBlockedDialogOnAttemptedStart(): Boolean {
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

        return true
    }

    /**
     * Unblocks through the record dialog source; a null status means success and clears the
     * blocked flag, any other status shows a toast.
     */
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

                    if (status == null) {
                        _userBlocked.set(false)
                    } else {
                        activity.showUnableToUpdateToast()
                    }
                }
    }

    /**
     * Skipped for test bots and for the two welcome-flow sources. The first-record flag is always
     * set, and the done prompt shows only for activation users in one-to-one conversations where
     * not all users need invites.
     */
    private fun showCongratsOnboardingIfNeeded() {
        if (_conversation == null) {
            return
        }

        if (_conversation!!.isTestBotConversation) {
            return
        }

        val fromWelcomeEmail = setOf<SenderSourceOfInteraction>(
            SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
            SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU
        ).contains(openContext?.sourceOfInteraction)

        if (fromWelcomeEmail) {
            return
        }

        val userCameFromActivation = shouldShowOnboarding()

        if (!Preferences.getInstance().getBoolean("FIRST_RECORD_COMPLETE")) {
            Preferences.getInstance().setBoolean("FIRST_RECORD_COMPLETE", true)
        }

        if (userCameFromActivation && !_conversation!!.isGroup && !_conversation!!.allUsersNeedInvites()) {
            val title = getString(R.string.conversation_record_prompt_done_title)
            // Falls back to the first listed user when there is no other user.
            val recipientName = if (_conversation!!.otherUser != null)
                _conversation!!.otherUser!!.firstName
            else
                _conversation!!.users[0].firstName

            val message = getString(R.string.conversation_record_prompt_done_message, recipientName)

            // The prompt is placed above the first message when the storyline has exactly one
            // item.
            if (_storyline.itemCount == 1) {
                _onboardingManager.show(OnboardingManager.Location.ABOVE_FIRST_MESSAGE, title, message, OnboardingManager.AutoHide.TRUE)
            } else {
                _onboardingManager.show(OnboardingManager.Location.ABOVE_MESSAGES, title, message, OnboardingManager.AutoHide.TRUE)
            }
        }
    }

    /**
     * Cancel then start, so only one callback is ever pending.
     */
    private fun restartCountdownForAutoscrollReset() {
        cancelCountdownForAutoscrollReset()
        startCountdownForAutoscrollReset()
    }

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

    /**
     * The see-conversation button only closes the dialog.
     */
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

    /**
     * Leaving deletes the conversation, telling the server, and goes home.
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
                    conversation.delete(Conversation.NotifyServerState.TRUE)
                    returnToHomeFragment()
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show()
        }
    }

    /**
     * False once a first record is complete or the user is existing, and for test bots or
     * welcome-flow sources; true otherwise.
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
     * Goes home through the activity's back dispatcher; does nothing when the activity is not a
     * ComponentActivity.
     */
    private fun returnToHomeFragment() {
        val currentActivity = activity as? ComponentActivity?
        currentActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Each getter asserts the view is set before returning its view.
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

    /**
     * Used once by the next onBackPressed, then reset to HOME.
     */
    fun setOnBackConfiguration(onBackConfiguration: RootNavigationActivity.Configuration) {
        _onBackConfiguration = onBackConfiguration
    }

    /**
     * Opens the rich media picker only if it is not already on, then shows the hint.
     */
    fun showMediaPicker() {
        if (!photoPoloController.isPhotoPoloModeToggledOn()) {
            log.debug("Showing media picker…")
            photoPoloController.toggleRichMediaPicker()
        }
        _view.showPhotoPoloHint()
    }

    /**
     * Loads the image, writes it as a JPEG under Pictures named by the message time, and informs
     * the media scanner.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun savePhotoPolo(message: Message) {
        // Load the image.
        val url = message.imageURL
        FrescoUtils.loadImageFromCacheOrDownload(url!!) { bitmap: Bitmap? ->
            if (activity == null || requireActivity().isDestroyed) {
                return@loadImageFromCacheOrDownload
            }
            // A missing bitmap shows an error toast on the main thread and stops.
            if (bitmap == null) {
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
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
            calendar.timeInMillis = time
            // Years up to 2000 count as missing; for example epoch 0 is in 1970, so the current
            // time names the file.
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
            // Quality 100, the highest JPEG setting.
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

    /**
     * If the message belongs to the current conversation (same instance), it plays at once and
     * both targets clear; otherwise they wait for didShow and onPlaybackReadyToDisplay.
     */
    fun setReactionToAutoPlay(message: Message, reaction: Reaction?) {
        _messageFromReactionToAutoPlay = message
        _reactionToAutoPlay = reaction
        if (message.conversation === _conversation && _messageFromReactionToAutoPlay != null) {
            triggerPlaybackStart(_messageFromReactionToAutoPlay!!)
            _player.playReaction(_reactionToAutoPlay)
            _messageFromReactionToAutoPlay = null
            _reactionToAutoPlay = null
        }
    }

    /**
     * Consumed by didShow when initial autoplay is allowed.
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

    /**
     * Shows the owner sheet at once when idle on the same conversation; otherwise saves it for
     * didShow.
     */
    fun showBroadcastInteraction(videoResponse: VideoResponse?) {
        if (conversation == videoResponse?.message?.conversation &&
            !this.isPlaying() &&
            !this.isRecording
        ) {
            showBroadcastOwnerBottomsheet(videoResponse)
        } else {
            // Save broadcast message for later and show it when user is not on storyline
            _videoResponseToAutoPlay = videoResponse
        }
    }

    /**
     * Maps playing configurations to their paused form; for example PHOTO_POLO_PLAYING becomes
     * PHOTO_POLO_PAUSED and PLAYING becomes PAUSED. BROADCAST_IDLE stays for viewers and invitees.
     */
    fun onPausePlayback() {
        _player.pause()
        when (configuration.get()) {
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
        _storyline.videoPaused = true
        _stateMachine.fire(ConversationStateMachine.Event.Playback.Pause)
    }

    /**
     * A seconds reply with text becomes CARD_REPLY_PLAYING, one without text
     * SECONDS_REPLY_PLAYING, a photo polo PHOTO_POLO_PLAYING, anything else PLAYING.
     */
    private fun setResumeConfiguration(message: Message?) {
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

        // Viewers and invitees go to BROADCAST_IDLE instead of PREVIEW.
        if (broadcastShouldShowIdleScreenForCurrentUser()) {
            configuration.set(Configuration.BROADCAST_IDLE)
        } else {
            val config = this.configuration
            // When already in PREVIEW, observers are re-notified so bound views refresh.
            if (config.get() == Configuration.PREVIEW) {
                config.notifyObservers()
            } else {
                config.set(Configuration.PREVIEW)
            }
        }
    }

    /**
     * Only playback states matter; others are ignored.
     */
    private fun onStateChanged(newState: ConversationStateMachine.State) {
        if (newState is ConversationStateMachine.State.Playback) {
            when (newState) {
                ConversationStateMachine.State.Playback.Play -> {
                    // If we're playing, the tooltip needs to know.
                    _storyline.playbackState.set(VideoPlaybackState.PLAYING)

                    if (_messageToPlay.get() != null) {
                        _tooltipCoordinator.updateMessageIsPlaying(true)
                    }
                }

                ConversationStateMachine.State.Playback.Pause -> {
                    _storyline.playbackState.set(VideoPlaybackState.PAUSED)
                }

                // Completion hides the progress and marks the storyline as waiting.
                ConversationStateMachine.State.Playback.PlayComplete -> {
                    // Playback finished: wait for the next message and hide the progress.

                    _storyline.playbackState.set(VideoPlaybackState.WAITING)

                    _view.playbackProgress.hide()

                    _tooltipCoordinator.updateMessageIsPlaying(false)
                }

                else -> {}
            }
        }
    }

    /**
     * True only for broadcast viewers or invitees of the current conversation.
     */
    private fun broadcastShouldShowIdleScreenForCurrentUser(): Boolean {
        return _conversation != null &&
                _conversation!!.isCurrentUserBroadcastViewerOrInvitee
    }

    private fun showBackCameraOptInSecondsPromptIfNeeded() {
        _view.toggleSecondsOptInPrompt(false)
    }

    private fun showPhotoPoloOptInSecondsPromptIfNeeded() {
        _view.toggleSecondsOptInPrompt(visible = false)
    }

    /**
     * Groups and broadcasts report all users; one-to-one reports the other user, which must exist.
     */
    private fun reportInteraction(conversation: Conversation) {
        val sourceOfInteraction =
            this._viewModel.openContext?.sourceOfInteraction ?: run {
                log.warn("No source of interaction from conversation")
                SenderSourceOfInteraction.NONE
            }
        PlatformUtils.AssertNonnull(Analytics.instance)

        if (conversation.isGroup || conversation.isBroadcast) {
            Analytics.instance!!.reportInteraction(
                conversation.getUsers(),
                conversation,
                sourceOfInteraction,
            )
        } else {
            val otherUser = conversation.getOtherUser()
            Analytics.instance!!.reportInteraction(
                otherUser!!,
                conversation,
                sourceOfInteraction,
            )
        }
    }

    /**
     * Runs once per entry. Restores the saved audio delegate, activates the invite editor when the
     * controller asks for it, and installs entry tooltips.
     */
    private fun enterConversation() {
        if (enterExitState == EnterExitState.ENTERED) return
        enterExitState = EnterExitState.ENTERED
        if (_audioRouterDelegate != null) _audioRouter.delegate = _audioRouterDelegate

        val conversationController = conversationController
        // The invite editor needs an open context with a source of interaction, and its results
        // return with request code 41.
        if (conversationController.shouldShowInviteEditorView()) {
            val repository = InviteEditorControllerRepository(requireContext())
            val inviteEditorController = InviteEditorController(
                repository,
                _view.inviteEditorView.viewModel,
                _viewModel.openContext!!.sourceOfInteraction,
                41,
                InviteEditorAnalytics.instance,
                object : InviteEditorControllerDelegate {
                    override fun onSkipInvite() {
                        conversationController.refreshTooltips(requireContext())
                        configuration.set(Configuration.PREVIEW)
                    }

                    override fun onSendLinkTap(conversation: Conversation) {
                        // Nothing to do when the link is sent from here
                    }
                },
                requireAppComponent().contactsPermissionLevelProvider(requireContext()),
            )
            _inviteEditorController = inviteEditorController
            _view.inviteEditorView.handler = inviteEditorController
            _inviteEditorController!!.activate(
                activity,
                _conversation!!,
                conversationController.extractSourceBatch(),
                false,
            )
            configuration.set(Configuration.INVITE_EDITOR)
        }

        installTooltipsIfNeeded(source = PlaybackScreenContextSource.ConversationEntered)
    }

    /**
     * Runs once per exit. Resets custom emoji, leaves autoplay, detaches the audio delegate, goes
     * to NONE and clears invite editor, saved video response and tooltips.
     */
    private fun exitConversation() {
        if (enterExitState == EnterExitState.EXITED) return
        enterExitState = EnterExitState.EXITED

        _player.resetLastUsedCustomEmojiReaction()
        _view.notePlayer.notePlayerReactions.resetLastUsedCustomEmoji()

        autoplayController?.leaveConversation()

        // Keeps the earlier saved delegate when the router has none, so repeated exits do not lose
        // it.
        _audioRouterDelegate = _audioRouter.delegate ?: _audioRouterDelegate
        _audioRouter.delegate = null
        configuration.set(Configuration.NONE)

        _inviteEditorController = null
        _videoResponseToAutoPlay = null

        _tooltipCoordinator.removeCurrentTooltip()

        _broadcastInteractionDrawerViewModel.exitConversation()
    }

    /**
     * Plain two-button alert; the activity is not checked for null.
     */
    override fun showAlert(
        title: String,
        message: String,
        positiveTitle: String,
        negativeTitle: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveTitle, positiveListener)
            .setNegativeButton(negativeTitle, negativeListener)
            .create().show()
    }

    /**
     * Builds the drawer's delegate for one conversation; it is used when the details drawer is
     * created.
     */
    private fun createBroadcastInteractionDrawerDelegate(conversation: Conversation): BroadcastInteractionDrawerIntf {
        return object : BroadcastInteractionDrawerIntf {

            override fun didRequestInviteViewers() {
                this@ConversationFragment.didRequestInviteBroadcastViewers(
                    inviteSource = InviteSource.BROADCAST_EMPTY_ACTIVITY,
                    senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_EMPTY_ACTIVITY,
                    broadcastAnalyticsAddViewersSource = BroadcastAnalytics.AddViewersSource.EMPTY_ACTIVTY,
                )
            }

            override fun didRequestABroadcast() {
                val analytics = BroadcastAnalytics(conversation)
                analytics.onRequestPoloStart(location = BroadcastAnalytics.RequestLocation.ACTIVITY_DRAWER)

                startActivityForResult(
                    BroadcastRequestActivity.buildStartIntent(requireContext(), conversation.id),
                    57,
                )
            }

            /**
             * The share mode picker uses the same invite viewers flow.
             */
            override fun didRequestShareModePicker() {
                didRequestInviteViewers()
            }

            /**
             * The invite link screen returns with request code 49, which onActivityResult handles
             * like 41.
             */
            override fun didRequestInviteLink() {
                startActivityForResult(
                    BroadcastInviteLinkController.buildStartIntent(
                        requireContext(),
                        conversation,
                        withinInviteFlow = false,
                        usersToPreselectIDs = null,
                    ),
                    49,
                )
            }
        }
    }

    /**
     * Sends unregistered users chosen in sharing settings to the individual invites screen.
     */
    private fun createBroadcastSharingDelegateForAccountNurturingMessageAction(
        conversation: Conversation,
    ): BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
        return object : BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
            override fun handleInviteUnregisteredUsers(unregisteredUsersToInvite: List<User>) {
                startActivity(
                    BroadcastIndividualInvitesActivity.buildStartIntent(
                        requireContext(),
                        conversationId = conversation.id,
                        unregisteredUsers = unregisteredUsersToInvite,
                        flowContext = BroadcastInviteFlowContext.BROADCAST_ACCOUNT_NURTURING_MESSAGE,
                    ),
                )
            }
        }
    }

    //--------------------------------------------------------------------------------
    // region VideoPoloPlayerFragment.OnPlayerInteractionListener Methods
    //--------------------------------------------------------------------------------

    override fun videoFeedWasTapped() {
        pass
    }

    //--------------------------------------------------------------------------------
    // ScratchpadViewModelDelegate Methods
    //--------------------------------------------------------------------------------

    override fun onScratchpadNotesUpdated(notes: String?) {
        // Ignored when no view exists.
        if (!_viewCreated) {
            return
        }

        val scratchPadBinding = _view.scratchpadViewBinding
        scratchPadBinding.scratchpadNotesText.setText(notes)
    }
}
