/*
 * Debug action that deletes the stored 1-on-1 guest-pass tooltips key from Preferences, with no
 * confirmation dialog or restart prompt afterwards.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetGiveGuestPass1On1TooltipsDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Give Guest Pass 1-1 Tooltips"

    override fun invoke(activity: FragmentActivity) {
        with (Preferences.getInstance()) {
            remove("GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW")
        }
    }
}
