package co.prisator.marcopolo.ui.screens.conversation

import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.BroadcastViewingSessionControllerIntf
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCoownerBottomSheet
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCoownerBottomSheetListener
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawer
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerViewModel
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesBottomSheet
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesBottomSheetDelegate
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastDemoBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedDirectBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedIndirectBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInvitedIndirectBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.launch
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ConversationFragment() :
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
    private var _broadcastIdleController: BroadcastIdleController? = null
    private var _broadcastViewingSessionControllerIntf: BroadcastViewingSessionControllerIntf? = null
    private lateinit var _conversationHeaderController: ConversationHeaderController
    lateinit var _storyline: StorylineFragment
    var autoplayController: AutoplayControllerIntf? = null
    private val _tooltipCoordinator = PlaybackScreenTooltipCoordinator()

    companion object

    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onConversationSecondClicked(userXid: String)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    fun installTooltipsIfNeeded(source: PlaybackScreenContextSource) {
        // Runs in the fragment's lifecycle scope, so it is cancelled when the lifecycle ends. The
        // conversation is read when the coroutine runs, and nothing is installed if it is null
        // then.
        lifecycleScope.launch {
            val conversation = conversation ?: return@launch

            // Passes the playback-sequence state as it is at this moment, not as a live value.
            _tooltipCoordinator.installTooltipsIfNeeded(
                source,
                conversation,
                _viewModel.openContext?.sourceOfInteraction,
                this@ConversationFragment,
                _viewModel.isPlaybackSequenceActive.value
            )
        }
    }

    fun showBroadcastOwnerBottomsheet(videoResponse: VideoResponse? = null) {
        if (conversation?.isBroadcast != true) {
            // Reports the mismatch. The return keeps non-broadcast conversations away from the
            // sheet code if the assertion does not stop execution.
            PlatformUtils.AssertionFailure(
                "Opening broadcast sheet for non-broadcast=${conversation?.xid} " +
                    "type=${conversation?.conversationType}"
            )
            return
        }
        // NONE closes any open drawer, the two tab configurations show the tips sheet, null does
        // nothing, and every other configuration replaces the drawer.
        when (_broadcastInteractionDrawerViewModel.peekConfiguration_2) {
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
                // Local copies let the null checks below smart-cast these mutable properties.
                val conversation = conversation
                val viewModel = _broadcastInteractionDrawerViewModel
                if (conversation != null && viewModel != null) {
                    val bottomSheet = BroadcastInteractionDrawer.newInstance(viewModel, conversation.id, videoResponse?.xid, createBroadcastInteractionDrawerDelegate(conversation))
                    bottomSheet.show(childFragmentManager, "BroadcastInteractionDrawer")
                }
            }
        }
    }

    fun showBroadcastPrivateMessageRecorderBottomSheet() {
        if (conversation?.isBroadcast != true) {
            // Same guard as the owner sheet: only broadcast conversations may open this sheet.
            PlatformUtils.AssertionFailure(
                "Opening broadcast sheet for non-broadcast=${conversation?.xid} " +
                    "type=${conversation?.conversationType}"
            )
            return
        }

        // Skips showing anything once the fragment manager is destroyed. Showing a dialog on it
        // would fail.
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

                    // Dismissing the sheet hands control back to autoplay.
                    override fun onDismiss() {
                        autoplayController?.resume()
                    }
                }
            )

            // Playback and autoplay are paused while the sheet is open. On dismiss only autoplay
            // is resumed.
            onPausePlayback()
            autoplayController?.pause()
            viewModal.show(childFragmentManager, "BroadcastPrivateMessagesBottomSheet")
        }
    }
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

            // Closing the sheet without its action leaves the conversation for home. A dismissal
            // caused by the action does not, because the join flow continues here.
            override fun onDismiss(byAction: Boolean) {
                if (!byAction) {
                    returnToHomeFragment()
                }
            }

            // Leaves for home, then confirms the removal with a toast.
            override fun onRemoveDone() {
                returnToHomeFragment()
                Toast(context).makeText(
                    layoutInflater,
                    getString(R.string.conversation_fragment_broadcast_invited_remove_done)
                ).show()
            }
        }

        // The indirect-invite sheet is used only when the feature flag is on and the join state is
        // BROADCAST_INVITED_INDIRECT. Every other case, including indirect invites with the flag
        // off, gets the direct sheet.
        val bottomSheet = if (FeatureManager.bcastShareWithEveryoneV2Android.get() && conversation.joinState == ConversationJoinState.BROADCAST_INVITED_INDIRECT) {
            BroadcastInvitedIndirectBottomSheet.newInstance(conversation, delegate)
        } else {
            BroadcastInvitedDirectBottomSheet.newInstance(conversation, delegate)
        }
        // Both sheet variants share this tag, so the dismiss lookup above finds whichever one is
        // already open.
        bottomSheet.show(childFragmentManager, "BroadcastInvitedDirectBottomSheet")
    }

    private fun showJoinDemoBottomSheet() {
        if (childFragmentManager.isDestroyed) {
            return
        }
        (childFragmentManager.findFragmentByTag("BroadcastDemoBottomSheet") as? DialogFragment)?.dismiss()
        BroadcastDemoBottomSheet.newInstance(
            object : BroadcastBottomSheetViewDelegate {
                // The sheet's action leaves for home. A plain dismissal keeps the user in the
                // conversation.
                override fun onActionClick() {
                    this@ConversationFragment.returnToHomeFragment()
                }

                override fun onDismiss(byAction: Boolean) {
                    pass
                }
            }
        ).show(childFragmentManager, "BroadcastDemoBottomSheet")
    }

    private fun didRequestInviteBroadcastViewers(
        inviteSource: InviteSource,
        senderSourceOfInteraction: SenderSourceOfInteraction,
        broadcastAnalyticsAddViewersSource: BroadcastAnalytics.AddViewersSource
    ) {
        // Nothing is started when there is no conversation.
        val conversation = conversation

        conversation?.let {
            // Uses FinishDestination.CONVERSATION with isFromCreate false, which marks this as an
            // invite from an existing broadcast rather than from creation.
            startActivity(
                BroadcastInviteViewersActivity.buildStartIntent(
                    requireContext(),
                    it.id,
                    isFromCreate = false,
                    finishDestination = FinishDestination.CONVERSATION,
                    inviteSource = inviteSource,
                    senderSourceOfInteraction = senderSourceOfInteraction,
                    addViewersSource = broadcastAnalyticsAddViewersSource
                )
            )
        }
    }

    private fun joinBroadcast() {
        val conversation = conversation ?: return
        // Returns when there is no conversation or no attached activity.
        val activity = activity as BaseActionBarActivity? ?: return
        // After joining, the preview configuration is refreshed before autoplay resumes.
        BroadcastFlows.joinBroadcast(activity, conversation) {
            setPreviewConfiguration()
            autoplayController?.resume()
        }
    }

    private fun showBroadcastCoownerBottomSheet() {
        if (childFragmentManager.isDestroyed) {
            return
        }

        (childFragmentManager.findFragmentByTag("BroadcastCoownerBottomSheet") as? DialogFragment)?.dismiss()

        // No sheet is shown when the conversation or its broadcast owner is null.
        val me = conversation?.broadcastOwner
        if (me != null) {
            val bottomSheet = BroadcastCoownerBottomSheet.newInstance(
                me,
                object : BroadcastCoownerBottomSheetListener {
                    // When the co-owner flow finishes, the user is sent home and told they were
                    // demoted.
                    override fun onFinished() {
                        returnToHomeFragment()
                        Toast(context).makeText(layoutInflater, getString(R.string.conversation_fragment_broadcast_coowner_demoted), Toast.LENGTH_SHORT).show()
                    }
                }
            )
            bottomSheet.show(childFragmentManager, "BroadcastCoownerBottomSheet")
        }

        // This runs whether or not the sheet was shown, copying the current role into the previous
        // role and persisting it.
        conversation?.currentUserPreviousRole = conversation?.currentUserRole
        conversation?.update()
    }

    private fun updateLatestMessageForBroadcast(message: Message?) {
        // The idle message XID is cleared whenever there is no idle controller, the conversation
        // is not a broadcast, or the idle screen should not show for this user.
        if (_broadcastIdleController == null || conversation?.isBroadcast != true || !broadcastShouldShowIdleScreenForCurrentUser()) {
            _storyline.broadcastIdleMessageXID.set(null)
            return
        }

        // The guard above returns when the controller is null, so it is non-null here.
        _broadcastIdleController!!.updateWithLatestMessage(message)
        // The idle controller is updated for every user who passes the guard, but the storyline's
        // idle message XID is set only for viewers and invitees.
        if (conversation?.isCurrentUserBroadcastViewerOrInvitee == true) {
            _storyline.broadcastIdleMessageXID.set(message?.xid)
        }
    }
}
