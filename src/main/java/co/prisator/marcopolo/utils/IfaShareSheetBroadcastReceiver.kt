/*
 * Receives the share-sheet callback after the user picks a target app. It reads the chosen
 * component, maps it to a short app label and reports that label to ShareSheetAnalytics. Without
 * intent extras it logs an error and reports nothing.
 */
package co.prisator.marcopolo.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.invites.ShareSheetAnalytics

class IfaShareSheetBroadcastReceiver : BroadcastReceiver(), LogProducer {

    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras ?: run {
            log.error("Received no intent extras, will not report analytics")
            return
        }
        // The system chooser supplies the selected target under EXTRA_CHOSEN_COMPONENT.
        val componentName = extras.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName
        val shareAppUsed = getShareAppUsed(componentName)
        log.debug("Using $shareAppUsed to handle invite.")

        ShareSheetAnalytics.instance.select(shareAppUsed)
    }

    /**
     * Matches on the whole component string in order, so com.whatsapp/.Main gives "whatsapp".
     * Unmatched apps report their raw package name.
     */
    private fun getShareAppUsed(componentName: ComponentName?): String {
        return if (componentName == null) {
            "unknown"
        } else if (componentName.toString().contains("whatsapp")) {
            "whatsapp"
        } else if (componentName.toString().contains("facebook.katana")) {
            "facebook"
        } else if (componentName.toString().contains("facebook.messenger")) {
            "fbm"
        } else {
            componentName.packageName
        }
    }

}
