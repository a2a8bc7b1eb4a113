/*
 * Debug menu action that writes 0 to the STORAGE_HUB_VERSION integer preference, and its menu
 * label says the change applies on the next restart.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetStorageHubVersionFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset storage hub version on next restart"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setInteger("STORAGE_HUB_VERSION", 0)
    }
}
