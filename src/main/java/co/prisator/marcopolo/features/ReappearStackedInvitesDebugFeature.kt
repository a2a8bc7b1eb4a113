/*
 * Debug action that backdates the stacked-invites timestamp preference, then asks in a dialog
 * whether to kill the app at once. Kay kills it immediately, and Naw only closes the dialog.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import java.util.concurrent.TimeUnit

class ReappearStackedInvitesDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reappear Stacked Invites"

    override fun invoke(activity: FragmentActivity) {
        // Stores a millisecond time just over five days in the past: now minus 432,000,000 ms
        // minus 1 ms.
        Preferences.getInstance()
            .setLong(
                "NUM_STACKED_NOT_NOW_PRESSED_MS",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5) - 1
            )
        AlertDialog.Builder(activity)
            .setTitle("Restart?")
            .setMessage("Stacked invites have been reappeared. Do you want to restart now?")
            .setPositiveButton("Kay") { _, _ ->
                PlatformUtils.killAppImmediately()
            }
            .setNegativeButton("Naw", null)
            .create()
            .show()
    }
}
