/*
 * Debug menu action that clears both the shown flag and the acknowledged flag of the emoji
 * customization notice, then writes true to TAB_REBOOT_NEEDED.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetCustomEmojiReactionTooltipFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset Custom Emoji Reaction Tooltip"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("HAS_SHOWN_EMOJI_CUSTOMIZATION_NOTICE", false)
        Preferences.getInstance().setBoolean("HAS_ACKNOWLEDGED_EMOJI_CUSTOMIZATION_NOTICE", false)
        // This is the same flag that the custom emoji reaction clearing action sets.
        Preferences.getInstance().setBoolean("TAB_REBOOT_NEEDED", true)
    }
}
