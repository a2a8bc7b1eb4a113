/*
 * A debug menu action that writes false to the DEBUG_SHORT_FAMILY_PLAN_REMINDER boolean in the
 * shared Preferences singleton; it does not use the activity it is given.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.datalayer.common.Preferences

class DisableShortFamilyPlanReminderFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Disable Short Family Plan Reminder"

    override fun invoke(activity: FragmentActivity) {
        val preferences = Preferences.getInstance()
        preferences.setBoolean("DEBUG_SHORT_FAMILY_PLAN_REMINDER", false)
    }
}
