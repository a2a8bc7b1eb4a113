/*
 * Shows a transparent dialog for adding a label to one message in a conversation, with its content
 * built in Compose. The companion's show stores a title resource and the two ids as arguments, and
 * the getters read them back when the factory builds the view model. The view shows either a toast
 * or the label dialog, depending on view model state. Dialog events go to the view model, and the
 * fragment dismisses itself when the view model emits Dismiss.
 */
package co.prisator.conversationscreen.addLabels.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.coroutines.collectValue
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.di.requireConversationComponent
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.toast.ToastHost

class AddMessageLabelDialogFragment : DialogFragment() {

    /**
     * Falls back to the default add-label title when no title argument was stored.
     */
    private val titleRes: Int
        @StringRes
        get() = requireArguments().getInt(TITLE_RES, R.string.conversation_add_label_dialog_title)

    /**
     * Throws if the fragment was created without the arguments that show writes, because
     * requireArguments fails when there is no bundle and the non-null assertion fails when the key
     * is missing.
     */
    private val conversationXid: ConversationXid
        get() = ConversationXid(requireArguments().getString(CONVO_XID_KEY)!!)

    private val messageXid: MessageXid
        get() = MessageXid(requireArguments().getString(MESSAGE_XID_KEY)!!)

    //region ViewModel
    private val viewModel: AddMessageLabelDialogViewModel by viewModels {
        // The factory runs on the first access to viewModel, so the arguments must already be set
        // by then; it builds no other view model class.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (modelClass.isAssignableFrom(AddMessageLabelDialogViewModel::class.java)) {
                    val component = this@AddMessageLabelDialogFragment.requireConversationComponent()
                    component.addLabelViewModel(conversationXid, messageXid) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }
    //endregion

    override fun getTheme(): Int {
        return R.style.MarcoPolo_Theme_Dialog_Transparent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return designKitContent {
            // A Dismiss action closes the dialog, which is the view model's only way to end it.
            LaunchedConsume(viewModel.action) { action ->
                when (action) {
                    AddMessageLabelDialog.Action.Dismiss -> dismiss()
                }
            }
            val toastState = viewModel.toastState.collectValue()
            // While the toast is visible it replaces the dialog body. The dim flag is cleared once
            // per entry into this branch and is never set back.
            if (toastState.isVisible) {
                LaunchedEffect(Unit) {
                    // Stop dimming the content behind the dialog while the toast is shown
                    dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                ToastHost(toastState)
            } else {
                val title = stringResource(id = titleRes)
                val selectedColor = viewModel.selectedColor.collectValue()
                AddMessageLabelDialog(
                    title = title,
                    color = selectedColor,
                    onEvent = viewModel::onEvent
                )
            }
        }
    }

    companion object {
        private const val TAG = "AddLabelDialogFragment"

        private const val TITLE_RES = "TITLE_RES"
        private const val CONVO_XID_KEY = "CONVO_XID_KEY"
        private const val MESSAGE_XID_KEY = "MESSAGE_XID_KEY"

        fun show(
            @StringRes titleRes: Int,
            conversationXid: ConversationXid,
            messageXid: MessageXid,
            parent: Fragment
        ) {
            AddMessageLabelDialogFragment()
                .apply {
                    // Only the raw string values of the ids are stored, and the getters wrap them
                    // again.
                    arguments = bundleOf(
                        TITLE_RES to titleRes,
                        CONVO_XID_KEY to conversationXid.value,
                        MESSAGE_XID_KEY to messageXid.value
                    )
                }
                .show(parent.parentFragmentManager, TAG)
        }
    }
}
