/*
 * Turns bulk-download actions into UI: a permission check, a confirmation dialog whose buttons
 * report back through Responder, a non-cancelable progress dialog, a completion toast and an error
 * dialog. handleAction is the single entry point and dispatches each action to one private method.
 * The progress dialog is kept in a field and reused while its text is updated, until a hide action
 * or clear() dismisses it. clear() also drops the fragment reference, so no action may be handled
 * after it.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubDownloadProgressDialogBinding

class StorageHubBulkDownloadComponent(
    fragment: Fragment,
    private val responder: Responder,
    private val checkDownloadPermission: () -> Unit
) {
    private var progressDialog: AlertDialog? = null
    private var _fragment: Fragment? = fragment
    /**
     * Force-unwraps the held fragment, so any use of fragment or context after clear() throws a
     * NullPointerException.
     */
    private val fragment get() = _fragment!!
    private val context get() = fragment.requireContext()

    /**
     * Inflated once and shared by every progress dialog this component builds, so later progress
     * updates only rewrite its title and description texts.
     */
    private val progressDialogBinding: StorageHubDownloadProgressDialogBinding by lazy {
        StorageHubDownloadProgressDialogBinding.inflate(fragment.layoutInflater)
    }

    fun handleAction(action: StorageHubBulkDownloadCommand.Action) {
        when (action) {
            StorageHubBulkDownloadCommand.Action.CheckDownloadPermissions -> {
                checkDownloadPermission()
            }
            is StorageHubBulkDownloadCommand.Action.ShowConfirmDownloadDialog -> {
                showConfirmDownloadDialog(action)
            }
            is StorageHubBulkDownloadCommand.Action.ShowDownloadProgress -> {
                showDownloadProgressDialog(action)
            }
            is StorageHubBulkDownloadCommand.Action.ShowDownloadCompletedToast -> {
                showDownloadCompletedToast(action)
            }
            is StorageHubBulkDownloadCommand.Action.ShowDownloadErrorDialog -> {
                showDownloadErrorDialog(action)
            }
            StorageHubBulkDownloadCommand.Action.HideDownloadProgressDialog -> {
                dismissDownloadProgressDialog()
            }
        }
    }

    fun clear() {
        dismissDownloadProgressDialog()
        // From here on the fragment and context getters throw, which is why clear() must be the
        // last call.
        _fragment = null
    }

    private fun dismissDownloadProgressDialog() {
        progressDialog?.dismiss()
        // Nulling the field makes the next progress action build a new dialog instead of showing a
        // dismissed one.
        progressDialog = null
    }

    private fun showDownloadProgressDialog(action: StorageHubBulkDownloadCommand.Action.ShowDownloadProgress) {
        progressDialogBinding.apply {
            storageHubDownloadProgressTitle.setText(action.title)
            storageHubDownloadProgressDescription.text = action.description.getString(context)
        }

        // While a dialog exists, updates only change the shared binding's texts; a new dialog is
        // built only after a dismissal.
        if (progressDialog == null) {
            // The binding's root is reused, so detach it from any previous dialog first
            progressDialogBinding.root.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }

            progressDialog = AlertDialog.Builder(context)
                .setView(progressDialogBinding.root)
                .setCancelable(false)
                .create()
        }

        progressDialog?.show()
    }

    /**
     * This dialog is not stored, so neither clear() nor a hide action can dismiss it; only its OK
     * button or the user does.
     */
    private fun showDownloadErrorDialog(action: StorageHubBulkDownloadCommand.Action.ShowDownloadErrorDialog) {
        AlertDialog.Builder(context)
            .setTitle(action.title)
            .setMessage(action.description)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            .show()
    }

    private fun showDownloadCompletedToast(action: StorageHubBulkDownloadCommand.Action.ShowDownloadCompletedToast) {
        Toast.makeText(context, action.description.getString(context), Toast.LENGTH_LONG).show()
    }

    /**
     * Each button notifies the responder before dismissing. The dialog is cancelable and sets no
     * cancel listener, so closing it with back or an outside tap calls neither responder method.
     */
    private fun showConfirmDownloadDialog(action: StorageHubBulkDownloadCommand.Action.ShowConfirmDownloadDialog) {
        AlertDialog.Builder(context)
            .setTitle(action.title.getString(context))
            .setPositiveButton(R.string.storage_hub_download_button_text) { di, _ ->
                responder.confirmDownloadPolos()
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                responder.cancelDownloadPolos()
                di.dismiss()
            }
            .apply {
                setCancelable(true)
            }
            .show()
    }

    interface Responder {
        fun confirmDownloadPolos()
        fun cancelDownloadPolos()
    }
}
