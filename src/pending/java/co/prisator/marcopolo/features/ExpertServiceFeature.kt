/*
 * Debug flow feature that opens the expert service debug activity, using the given activity to
 * build the start intent and to launch it.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.ui.screens.debug.expertService.ExpertServiceDebugActivity

class ExpertServiceFeature : FlowManager.Feature {
    override fun getName(): String = "Expert Service Debug"

    override fun invoke(activity: Activity?) {
        // With a null activity nothing is started.
        if (activity != null) {
            activity.startActivity(ExpertServiceDebugActivity.buildStartIntent(activity))
        }
    }
}
