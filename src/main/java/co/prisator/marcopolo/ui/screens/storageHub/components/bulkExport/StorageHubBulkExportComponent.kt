/*
 * Turns processor actions into dialogs hosted by a fragment: a confirm dialog that reports the
 * choice to the Responder, an informational dialog, and a non-cancelable progress dialog shown and
 * dismissed by separate actions. The fragment is held as nullable so clear() can drop it, and any
 * access to the context or the layout inflater after that throws. The progress view is inflated
 * once during init and reused.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport

import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubDownloadProgressDialogBinding

class StorageHubBulkExportComponent(fragment: Fragment, private val responder: Responder) {

  interface Responder {
    fun onBulkExportConfirmed()

    fun onBulkExportCancelled()
  }

  private var _fragment: Fragment? = fragment

  /**
   * Throws NullPointerException once clear() has run.
   */
  private val fragment
    get() = _fragment!!

  private val context: Context
    get() = fragment.requireContext()

  @Suppress("unused")
  fun clear() {
    _fragment = null
  }

  fun handleAction(action: StorageHubBulkExportComponentProcessor.Action) {
    when (action) {
      StorageHubBulkExportComponentProcessor.Action.ShowConfirmDialog -> showConfirmDialog()
      is StorageHubBulkExportComponentProcessor.Action.ShowDialog -> showDialog(action.title, action.body)
      // Does nothing if the spinner was never shown.
      StorageHubBulkExportComponentProcessor.Action.DismissLoadingSpinner -> progressDialog?.dismiss()
      StorageHubBulkExportComponentProcessor.Action.ShowLoadingSpinner -> showProgressDialog()
    }
  }

  private fun showConfirmDialog() {
    AlertDialog.Builder(context)
      .setMessage(R.string.storage_hub_bulk_export_dialog_message)
      .setPositiveButton(R.string.ok) { dialogInterface, _ ->
        responder.onBulkExportConfirmed()
        dialogInterface.dismiss()
      }
      .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
        responder.onBulkExportCancelled()
        dialogInterface.dismiss()
      }
      .setOnCancelListener {
        // Back press or an outside tap also reaches the responder as a cancel, so that path is not
        // silently lost.
        responder.onBulkExportCancelled()
      }
      .show()
  }

  private fun showDialog(title: StringResObject, body: StringResObject) {
    AlertDialog.Builder(context)
      .setTitle(title.getString(context))
      .setMessage(body.getString(context))
      .setNeutralButton(R.string.ok) { dialogInterface, _ ->
        dialogInterface.dismiss()
      }
      .show()
  }

  // region Progress Dialog
  private var progressDialog: AlertDialog? = null
  private val progressDialogBinding by lazy { StorageHubDownloadProgressDialogBinding.inflate(fragment.layoutInflater) }
  private fun setupProgressDialog() {
    progressDialogBinding.storageHubDownloadProgressDescription.setText(R.string.storage_hub_bulk_export_loading_text)
  }
  private fun showProgressDialog() {
    // The dialog is built once and reused. The root is first detached from any earlier parent,
    // because a view cannot be added under a second parent.
    if (progressDialog == null) {
      (progressDialogBinding.root.parent as? ViewGroup)?.removeView(progressDialogBinding.root)
      progressDialog = AlertDialog.Builder(context).apply {
        setView(progressDialogBinding.root)
        setCancelable(false)
      }.create()
    }
    progressDialog?.show()
  }
  // endregion Progress Dialog

  // Runs after the progress dialog properties above are initialized
  init {
    setupProgressDialog()
  }
}
