/*
 * Hosts the group share-link screen. onCreate reads the conversation id and xid from the launching
 * intent, builds the view model through the app component factory, sets the Compose content, and
 * then subscribes to the view model's actions. Each action becomes a platform side effect:
 * finishing, copying to the clipboard with a toast, opening a share chooser, showing a reset
 * confirmation dialog whose buttons report back to the view model, or showing an error toast.
 * Start it through buildStartIntent so both extras are present, or onCreate throws.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent

class GroupShareLinkActivityV3 : ComponentActivity(), LogProducer {

    companion object {
        /**
         * These extra keys are shared by buildStartIntent and onCreate, so renaming one side
         * breaks the lookup.
         */
        private const val CONVERSATION_ID = "conversation_id"
        private const val CONVERSATION_XID = "conversation_xid"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            conversationId: ConversationId,
            conversationXid: ConversationXid,
        ): Intent = Intent(context, GroupShareLinkActivityV3::class.java).apply {
            // onCreate reads this with getLongExtra, so the raw value must be put as a Long or the
            // read falls back to -1 and throws.
            putExtra(CONVERSATION_ID, conversationId.value)
            putExtra(CONVERSATION_XID, conversationXid.value)
        }
    }

    /**
     * Assigned in onCreate before the content or the action handler can use it; the dialog
     * callbacks also depend on it being set.
     */
    private lateinit var viewModel: GroupShareLinkScreenViewModelV3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 is the sentinel for a missing extra, so a genuine id of -1 would also be rejected.
        val conversationId = intent.getLongExtra(CONVERSATION_ID, -1L)
        val conversationXid = intent.getStringExtra(CONVERSATION_XID)
        if (conversationId == -1L) {
            throw IllegalStateException("GroupShareLinkActivityV3 launched without conversationId - this is a programming error")
        }
        if (conversationXid == null) {
            throw IllegalStateException("GroupShareLinkActivityV3 launched without conversationXid - this is a programming error")
        }

        val viewModelFactory = appComponent.groupShareLinkViewModelV3Factory(
            conversationId,
            ConversationXid(conversationXid),
        )
        // ViewModelProvider scoped to this activity returns the existing instance after a
        // configuration change, so the factory only builds it the first time.
        viewModel = ViewModelProvider(this, viewModelFactory)[GroupShareLinkScreenViewModelV3::class.java]

        enableEdgeToEdge()
        designKitContent {
            GroupShareLinkScreenV3(viewModel = viewModel)
        }

        // Registered after the content is set and bound to lifecycleScope, so action handling
        // stops when the activity is destroyed.
        viewModel.action.consume(lifecycleScope) { action ->
            handleViewModelAction(action)
        }
    }

    private fun handleViewModelAction(action: GroupShareLinkScreenViewModelV3.Action) {
        when (action) {
            is GroupShareLinkScreenViewModelV3.Action.Dismiss ->
                finish()

            is GroupShareLinkScreenViewModelV3.Action.CopyToClipboard ->
                copyToClipboard(action.url)

            is GroupShareLinkScreenViewModelV3.Action.ShowShareSheet ->
                showShareSheet(action.url)

            is GroupShareLinkScreenViewModelV3.Action.ShowResetConfirmDialog ->
                showResetDialog(action.conversationXid)

            is GroupShareLinkScreenViewModelV3.Action.ShowErrorToast ->
                showErrorToast(action.message)
        }
    }

    private fun copyToClipboard(url: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Share Link" is only the clip's label; the copied text is the URL itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("Share Link", url))
        Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show()
    }

    private fun showShareSheet(url: String) {
        // ACTION_SEND with text/plain lets any text-sharing app receive the URL, and the chooser
        // shows a picker every time.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_link)))
    }

    private fun showResetDialog(conversationXid: String) {
        // The dialog changes no state itself and only forwards the user's choice to the view
        // model. Because it is cancelable, back or an outside tap dismisses it without calling
        // either callback.
        AlertDialog.Builder(this)
            .setTitle(R.string.group_share_link_reset_dialog_title)
            .setMessage(R.string.group_share_link_reset_dialog_message)
            .setNegativeButton(R.string.group_share_link_reset_dialog_cancel) { _, _ ->
                viewModel.onResetCancelled()
            }
            .setPositiveButton(R.string.group_share_link_reset_dialog_confirm) { _, _ ->
                viewModel.onResetConfirmed()
            }
            .setCancelable(true)
            .show()
    }

    private fun showErrorToast(message: StringResObject) {
        // The StringResObject is resolved against this activity at display time, and errors stay
        // on screen longer than the short copy confirmation.
        Toast.makeText(this, message.getString(this), Toast.LENGTH_LONG).show()
    }
}
