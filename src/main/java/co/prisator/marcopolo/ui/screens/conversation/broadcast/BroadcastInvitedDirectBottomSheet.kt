/*
 * Bottom sheet for a broadcast the user has been invited to join; the join button is its action
 * button and dragging is off. When the view is created, a feature flag picks how content is
 * filled. With the flag on, a view model built from the conversation feeds values that are bound
 * to views with the view lifecycle owner. With the flag off, configureUI hides the inviter views
 * and builds the subtitle from the join state and the looked-up creator and inviter. Conversation
 * and delegate are set only by the two-argument constructor or newInstance; with the no-argument
 * constructor, onViewCreated throws when it reads the unset conversation.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.utils.log
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInvitedDirectBottomSheetBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetView
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.utils.bind

import com.google.android.material.bottomsheet.BottomSheetDialog

@StabilityInferred(parameters = 0)
class BroadcastInvitedDirectBottomSheet() : BroadcastBottomSheetView<BroadcastInvitedDirectBottomSheetBinding>() {
    private lateinit var conversation: Conversation

    constructor(conversation: Conversation, delegate: BroadcastBottomSheetViewDelegate) : this() {
        this.conversation = conversation
        this.delegate = delegate
    }

    /**
     * Null until onCreateView inflates the layout, so every access uses a safe call.
     */
    override var viewBinding: BroadcastInvitedDirectBottomSheetBinding? = null
    override lateinit var delegate: BroadcastBottomSheetViewDelegate
    /**
     * Returns null until the view exists, because it reads through the nullable binding.
     */
    override val actionButton: Button?
        get() = viewBinding?.joinButton
    override var draggingEnabled: Boolean = false
    private lateinit var _viewModel: BroadcastInvitedDirectBottomSheetViewModel

    companion object {
        const val TAG = "BroadcastInvitedDirectBottomSheet"

        fun newInstance(
            conversation: Conversation,
            delegate: BroadcastBottomSheetViewDelegate
        ): BroadcastInvitedDirectBottomSheet =
            BroadcastInvitedDirectBottomSheet(conversation, delegate)
    }

    /**
     * A tap outside the sheet cancels it; a null dialog is ignored.
     */
    override fun setCancelOnTouchOutside(dialog: BottomSheetDialog?) {
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching to the container, and its root is returned after
        // the binding is stored for later setup.
        BroadcastInvitedDirectBottomSheetBinding.inflate(inflater, container, false).let {
            viewBinding = it
            return it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is read each time the view is created, so a recreated view can take the other
        // path.
        if (FeatureManager.bcastShareWithEveryoneV2Android.get()) {
            _viewModel = BroadcastInvitedDirectBottomSheetViewModel(
                ResourceProvider(requireContext()),
                conversation
            )
            applyViewModel()
        } else {
            configureUI()
        }
    }

    private fun applyViewModel() {
        // If the binding is null, nothing is bound and the view model's values are never shown.
        viewBinding?.let { viewBinding ->
            _viewModel.conversation.bind(viewBinding.fragmentConversationImage, viewLifecycleOwner)
            _viewModel.inviter.bind(viewBinding.inviterImage, viewLifecycleOwner)
            _viewModel.inviterText.bind(viewBinding.inviterText, viewLifecycleOwner)
            _viewModel.titleText.bind(viewBinding.title, viewLifecycleOwner)
            _viewModel.creatorText.bind(viewBinding.subtitle, viewLifecycleOwner)
            _viewModel.bottomText.bind(viewBinding.bottomText, viewLifecycleOwner)
        }
    }

    private fun configureUI() {
        // In this path the inviter shows up only inside the subtitle text, never in its own views.
        viewBinding?.inviterBackground?.visibility = View.GONE
        viewBinding?.inviterImage?.visibility = View.GONE
        viewBinding?.inviterText?.visibility = View.GONE

        viewBinding?.fragmentConversationImage?.setConversation(conversation)
        viewBinding?.title?.text = conversation.buildFullTitle()
        // A missing creator XID, or no user found for it, returns early. The image and title are
        // already set, but the subtitle and bottom text are left as the layout has them.
        val creatorXID = conversation.creatorXID ?: return
        val creator = User.queryByXid(creatorXID).synchronouslyOnMain as User? ?: return
        val invitedByXID = conversation.invitedByXID
        val invitedBy: User? = if (invitedByXID != null) {
            User.queryByXid(invitedByXID)
                .synchronouslyOnMain as User?
        } else null
        val subtitleText = when (conversation.joinState) {
            ConversationJoinState.BROADCAST_INVITED -> {
                // If the inviter differs from the creator, the subtitle names both, inviter first.
                // If the inviter is null or is the creator, it names only the creator.
                if (invitedBy != null && invitedBy.xid != creator.xid) {
                    context?.getString(
                        R.string.conversation_fragment_broadcast_invited_by_subtitle,
                        invitedBy.fullName, creator.fullName
                    )
                } else {
                    context?.getString(
                        R.string.conversation_fragment_broadcast_invited_subtitle,
                        creator.fullName
                    )
                }
            }

            ConversationJoinState.BROADCAST_INVITED_INDIRECT -> {
                context?.getString(
                    R.string.conversation_fragment_broadcast_indirectly_invited_subtitle,
                    creator.fullName
                )
            }

            // Joined, unknown or null states should not reach this sheet; they are logged and the
            // subtitle is set to empty.
            ConversationJoinState.BROADCAST_JOINED,
            ConversationJoinState.UNKNOWN, null -> {
                log.error("invited modal shown to user for broadcast in state ${conversation.joinState}")
                ""
            }
        }
        // context is null when the fragment is detached, so getString yields null and the text is
        // set to null.
        viewBinding?.subtitle?.text = subtitleText
        // The bottom text always names the creator, whatever the join state.
        viewBinding?.bottomText?.text =
            context?.getString(
                R.string.conversation_fragment_broadcast_invited_bottom_text,
                creator.fullName
            )
    }
}
