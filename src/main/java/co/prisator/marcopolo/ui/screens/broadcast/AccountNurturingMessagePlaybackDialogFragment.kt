/*
 * Shows one account nurturing message of a conversation in a full-screen dialog that cannot be
 * cancelled by the system. newInstance packs the conversation ID, the message type ordinal and the
 * timestamp in seconds into arguments. onViewCreated reads them back and builds the view model,
 * which loads the conversation and emits the matching message. applyViewModel renders each emitted
 * message and logs an open event, while applyListeners wires closing and the action. setDelegate
 * has to be called before the user can act or close, because both paths call the delegate with a
 * non-null assertion.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.prisator.marcopolo.databinding.BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.actionResourceId
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.actionText
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.subtitleText
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.titleText
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.setFullscreen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@StabilityInferred(parameters = 0)
class AccountNurturingMessagePlaybackDialogFragment : DialogFragment() {
    /**
     * Held only in memory and set through setDelegate; it is not saved in the arguments bundle.
     */
    private var _delegate: Delegate? = null
    private lateinit var _viewModel: AccountNurturingMessagePlaybackViewModel
    private lateinit var _binding: BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding

    private val _resources: ResourceProvider by lazy {
        ResourceProvider(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame lets the layout fill the window once setFullscreen runs in onStart.
        setStyle(STYLE_NO_FRAME, theme)
        // With cancelling off, back presses and outside touches do nothing by themselves, so every
        // close goes through the explicit dismiss calls in applyListeners.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        setFullscreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding.inflate(inflater)

        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val conversationId: Int? = arguments?.getInt(ARG_CONVERSATION_ID)
        // The type normally arrives as an enum ordinal from newInstance, so 0 picks the first
        // declared constant. A default of -1 means no int was stored, and the code then falls back
        // to a Serializable enum under the same key.
        val messageType: AccountNurturePrivateMessage.MessageType? =
            arguments?.getInt(ARG_MESSAGE_TYPE, -1)?.takeIf { it != -1 }?.let {
                AccountNurturePrivateMessage.MessageType::class.java.enumConstants?.get(it)
            } ?: arguments?.getSerializable(ARG_MESSAGE_TYPE) as AccountNurturePrivateMessage.MessageType?
        val messageTimestampSeconds: Long? = arguments?.getLong(ARG_MESSAGE_TIMESTAMP_SECONDS)

        // A missing value can only come from a wrong caller, so the fragment crashes instead of
        // showing a blank dialog.
        if (conversationId == null || messageType == null || messageTimestampSeconds == null) {
            // Programming error
            throw RuntimeException("Missing fragment arguments $conversationId, $messageType, $messageTimestampSeconds")
        }

        // Building the view model starts the conversation query at once, so the views stay
        // unfilled until that query completes.
        _viewModel = AccountNurturingMessagePlaybackViewModel(
            _resources,
            conversationId,
            messageType,
            messageTimestampSeconds
        )

        applyViewModel()

        applyListeners()
    }

    fun applyViewModel() {
        _binding.apply {
            // message drops nulls, so this block runs only after the conversation is loaded.
            // Collecting in lifecycleScope ties the collection to the fragment's lifecycle.
            _viewModel.message.onEach { message ->
                titleText.text = message.titleText(_resources)
                subtitleText.text = message.subtitleText(_resources)
                actionButton.text = message.actionText(_resources)
                // The icon goes only at the start side, with the drawable's intrinsic size.
                actionButton
                    .setCompoundDrawablesWithIntrinsicBounds(message.actionResourceId(), 0, 0, 0)

                // The view model sets the conversation before the message, so the conversation is
                // normally present when a message arrives.
                _viewModel.conversationValue?.let {
                    BroadcastAnalytics(it).onAccountNurturingMessageOpen(message.type)
                }
            }.launchIn(lifecycleScope)
        }
    }

    fun applyListeners() {
        _binding.closeButton.setOnClickListener { dismiss() }

        _binding.actionButton.setOnClickListener {
            // Analytics are skipped if either value is still loading, but the delegate action
            // still runs.
            _viewModel.conversationValue?.let { conversation ->
                _viewModel.messageValue?.let { message ->
                    BroadcastAnalytics(conversation).onAccountNurturingMessageAction(message.type)
                }
            }
            // The delegate's onAction runs before dismiss, so it always comes before the
            // delegate's onDismiss.
            _delegate!!.onAction()
            dismiss()
        }

        // A tap on the background outside the content closes the dialog.
        _binding.root.setOnClickListener { dismiss() }

        // HOME and BACK are consumed and close the dialog, since cancelling is off. Other keys
        // return false and pass on.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The delegate hears of the dismissal before the base class handles it.
        _delegate!!.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    fun setDelegate(delegate: Delegate?) {
        _delegate = delegate
    }

    interface Delegate {
        fun onAction()

        fun onDismiss(dialog: DialogInterface)
    }

    companion object {
        const val TAG = "AccountNurturingMessagePlaybackDialogFragment"

        private const val ARG_CONVERSATION_ID = "CONVERSATION_ID"
        private const val ARG_MESSAGE_TYPE = "MESSAGE_TYPE"
        private const val ARG_MESSAGE_TIMESTAMP_SECONDS = "MESSAGE_TIMESTAMP_SECONDS"

        fun newInstance(
            conversation: Conversation,
            message: AccountNurturePrivateMessage,
        ): AccountNurturingMessagePlaybackDialogFragment {
            return AccountNurturingMessagePlaybackDialogFragment().apply {
                arguments = bundleOf(
                    ARG_CONVERSATION_ID to conversation.ID,
                    ARG_MESSAGE_TIMESTAMP_SECONDS to message.timestamp.epochSecond
                ).apply {
                    // Stored as an ordinal, so reordering the enum constants changes which type a
                    // saved ordinal maps to.
                    putInt(ARG_MESSAGE_TYPE, message.type.ordinal)
                }
            }
        }
    }
}
