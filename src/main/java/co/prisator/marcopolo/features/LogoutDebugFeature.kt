/*
 * Debug action that asks for confirmation in a dialog. When Exit is pressed, it logs the user out
 * through the user manager inside a submitted task.
 */
package co.prisator.marcopolo.features

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class LogoutDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Logout"

    override fun invoke(activity: FragmentActivity) {
        // The dialog is built on the application's current activity, not on the one passed in. If
        // there is none, nothing is shown and nothing happens.
        MPApplication.getInstance().currentActivity?.let { currentActivity ->
            AlertDialog.Builder(currentActivity)
                .setTitle("Logout")
                .setMessage("Shutting down app.  You'll be prompted to log in again next time you start.")
                .setPositiveButton("Exit") { _, _ ->
                    Task.submit {
                        // The !! throws if getUserManager returns null, and it throws inside the
                        // task, not on the click.
                        ApplicationIntf.getUserManager()!!.logout()
                    }
                }
                .create()
                .show()
        }
    }
}
