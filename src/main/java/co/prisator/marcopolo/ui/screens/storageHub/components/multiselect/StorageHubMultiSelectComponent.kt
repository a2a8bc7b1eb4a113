/*
 * Turns actions from the multi-select processor into on-screen feedback: a blocking dialog for the
 * selection limit, or a text update on a caller-supplied snackbar for restricted sharing. The
 * snackbar is reused across calls rather than created per message.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import com.google.android.material.snackbar.Snackbar

class StorageHubMultiSelectComponent(
    private val context: Context,
    private val restrictionSnackbar: Snackbar
) {

    fun handleAction(action: StorageHubMultiSelectComponentProcessor.Action) {
        when (action) {
            is StorageHubMultiSelectComponentProcessor.Action.ShowMultiselectLimit -> showMultiselectLimitDialog(action)
            is StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser -> showSharingRestrictedMessage(action.stringResObject)
        }
    }

    private fun showMultiselectLimitDialog(showMultiselectLimit: StorageHubMultiSelectComponentProcessor.Action.ShowMultiselectLimit) {
        // The dialog cannot be cancelled, so back presses and outside touches are ignored and the
        // OK button is the only way to close it.
        AlertDialog.Builder(context)
            .setMessage(showMultiselectLimit.message.getString(context))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    private fun showSharingRestrictedMessage(stringResObject: StringResObject) {
        // Skips the request while the snackbar is already shown or queued, so repeated actions
        // neither restack it nor replace its visible text.
        if (restrictionSnackbar.isShownOrQueued.not()) {
            // Posting to the main looper lets callers on any thread use this; the text is set and
            // shown 100 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                restrictionSnackbar.setText(stringResObject.getString(context))
                restrictionSnackbar.show()
            }, 100L)
        }
    }
}
