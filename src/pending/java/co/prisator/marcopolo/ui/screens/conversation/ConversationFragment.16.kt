package co.prisator.marcopolo.ui.screens.conversation

import android.app.AlertDialog
import android.content.DialogInterface
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.invites.InviteEditorAnalytics
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastIndividualInvitesActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteFlowContext
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteLinkController
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastSharingSettingsController
import co.prisator.marcopolo.ui.screens.broadcast.owner.BroadcastInteractionDrawerIntf
import co.prisator.marcopolo.ui.screens.broadcast.request.BroadcastRequestActivity
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenTooltipCoordinator
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.utils.pass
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

    private lateinit var _audioRouter: PrivacyModeAudioRouter
    internal var _conversation: Conversation? = null
    internal lateinit var _player: MessagePlayerFragment
    private var _videoResponseToAutoPlay: VideoResponse? = null
    internal lateinit var _view: ConversationFragmentView
    private var autoplayController: AutoplayControllerIntf? = null
    lateinit var conversationController: ConversationController
        private set
    /**
     * Set once the view exists; callbacks that touch _view check it first.
     */
    private var _viewCreated = false

    // The current visual configuration of this fragment.
    val configuration = Property(Configuration.NONE)

    enum class EnterExitState {
        ENTERED,
        EXITED,
    }
    /**
     * Starts EXITED so the first enterConversation call is not skipped.
     */
    private var enterExitState: EnterExitState = EnterExitState.EXITED

    // Sub-controllers
    private var _inviteEditorController: InviteEditorController? = null
    // Tooltips
    private lateinit var _tooltipCoordinator: PlaybackScreenTooltipCoordinator

    private fun showPhotoPoloOptInSecondsPromptIfNeeded() {
        _view.toggleSecondsOptInPrompt(showIfValid = false)
    }

    private fun reportInteraction(conversation: Conversation) {
        val sourceOfInteraction =
            this._viewModel.getOpenContext()?.getSourceOfInteraction() ?: run {
                log.warn("No source of interaction from conversation")
                SenderSourceOfInteraction.NONE
            }
        // Analytics.instance must exist. The !! calls below throw if it is null.
        PlatformUtils.AssertNonnull(Analytics.instance)

        // Group and broadcast conversations report all users. Any other conversation reports only
        // the other user, which must be non-null.
        if (conversation.isGroup() || conversation.isBroadcast()) {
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
     * Safe to call repeatedly: it runs only on an EXITED to ENTERED change, so the invite editor
     * and tooltips are set up once per entry.
     */
    private fun enterConversation() {
        if (enterExitState == EnterExitState.ENTERED) return
        enterExitState = EnterExitState.ENTERED

        // Copied into a local so the invite editor delegate below keeps using this controller
        // instance, even if the property is reassigned later.
        val conversationController = conversationController
        if (conversationController.shouldShowInviteEditorView()) {
            val repository = InviteEditorControllerRepository(requireContext())
            val inviteEditorController = InviteEditorController(
                repository,
                _view.getInviteEditorView().getViewModel(),
                _viewModel.getOpenContext()!!.getSourceOfInteraction(),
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
            _view.getInviteEditorView().setHandler(inviteEditorController)
            // Needs _conversation to be set before entering; a null conversation throws here.
            _inviteEditorController!!.activate(
                activity,
                _conversation!!,
                conversationController.extractSourceBatch(),
                false,
            )
            // The editor is activated before the screen switches to INVITE_EDITOR. Skipping the
            // invite later moves the screen to PREVIEW.
            configuration.set(Configuration.INVITE_EDITOR)
        }

        // Runs on every entry, whether or not the invite editor was shown.
        installTooltipsIfNeeded(source = PlaybackScreenContextSource.ConversationEntered)
    }

    /**
     * Mirrors enterConversation. Only an ENTERED to EXITED change runs the teardown, so exiting
     * twice does nothing.
     */
    private fun exitConversation() {
        if (enterExitState == EnterExitState.EXITED) return
        enterExitState = EnterExitState.EXITED

        _player.resetLastUsedCustomEmojiReaction()
        _view.getNotePlayer().getNotePlayerReactions().resetLastUsedCustomEmoji()

        autoplayController?.leaveConversation()

        // Detaches this fragment from the audio router so it gets no audio routing callbacks while
        // exited.
        _audioRouter.delegate = null
        // NONE is both the initial configuration and the one after exit, so observers see the
        // screen as inactive.
        configuration.set(Configuration.NONE)

        // Dropped so the next entry builds a fresh editor. A pending autoplay response does not
        // carry into the next conversation.
        _inviteEditorController = null
        _videoResponseToAutoPlay = null

        _tooltipCoordinator.removeCurrentTooltip()

        _broadcastInteractionDrawerViewModel.exitConversation()
    }

    override fun showAlert(
        title: String,
        message: String,
        positiveTitle: String,
        negativeTitle: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    ) {
        // Built on the hosting activity and shown at once; the caller's listeners handle both
        // buttons.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveTitle, positiveListener)
            .setNegativeButton(negativeTitle, negativeListener)
            .create().show()
    }

    private fun createBroadcastInteractionDrawerDelegate(conversation: Conversation): BroadcastInteractionDrawerIntf {
        return object : BroadcastInteractionDrawerIntf {

            override fun didRequestInviteViewers() {
                // Uses the empty-activity sources for the invite source, the sender interaction
                // and the analytics add-viewers source alike.
                this@ConversationFragment.didRequestInviteBroadcastViewers(
                    inviteSource = InviteSource.BROADCAST_EMPTY_ACTIVITY,
                    senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_EMPTY_ACTIVITY,
                    addViewerSource = BroadcastAnalytics.AddViewersSource.EMPTY_ACTIVTY,
                )
            }

            override fun didRequestABroadcast() {
                val analytics = BroadcastAnalytics(conversation)
                // The request is recorded in analytics before the request screen opens.
                analytics.onRequestPoloStart(requestLocation = BroadcastAnalytics.RequestLocation.ACTIVITY_DRAWER)

                // The result comes back to this fragment under this request code.
                startActivityForResult(
                    BroadcastRequestActivity.buildStartIntent(requireContext(), conversation.getID()),
                    57,
                )
            }

            /**
             * The share mode picker request takes the same invite-viewers path as the
             * empty-activity button.
             */
            override fun didRequestShareModePicker() {
                didRequestInviteViewers()
            }

            override fun didRequestInviteLink() {
                startActivityForResult(
                    BroadcastInviteLinkController.buildStartIntent(
                        requireContext(),
                        conversation,
                        openConversationOnSuccess = false,
                        sourceOfInteraction = null,
                    ),
                    49,
                )
            }
        }
    }

    private fun createBroadcastSharingDelegateForAccountNurturingMessageAction(
        conversation: Conversation,
    ): BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
        return object : BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
            override fun handleInviteUnregisteredUsers(unregisteredUsersToInvite: List<User>) {
                startActivity(
                    BroadcastIndividualInvitesActivity.buildStartIntent(
                        requireContext(),
                        conversationId = conversation.getID(),
                        unregisteredUsers = unregisteredUsersToInvite,
                        broadcastInviteFlowContext = BroadcastInviteFlowContext.BROADCAST_ACCOUNT_NURTURING_MESSAGE,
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
        // _view is lateinit and only usable after view creation. Notes that arrive earlier are
        // dropped, not queued.
        if (!_viewCreated) {
            return
        }

        val scratchPadBinding = _view.getScratchpadViewBinding()
        scratchPadBinding.scratchpadNotesText.setText(notes)
    }

    /**
     * Visual configurations of the conversation screen.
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
        /**
         * Used when no conversation is entered, both at start and after exitConversation.
         */
        NONE,
    }

    //--------------------------------------------------------------------------------
    // region Types
    //--------------------------------------------------------------------------------

    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onConversationSecondClicked(userXid: String)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    companion object

}
