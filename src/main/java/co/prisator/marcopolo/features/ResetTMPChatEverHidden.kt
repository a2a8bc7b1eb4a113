/*
 * Debug flow feature that writes false to the TMP ever-hidden preference flag; the activity
 * argument, which may be null, is ignored.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class ResetTMPChatEverHidden : FlowManager.Feature {
    override fun getName(): String = "Reset TMP Chat Ever Hidden"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().setBoolean("HAS_EVER_HIDDEN_TMP", false)
    }
}
