/*
 * Debug flow feature that removes the back camera polo prompt seen key outright rather than
 * writing false to it, ignoring the activity argument.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

/**
 * Reset the opt in prompt flag.
 */
class SecondsResetOptInFeature : FlowManager.Feature {
    override fun getName(): String = "Seconds Reset Opt In Prompt"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().remove("SECONDS_HAS_SEEN_BACK_CAMERA_POLO_PROMPT")
    }
}
