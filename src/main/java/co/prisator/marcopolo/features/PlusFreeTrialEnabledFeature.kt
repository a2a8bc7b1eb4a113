/*
 * Debug flow feature that writes true to the same free-trial-used debug preference that the
 * disabled feature clears, ignoring the activity argument.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class PlusFreeTrialEnabledFeature : FlowManager.Feature {
    override fun getName(): String = "Set Plus Free Trial Used (True)"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().setBoolean("DEBUG_FREE_TRIAL_WAS_USED", true)
    }
}
