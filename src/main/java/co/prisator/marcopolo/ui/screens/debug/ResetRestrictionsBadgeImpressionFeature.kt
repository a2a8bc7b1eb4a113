/*
 * Debug menu action that writes true to SHOW_BADGE_FOR_RESTRICTIONS_IN_PRIVACY_SETTINGS, so
 * resetting the impression means turning the badge flag back on.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetRestrictionsBadgeImpressionFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset restrictions badge impression"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("SHOW_BADGE_FOR_RESTRICTIONS_IN_PRIVACY_SETTINGS", true)
    }
}
