/*
 * Debug action that writes false to the guest-pass home tooltip flag and the highlighted-button
 * flag in Preferences, so the keys remain stored with false values.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetGiveGuestPassTooltipDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Give Guest Pass Tooltip"

    override fun invoke(activity: FragmentActivity) {
        with (Preferences.getInstance()) {
            setBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED", false)
            setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", false)
        }
    }
}
