/*
 * Debug menu action that opens a single-choice dialog for overriding the StorageHub bulk export
 * API response. Choosing a status stores its numeric code and turns the debug override flag on.
 * Choosing the final clear entry turns the flag off and leaves the stored code as it was. Each
 * choice closes the dialog at once.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.app.AlertDialog
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.datalayer.repository.storageHub.BulkExportStatusCode

internal class SetStorageHubBulkExportResponseFeature : DebugRecyclerView.DebugFeature {
    override val name = "Set StorageHub Bulk Export response"

    override fun invoke(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Set StorageHub Bulk Export API Response")
            .apply {
                // These are codes in enum declaration order, and the tapped row index is used
                // directly into this list. The labels below must therefore list the statuses in
                // the same order and count.
                val statusCodes = BulkExportStatusCode.values().map { it.code }
                val statusMessages = listOf(
                    "${BulkExportStatusCode.SUCCESS.code} (Success)",
                    "${BulkExportStatusCode.EXPORT_IN_PROGRESS.code} (In Progress)",
                    "${BulkExportStatusCode.LIMIT_EXCEEDED.code} (Limit Exceeded)",
                    "${BulkExportStatusCode.CIRCUIT_BREAKER.code} (Circuit Breaker)",
                    "CLEAR OVERRIDE"
                )
                // Passing -1 means no row starts checked.
                this.setSingleChoiceItems(
                    ArrayAdapter<String>(
                        activity,
                        android.R.layout.simple_list_item_single_choice, statusMessages
                    ),
                    -1
                ) { d, which ->
                    Preferences.getInstance().apply {
                        // The clear row comes right after the status rows. For example, with four
                        // codes, rows 0 to 3 select a code and row 4 equals statusCodes.size.
                        if (which == statusCodes.size) { // Last operation (clear override)
                            setBoolean("STORAGE_HUB_BULK_EXPORT_DEBUG_ENABLED", false)
                            d.dismiss()
                            return@setSingleChoiceItems
                        }

                        val value = statusCodes[which]
                        // The flag and the code are written together, so enabling the override
                        // always comes with a chosen value.
                        setBoolean("STORAGE_HUB_BULK_EXPORT_DEBUG_ENABLED", true)
                        setInteger("STORAGE_HUB_BULK_EXPORT_DEBUG_RETURN_VALUE", value)
                        d.dismiss()
                    }
                }
            }
            .show()
    }
}
