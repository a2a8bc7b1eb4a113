package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerViewModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.ConversationTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModel
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the permission-check helpers for the annotated methods of this
 * class.
 */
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
    /**
     * Called to switch to the given conversation.
     */
    fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

    /**
     * Called when the conversation has its first complete message recorded.
     */
    fun onIntroMessageRecorded(conversation: Conversation)

    /**
     * Called when the Seconds entry for the given user was clicked.
     */
    fun onConversationSecondClicked(userXid: String)

    /**
     * Called when the Seconds link of a note request was clicked.
     */
    fun onNoteRequestSecondsLinkClicked(senderId: String)
  }

  enum class EnterExitState {
    ENTERED,
    EXITED
  }

  companion object

  // Members (also used by Delegates) ***********************************

  lateinit var _view: ConversationFragmentView

  val playingLive = Property(false)

  // Starts as an empty list rather than null; the nullable type still allows observers to receive
  // null.
  val presentMembers = Property<ArrayList<User>?>(ArrayList())
  val _userBlocked = Property<Boolean>(false)
  val _subscriptionPlanFeatures = SubscriptionPlanFeatures()

  // Delegates **********************************************************
  val _viewModel by viewModels<ConversationViewModel>()
  val dormantStorylineViewModel by viewModels<DormantStorylineViewModel>()
  val deletedAccountViewModel by viewModels<DeletedAccountViewModel>()

  // Lazy because requireActivity() throws before the fragment is attached, so the first access
  // must happen after attach.
  val appReviewManager by lazy { requireAppComponent().createAppReviewManager(requireActivity()) }
  val _messageToPlay = Property<Message?>(null)
  val _scratchpadViewModel by viewModels<ScratchpadViewModel>()

  private val _broadcastInteractionDrawerViewModel by viewModels<BroadcastInteractionDrawerViewModel>()

  private val appFeature by lazy { requireAppComponent().appFeatureManager }

  private val migrationConversationRepository by lazy { requireAppComponent().migrationConversationRepository }

  // Members ************************************************************
  var _currentUiMode = UiMode.NONE
  private var _viewCreated = true
  // Starts EXITED until the fragment is explicitly entered.
  private var enterExitState = EnterExitState.EXITED

  // AttentionSeeker Tooltip Coordinator
  private val _tooltipTracker = TooltipDidAppearTracker.instance()
  // Shares the same tracker instance passed in above, so appearances recorded here are visible
  // through it.
  private val _tooltipCoordinator = PlaybackScreenTooltipCoordinator(_tooltipTracker = _tooltipTracker)

  // Takeover Coordinator
  private val _takeoverCoordinator = ConversationTakeoverCoordinator()

  // Builds and configures the sheet behavior only on first call, so the tip click listener is
  // registered once; later calls reuse it and only re-expand.
  private fun showBroadcastTipsBottomSheet() {
    // Skips collapsed and allows hiding, so the sheet moves only between expanded and hidden.
    if (_view.broadcastTipsBottomSheetBehavior == null) {
      _view.broadcastTipsBottomSheetBehavior = BottomSheetBehavior.from(_view.broadcastBottomSheetTipsContainer)
      _view.broadcastTipsBottomSheetBehavior?.isSkipCollapsed = true
      _view.broadcastTipsBottomSheetBehavior?.isHideable = true
      _view.broadcastBottomSheetTipsView.tipText1.setOnClickListener {
        // The when has no else branch, so a tap on the first tip does nothing unless the
        // configuration is POST_POLO_RECORD.
        when (_broadcastInteractionDrawerViewModel.tipsConfiguration.value) {
          BroadcastInteractionDrawerViewModel.TipsConfiguration.POST_POLO_RECORD -> {
            // Hides the sheet before starting the invite flow, so it is not left open behind it.
            _view.hideBroadcastTipsBottomSheet()
            didRequestInviteBroadcastViewers(
                InviteSource.BROADCAST_BOTTOM_DRAWER_TIP,
                SenderSourceOfInteraction.BROADCAST_BOTTOM_DRAWER_TIP,
                BroadcastAnalytics.AddViewersSource.DRAWER_TIPS
            )
          }
        }
      }
    }

    _view.broadcastBottomSheetTipsView.collapseButton.visibility = View.VISIBLE

    _view.broadcastBottomSheetTipsView.tipText1.setEmphasizedShouldUnderline(true)

    // State is set only when a behavior exists; otherwise the sheet is not expanded.
    _view.broadcastTipsBottomSheetBehavior?.let {
      _view.broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // A tap anywhere on the sheet root dismisses it; setting this on each call replaces the
    // previous listener instead of stacking one.
    _view.broadcastBottomSheetTipsView.root.setOnClickListener { _view.hideBroadcastTipsBottomSheet() }
  }

}
