/*
 * Debug action that removes the two Seconds reciprocation lists, not-now and shown, from
 * Preferences, using the key names exactly as they are stored.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class SecondsResetSharePromptDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Share Prompt"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("SECONDS_RECIPRICATION_NOT_NOW_LIST")
        Preferences.getInstance().remove("SECONDS_RECIPRICATION_SHOWN_LIST")
    }
}
