/*
 * Debug action that sets the signed-up user's age to a chosen number of days and shifts invite
 * timestamps to match. It runs only for a fresh signup. It then shows a single-choice dialog. The
 * chosen value is applied on a background Task, and a toast on the main thread reports the
 * outcome.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.utils.makeTextMultiLine
import java.util.concurrent.TimeUnit

class AgeUserDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Age User"

    override fun invoke(activity: FragmentActivity) {
        val userManager = ApplicationIntf.getUserManager()!!
        // Accounts that logged in rather than signed up are refused here before any dialog
        // appears.
        if (!userManager.didLoginAsNewUser()) {
            Toast(activity).makeTextMultiLine(activity.layoutInflater, "Age User", "Only supported for new signups, not logins").show()
            return
        }

        AlertDialog.Builder(activity)
                .apply {
                    setTitle("Age User")
                    // Day counts line up index by index with the labels below, so the picker's
                    // position selects the matching count.
                    val values = arrayOf(2, 7, 10, 30, 100)
                    val items = values.map { "$it days" }
                    setSingleChoiceItems(ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, items), -1) { dialog, which ->
                        dialog.dismiss()
                        val numDays = values[which]
                        Task.submit {
                            val userManager = ApplicationIntf.getUserManager()!!
                            val oldAge = userManager.getUserAgeDelta()
                            // For example, 7 days becomes 604800 seconds.
                            val newAge = TimeUnit.DAYS.toSeconds(numDays.toLong())
                            // If setting the age fails, the task reports false and the invite
                            // timestamps are left untouched.
                            if (!ApplicationIntf.getUserManager()!!.setUserAge(newAge))
                                return@submit false
                            // Shift invite timestamps back by the same amount the user was aged
                            val delta = newAge - oldAge
                            for (user in User.queryInvitedUsers().get()) {
                                val inviteSentAtSec = user.inviteSentAtSec
                                // A value of zero or less marks an invite with no send time, so it
                                // is skipped.
                                if (inviteSentAtSec > 0) {
                                    user.inviteSentAtSec = inviteSentAtSec - delta
                                    user.update()
                                }
                            }
                            return@submit true
                        }.completeOnMain { success ->
                            Toast(activity).makeTextMultiLine(activity.layoutInflater, "Age User", if (success == true) "Success" else "Failed").show()
                        }
                    }
                    show()
                }
    }
}
