/*
 * Debug flow feature that writes false to the free-trial-used debug preference; the activity
 * argument is ignored, so null is accepted.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class PlusFreeTrialDisabledFeature : FlowManager.Feature {
    override fun getName(): String = "Set Plus Free Trial Used (False)"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().setBoolean("DEBUG_FREE_TRIAL_WAS_USED", false)
    }
}
