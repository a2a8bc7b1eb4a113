/*
 * Debug action that passes null, instead of a time, to setInstant for two what's-new keys: the
 * latest content time and the last hidden time.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetWhatsNewLatestContentTime : DebugFeature {
    override val name: String
        get() = "Reset Latest Content Time"

    override fun invoke(activity: FragmentActivity) {
        with (Preferences.getInstance()) {
            setInstant("WHATS_NEW_LATEST_CONTENT_TIME", null)
            setInstant("WHATS_NEW_LAST_HIDDEN_TIME", null)
        }
    }
}
