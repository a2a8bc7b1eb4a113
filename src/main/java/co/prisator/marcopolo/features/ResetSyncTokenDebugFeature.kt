/*
 * Debug action that clears the sync token only after confirmation. The dialog's RESET button
 * removes the stored token from Preferences and then clears the broadcast sync token through
 * SyncManagerIntf.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.SyncManagerIntf
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetSyncTokenDebugFeature : DebugFeature, LogProducer {
    override val name: String
        get() = "Reset Sync Token"

    override fun invoke(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Reset Sync Token")
            .setMessage("ARE YOU REALLY SURE?")
            .setPositiveButton("RESET") { _, _ ->
                Preferences.getInstance().remove("SYNC_TOKEN")
                // Both steps run only inside this click handler. Cancel has no listener, so
                // pressing it leaves both tokens untouched.
                SyncManagerIntf.clearBroadcastSyncToken()
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }
}
