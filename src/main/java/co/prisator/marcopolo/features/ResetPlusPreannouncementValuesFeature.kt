/*
 * Debug flow feature that resets the plus preannouncement campaign by removing the banner
 * first-shown and last-tapped keys and writing false to the auto fullscreen takeover shown flag.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class ResetPlusPreannouncementValuesFeature : FlowManager.Feature {
    override fun getName(): String = "Reset plus preannouncement campaign"

    override fun invoke(activity: Activity?) {
        val prefs = Preferences.getInstance()
        prefs.remove("PLUS_PA_BANNER_ONE_FIRST_SHOWN")
        prefs.remove("PLUS_PA_BANNER_ONE_LAST_TAPPED")
        prefs.setBoolean("SHOWN_PLUS_AUTO_FULLSCREEN_TAKEOVER", false)
    }
}
