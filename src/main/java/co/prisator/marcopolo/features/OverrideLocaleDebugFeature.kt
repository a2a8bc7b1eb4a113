/*
 * Debug action that opens LocaleOverrideActivity, building its intent with BaseActivityLoadIntent
 * and starting it from the invoking activity.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.debug.LocaleOverrideActivity

class OverrideLocaleDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Override Locale"

    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(BaseActivityLoadIntent(activity, LocaleOverrideActivity::class.java))
    }
}
