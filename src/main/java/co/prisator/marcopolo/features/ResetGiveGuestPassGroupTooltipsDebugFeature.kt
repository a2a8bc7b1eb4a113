/*
 * Debug action that calls clear on the shared conversation tooltips data instance; it neither
 * touches Preferences directly nor prompts the user.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip.GivePlusPassConversationTooltipsData
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetGiveGuestPassGroupTooltipsDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Give Guest Pass Conversation Tooltips"

    override fun invoke(activity: FragmentActivity) {
        GivePlusPassConversationTooltipsData.instance.clear()
    }
}
