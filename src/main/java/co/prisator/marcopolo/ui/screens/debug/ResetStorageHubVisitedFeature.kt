/*
 * Debug menu action that writes false to the STORAGE_HUB_VISITED preference, so the stored state
 * reads as not yet visited.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetStorageHubVisitedFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset storage hub visited"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("STORAGE_HUB_VISITED", false)
    }
}
