/*
 * Debug menu action that removes the DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES preference entry,
 * so any later read of that key finds nothing stored.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetDormantStorylineStatesFeature : DebugFeature {
    override val name: String = "Reset Debug Dormant Storyline States"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES")
    }
}
