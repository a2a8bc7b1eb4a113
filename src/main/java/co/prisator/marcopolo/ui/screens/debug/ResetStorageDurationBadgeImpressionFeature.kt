/*
 * Debug menu action that writes true to SHOW_BADGE_FOR_STORAGE_DURATION_IN_SETTINGS, so resetting
 * the impression means turning the badge flag back on.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

internal class ResetStorageDurationBadgeImpressionFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset storage duration badge impression"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("SHOW_BADGE_FOR_STORAGE_DURATION_IN_SETTINGS", true)
    }
}
