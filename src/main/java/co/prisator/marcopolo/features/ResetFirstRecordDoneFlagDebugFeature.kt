/*
 * Debug action that deletes the stored first-record-complete flag and then asks whether to restart
 * the app now.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetFirstRecordDoneFlagDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset First Record Done Flag"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("FIRST_RECORD_COMPLETE")

        // The key is removed before this dialog appears, so declining the restart still leaves the
        // flag cleared. The positive button kills the app at once, and the negative button has no
        // listener, so it only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle("Restart?")
            .setMessage("First Record done flag has been reset. Do you want to restart now?")
            .setPositiveButton("Ye") { _, _ -> PlatformUtils.killAppImmediately() }
            .setNegativeButton("Nope", null)
            .create()
            .show()
    }
}
