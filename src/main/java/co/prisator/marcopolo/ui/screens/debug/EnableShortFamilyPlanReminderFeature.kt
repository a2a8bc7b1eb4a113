/*
 * Debug menu action that stores true under the DEBUG_SHORT_FAMILY_PLAN_REMINDER preference key,
 * which stays set until something else changes or removes it.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class EnableShortFamilyPlanReminderFeature : DebugFeature {
    override val name: String = "Enable Short Family Plan Reminder"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("DEBUG_SHORT_FAMILY_PLAN_REMINDER", true)
    }
}
