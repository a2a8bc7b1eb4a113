/*
 * Debug menu action that stores a null instant under TRASH_OVERVIEW_LAST_SHOWN_INSTANT, so no time
 * is recorded for when the trash overview was last shown.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetTrashOverviewLastShownFlagFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset trash overview last shown flag"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setInstant("TRASH_OVERVIEW_LAST_SHOWN_INSTANT", null)
    }
}
