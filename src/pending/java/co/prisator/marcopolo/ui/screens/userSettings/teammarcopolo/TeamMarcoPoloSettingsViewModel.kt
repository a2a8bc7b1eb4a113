/*
 * Turns the settings switch into the hidden state of the "sample.broadcast" conversation, where
 * showing it means un-hiding it. Writes go through the data layer's conversation operations.
 */
package co.prisator.marcopolo.ui.screens.userSettings.teammarcopolo

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation

class TeamMarcoPoloSettingsViewModel(private val activity: TeamMarcoPoloSettingsActivity) {
    private var showMarcoPolo: Boolean = false

    fun setShowMarcoPolo(value: Boolean) {
        showMarcoPolo = value
        setBroadcastConversationHidden(!value)
    }

    fun getTextForToggleFooter(): String =
            activity.getString(R.string.team_marco_polo_settings_toggle_footer)

    fun setBroadcastConversationHidden(hidden: Boolean) {
        Conversation.queryByXid("sample.broadcast").synchronouslyOnMain?.let {
            // Skips the write when the stored flag already matches, e.g. hidden=true while the
            // conversation is already hidden.
            if (it.isServiceGroupHidden != hidden) {
                // If the data layer or its conversationOps is null, the change is dropped without
                // notice.
                ApplicationIntf.getDataLayer()?.conversationOps?.also { conversationOps ->
                    conversationOps.updateServiceGroupHidden(it, hidden)
                }
            }
        }
    }
}
