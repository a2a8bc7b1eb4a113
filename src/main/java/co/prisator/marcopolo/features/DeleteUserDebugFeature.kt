/*
 * Debug action that deletes the current user's account after a yes/no confirmation. The positive
 * button calls deleteUser. That method stops for one hardcoded phone number, resets the root
 * navigation configuration if that screen is current, and then runs the deletion on a background
 * Task.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.makeTextMultiLine

class DeleteUserDebugFeature : DebugRecyclerView.DebugFeature,
    LogProducer {
    override val name = "Delete User"
    override fun invoke(activity: FragmentActivity) {
        // Deletion runs only from the positive button. The negative button just closes the dialog.
        AlertDialog.Builder(activity)
                .setTitle("O rly? Delete user?")
                .setPositiveButton("Yah") { _, _ -> deleteUser(activity) }
                .setNegativeButton("Naw", null)
                .create()
                .show()
    }

    private fun deleteUser(activity: FragmentActivity) {
        val user = ApplicationIntf.getUserManager()!!.getCurrentUser()!!
        // This single phone number is refused with a toast, and nothing is deleted.
        if (user.phone == "+15555550100") {
            Toast(activity).makeTextMultiLine(activity.layoutInflater, "Silly Rabbit", "Stop deletings your account.").show()
            return
        }

        // If the current activity is not a RootNavigationActivity, the cast gives null and this
        // reset is skipped.
        val currentRootActivity = MPApplication.getInstance().currentActivity as? RootNavigationActivity
        if (currentRootActivity != null) {
            currentRootActivity.setConfiguration(RootNavigationActivity.Configuration.NONE)
        }

        // The task has no completion handler, so the user gets no success or failure feedback.
        Task.submit {
            log.warn("Deleting phone #")
            ApplicationIntf.getUserManager()!!.deleteUser()
        }
    }
}
