/*
 * Debug flow feature that writes false to the legacy removal fullscreen takeover shown flag; the
 * activity argument is never used, so null is accepted.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class ResetLegacyRemovalValuesFeature : FlowManager.Feature {
    override fun getName(): String = "Reset Legacy Removal campaign"

    override fun invoke(activity: Activity?) {
        val prefs = Preferences.getInstance()
        prefs.setBoolean("SHOWN_LEGACY_REMOVAL_AUTO_FULLSCREEN_TAKEOVER", false)
    }
}
