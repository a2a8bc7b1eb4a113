/*
 * Debug flow feature that opens the pledge share debug activity, using the given activity both to
 * build the start intent and to launch it.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.ui.screens.debug.PledgeShareDebugActivity

class PledgeShareDebug : FlowManager.Feature {
    override fun getName(): String = "Pledge Share Intent Debug"

    override fun invoke(activity: Activity?) {
        // With a null activity nothing is started.
        if (activity != null) {
            activity.startActivity(PledgeShareDebugActivity.buildStartIntent(activity))
        }
    }
}
