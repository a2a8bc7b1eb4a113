package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore

object CustomReactionUtils {
    /**
     * Fetched on each access, never cached here.
     */
    private val preferences: KeyValueStore
        get() = Preferences.getInstance()

    /**
     * Marks the emoji customization notice as acknowledged if it has already been shown.
     */
    @JvmStatic
    fun acknowledgeExplainerTooltipIfSeen() {
        // Does nothing until the notice has been shown.
        if (preferences.getBoolean("HAS_SHOWN_EMOJI_CUSTOMIZATION_NOTICE")) {
            preferences.setBoolean("HAS_ACKNOWLEDGED_EMOJI_CUSTOMIZATION_NOTICE", true)
        }
    }
}
