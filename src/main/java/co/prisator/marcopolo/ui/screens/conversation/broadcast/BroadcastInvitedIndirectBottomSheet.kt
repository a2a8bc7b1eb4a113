/*
 * Shows a bottom sheet for a broadcast conversation, with the conversation image, title, subtitle
 * and info text, plus a remove button. The factory passes in a conversation and a delegate. When
 * the view is created, a view model is built from them and the context's resources. Its values are
 * then bound to the layout, and the click handler is attached. A removal that finishes through the
 * broadcast confirmation flow is reported back through the delegate's onRemoveDone.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.databinding.BroadcastInvitedIndirectBottomSheetBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetView
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.utils.bind
import com.google.android.material.bottomsheet.BottomSheetDialog

@StabilityInferred(parameters = 0)
class BroadcastInvitedIndirectBottomSheet() : BroadcastBottomSheetView<BroadcastInvitedIndirectBottomSheetBinding>() {
    private lateinit var conversation: Conversation
    private lateinit var invitedIndirectDelegate: BroadcastInvitedIndirectBottomSheetViewDelegate

    /**
     * The fields set here are read later by onViewCreated and the remove handler, so instances
     * should come from this constructor or newInstance.
     */
    constructor(
        conversation: Conversation,
        invitedIndirectDelegate: BroadcastInvitedIndirectBottomSheetViewDelegate,
    ) : this() {
        this.conversation = conversation
        this.invitedIndirectDelegate = invitedIndirectDelegate
        // The same object is stored twice: the base class gets it under its general delegate type,
        // and this class keeps the narrower type to call onRemoveDone.
        this.delegate = invitedIndirectDelegate
    }

    private lateinit var _viewModel: BroadcastInvitedIndirectBottomSheetViewModel

    override var draggingEnabled: Boolean = false

    override var viewBinding: BroadcastInvitedIndirectBottomSheetBinding? = null

    override lateinit var delegate: BroadcastBottomSheetViewDelegate

    /**
     * Before inflation this is null, because viewBinding is null then.
     */
    override val actionButton: Button? get() = viewBinding?.joinButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = BroadcastInvitedIndirectBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is built here because requireContext needs an attached fragment, and it
        // must exist before applyViewModel reads the lateinit field.
        _viewModel =
            BroadcastInvitedIndirectBottomSheetViewModel(
                _resources = ResourceProvider(requireContext()),
                _conversationValue = conversation,
            )
        applyViewModel()
        applyHandlers()
    }

    /**
     * Lets a tap outside the sheet cancel it; a null dialog is ignored.
     */
    override fun setCancelOnTouchOutside(dialog: BottomSheetDialog?) {
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun applyViewModel() {
        viewBinding?.apply {
            // Each view-model value is bound to its view with viewLifecycleOwner as the owner.
            _viewModel.conversation.bind(fragmentConversationImage, viewLifecycleOwner)
            _viewModel.titleText.bind(title, viewLifecycleOwner)

            _viewModel.subtitleText.bind(subtitle, viewLifecycleOwner)
            _viewModel.infoText.bind(infoText, viewLifecycleOwner)
        }
    }

    private fun applyHandlers() {
        viewBinding?.apply {
            removeButton.setOnClickListener {
                // The delegate is told only from the flow's completion callback, not on the tap
                // itself.
                BroadcastFlows.removeBroadcastAfterConfirmation(requireContext(), conversation) {
                    invitedIndirectDelegate.onRemoveDone()
                }
            }
        }
    }

    companion object {
        const val TAG = "BroadcastInvitedIndirectBottomSheet"

        fun newInstance(
            conversation: Conversation,
            delegate: BroadcastInvitedIndirectBottomSheetViewDelegate,
        ) = BroadcastInvitedIndirectBottomSheet(
            conversation,
            delegate,
        )
    }
}
