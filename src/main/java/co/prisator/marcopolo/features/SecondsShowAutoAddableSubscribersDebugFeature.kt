/*
 * Debug action that queries users applicable for Seconds auto-add with the argument 60, waits for
 * the result on the main thread, and lists their names in an alert.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import co.prisator.marcopolo.utils.showActionAlert

class SecondsShowAutoAddableSubscribersDebugFeature : DebugFeature {
    override val name: String
        get() = "Auto-Addable"

    override fun invoke(activity: FragmentActivity) {
        // The !! throws if the query yields null.
        val users = User.querySecondsAutoAddApplicable(60).synchronouslyOnMain!!
        // Names are joined one per line, each with a bullet prefix. For example, with three users
        // the title reads "Auto-Addable Users: 3".
        val userListString = users.joinToString("\n") { "\u2022 " + it.fullName }
        activity.showActionAlert("Auto-Addable Users: " + users.size, userListString)
    }
}
