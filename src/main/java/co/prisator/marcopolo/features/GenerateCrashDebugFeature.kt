/*
 * Debug list action whose one step is a call to BaseIntf.generateCrash; the activity argument is
 * not used.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.BaseIntf
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class GenerateCrashDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Generate Crash"

    override fun invoke(activity: FragmentActivity) {
        BaseIntf.generateCrash()
    }
}
