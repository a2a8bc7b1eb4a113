/*
 * Debug menu action that stores null under STORAGE_HUB_BUTTON_CONVERSATIONS_CLICKED, clearing one
 * stored object that covers every conversation at once.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetStorageHubButtonClicksFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset storage hub button clicks for all conversations"

    override fun invoke(activity: FragmentActivity) {
        val prefs = Preferences.getInstance()
        prefs.setObject("STORAGE_HUB_BUTTON_CONVERSATIONS_CLICKED", null)
    }
}
