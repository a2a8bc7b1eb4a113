/*
 * Debug action that deletes the stored emoji reaction history, sets the "TAB_REBOOT_NEEDED"
 * preference to true, then finishes the activity that invoked it.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ForgetEmojiFrecencyRecencyHistoryDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Forget Emoji (F)recency"

    override fun invoke(activity: FragmentActivity) {
        SendReactionsView.Persistence.deleteEmojiHistory(activity.applicationContext)
        // Written before finish() so the flag is already stored when the activity closes.
        Preferences.getInstance().setBoolean("TAB_REBOOT_NEEDED", true)
        activity.finish()
    }
}
