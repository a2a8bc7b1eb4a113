/*
 * Debug action that removes the "SURVEYS_SUBMITTED" preference so the record of submitted surveys
 * is cleared.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ClearSurveysSubmittedDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Clear surveys submitted"

    override fun invoke(activity: FragmentActivity) {
        val preferences = Preferences.getInstance()
        preferences.remove("SURVEYS_SUBMITTED")
    }
}
