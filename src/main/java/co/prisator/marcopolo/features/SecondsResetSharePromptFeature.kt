package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

/**
 * Used to reset the share prompt "not now" and "shown" lists.
 */
class SecondsResetSharePromptFeature : FlowManager.Feature {
    override fun getName(): String = "Seconds Reset Share Prompt"

    override fun invoke(activity: Activity?) {
        // Both lists are removed together so the not-now and shown records reset as a pair.
        Preferences.getInstance().remove("SECONDS_RECIPRICATION_NOT_NOW_LIST")
        Preferences.getInstance().remove("SECONDS_RECIPRICATION_SHOWN_LIST")
    }
}
