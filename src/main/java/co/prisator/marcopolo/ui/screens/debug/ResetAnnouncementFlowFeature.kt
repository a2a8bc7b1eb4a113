/*
 * Debug menu action whose only step is writing false to the
 * SHOW_BADGE_FOR_PRIVACY_POLICY_IN_SETTINGS preference.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetAnnouncementFlowFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset announcement flow"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("SHOW_BADGE_FOR_PRIVACY_POLICY_IN_SETTINGS", false)
    }
}
