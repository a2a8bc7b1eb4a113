/*
 * Debug action that writes false to two stored family-subscription display flags in Preferences,
 * so each key stays present with a false value instead of being removed.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetFamilySubscriptionFlagsDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Family Subscription Flags"

    override fun invoke(activity: FragmentActivity) {
        with(Preferences.getInstance()) {
            setBoolean("SHOW_PLUS_FAMILY_HOME_TOOLTIP", false)
            setBoolean("SHOW_PLUS_SUBSCRIPTION_BADGE_IN_SETTINGS", false)
        }
    }
}
