/*
 * Debug menu action that removes the saved custom reaction emoji slots and then writes true to the
 * TAB_REBOOT_NEEDED preference.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ClearCustomEmojiReactionsFeature : DebugRecyclerView.DebugFeature {
    override val name = "Clear Custom Emoji Reactions"

    override fun invoke(activity: FragmentActivity) {
        // Covers slots 0 to 4, because the upper bound of until is exclusive.
        for (i in 0 until 5) {
            Preferences.getInstance().remove(Preferences.getReactionEmojiSlotKey(i))
        }
        Preferences.getInstance().setBoolean("TAB_REBOOT_NEEDED", true)
    }
}
