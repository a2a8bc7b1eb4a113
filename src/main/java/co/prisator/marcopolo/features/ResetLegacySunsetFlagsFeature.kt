/*
 * Debug flow feature that removes the three legacy sunset banner phase keys from preferences and
 * then reboots the tabs through the application instance.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class ResetLegacySunsetFlagsFeature : FlowManager.Feature {
    override fun getName(): String = "Reset Legacy Sunset Flags"

    /**
     * This override takes a non-null Activity, unlike the nullable overrides beside it, yet never
     * uses it.
     */
    override operator fun invoke(activity: Activity) {
        val prefs = Preferences.getInstance()
        prefs.remove("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_ONE")
        prefs.remove("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_TWO")
        prefs.remove("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_THREE")
        MPApplication.getInstance().rebootTabs()
    }
}
