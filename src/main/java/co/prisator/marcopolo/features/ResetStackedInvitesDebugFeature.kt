/*
 * Debug action that deletes the stacked-invite counters and the home-screen invite skip list from
 * Preferences, then shows a dialog offering to restart the app.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetStackedInvitesDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Stacked Invites"

    override fun invoke(activity: FragmentActivity) {
        with(Preferences.getInstance()) {
            // These keys are removed rather than zeroed, so each one is absent until it is written
            // again.
            remove("NUM_STACKED_INVITES_COMPLETED")
            remove("NUM_STACKED_NOT_NOW_PRESSED_MS")
            remove("HOME_SCREEN_INVITE_SKIP_LIST")
        }

        // Restarting is optional: declining leaves the keys removed while the running app carries
        // on.
        AlertDialog.Builder(activity)
            .setTitle("Restart?")
            .setMessage("Stacked invites have been reset. Do you want to restart now?")
            .setPositiveButton("Kay") { _, _ -> PlatformUtils.killAppImmediately() }
            .setNegativeButton("Naw", null)
            .create()
            .show()
    }
}
