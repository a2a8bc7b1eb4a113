/*
 * Debug action that builds a SecondsV3VideoQualityProfileDebugDialog for the given activity and
 * shows it. The feature itself stores nothing.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import co.prisator.marcopolo.video.SecondsV3VideoQualityProfileDebugDialog

class SecondsRecordQualityDebugFeature : DebugFeature {
    override val name: String
        get() = "Record Quality"

    override fun invoke(activity: FragmentActivity) {
        SecondsV3VideoQualityProfileDebugDialog(activity).show()
    }
}
