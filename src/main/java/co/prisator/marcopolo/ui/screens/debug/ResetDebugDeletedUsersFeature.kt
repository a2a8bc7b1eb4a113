/*
 * Debug menu action that removes the DEBUG_DELETED_USERS preference entry, so later reads of that
 * key find nothing stored.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetDebugDeletedUsersFeature : DebugFeature {
    override val name: String = "Reset Debug Deleted Users"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("DEBUG_DELETED_USERS")
    }
}
