/*
 * Debug action that moves the "What's New" icon's last-enabled instant one day earlier, so logic
 * that times the icon treats it as enabled a day sooner.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import java.time.temporal.ChronoUnit

class AgeWhatsNewIconDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String
        get() = "Age What's New 1 Day"

    override fun invoke(activity: FragmentActivity) {
        val preferences = Preferences.getInstance()
        val oldLastEnabled = preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME")
        // When no time is stored, nothing is written, unlike the other aging actions.
        if (oldLastEnabled != null) {
            val newLastEnabled = oldLastEnabled.plus(-1, ChronoUnit.DAYS)
            preferences.setInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME", newLastEnabled)
        }
    }
}
