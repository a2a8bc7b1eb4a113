/*
 * Asks for confirmation in a dialog, then has the user manager reset data inside a submitted task.
 * The dialog message says conversations resync when the app restarts.
 */
package co.prisator.marcopolo.features

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class SoftResetDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Soft Reset"

    override operator fun invoke(activity: FragmentActivity) {
        // The dialog is built on the application's current activity, not the one passed in. If no
        // current activity is recorded, no dialog is shown and no reset happens.
        val currentActivity = MPApplication.getInstance().currentActivity

        currentActivity?.let { resetActivity ->
            val dialog = AlertDialog.Builder(resetActivity)
                .setTitle("Soft Reset")
                .setMessage("Shutting down app.  Your conversations will resync when you restart.")
                .setPositiveButton("Exit") { _, _ ->
                    Task.submit {
                        ApplicationIntf.getUserManager()!!.resetData("debug menu")
                    }
                }
                .create()
            dialog.show()
        }
    }
}
