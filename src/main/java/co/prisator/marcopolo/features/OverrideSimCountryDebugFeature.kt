/*
 * Debug action that opens SimCountryOverrideActivity, building its intent with
 * BaseActivityLoadIntent and starting it from the activity that invoked it.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.debug.SimCountryOverrideActivity

class OverrideSimCountryDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Override SIM Country"

    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(BaseActivityLoadIntent(activity, SimCountryOverrideActivity::class.java))
    }
}
