/*
 * Debug menu action that writes true to DEBUG_SHOW_MONTHLY_TAKEOVER. It only stores the flag and
 * shows nothing by itself.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ShowMonthlyTakeoverOnceFeature : DebugRecyclerView.DebugFeature {
    override val name = "Show Monthly Takeover Once"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("DEBUG_SHOW_MONTHLY_TAKEOVER", true)
    }
}
