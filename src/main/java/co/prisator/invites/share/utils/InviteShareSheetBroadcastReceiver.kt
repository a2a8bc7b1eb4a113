/*
 * Turns the user's pick in the system share chooser into a ShareSheet.Select analytic. onReceive
 * reads the chosen component and two enum arguments from the broadcast extras, decoding the enums
 * with getSerializableProperty. It logs an error and stops if extras, source or attachment are
 * missing. A missing chosen component is not an error, because getShareOption maps it to OTHER.
 */
package co.prisator.invites.share.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.analyticschema.analyticComponent
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.io.Serializable

class InviteShareSheetBroadcastReceiver : BroadcastReceiver(), LogProducer {

    companion object {
        /**
         * The values under these keys may arrive as Int ordinals or as Serializable enums, and
         * getSerializableProperty accepts both.
         */
        const val EXTRA_SOURCE = "source"
        const val EXTRA_SHARE_SHEET_ATTACHMENT = "share_sheet_attachment"
    }

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        val resurrectionLink = context.analyticComponent
        val analyticTracker = resurrectionLink.analyticTracker

        val extras = intent?.extras
        if (extras == null) {
            log.error("Received no intent extras, will not report analytics")
            return
        }

        // as? yields null if the key is absent or holds another type. That null then matches no
        // branch in getShareOption.
        val componentName = extras.get(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
        val source = extras.getSerializableProperty<AnalyticSchema.Properties.ShareSheetSource>(EXTRA_SOURCE)
        if (source == null) {
            log.error("Missing source argument for tracking.")
            return
        }
        val shareSheetAttachment = extras.getSerializableProperty<AnalyticSchema.Properties.ShareSheetAttachment>(EXTRA_SHARE_SHEET_ATTACHMENT)
        if (shareSheetAttachment == null) {
            log.error("Missing $EXTRA_SHARE_SHEET_ATTACHMENT argument for tracking")
            return
        }

        val analytic = AnalyticSchema.ShareSheet.Select(
            shareSheetSource = source,
            shareSheetAttachment = shareSheetAttachment,
            type = getShareOption(componentName)
        )
        analyticTracker.track(analytic)
    }

    /**
     * The branches are tested in order against the component's string form. For example,
     * "ComponentInfo{com.whatsapp/...}" contains "whatsapp" and maps to WHATSAPP, while null gives
     * "null" and falls to OTHER.
     */
    private fun getShareOption(componentName: ComponentName?) = when {
        componentName.toString().contains("whatsapp") -> AnalyticSchema.Properties.ShareSheetOption.WHATSAPP
        componentName.toString().contains("facebook.katana") -> AnalyticSchema.Properties.ShareSheetOption.FACEBOOK
        componentName.toString().contains("facebook.messenger") -> AnalyticSchema.Properties.ShareSheetOption.MESSENGER
        else -> AnalyticSchema.Properties.ShareSheetOption.OTHER
    }

    /**
     * Retrieves a serializable property from the bundle, handling both Int ordinals and direct serializable objects.
     * @param name The name of the property
     * @return The serializable property, or null if not found
     */
    private inline fun <reified T : Serializable> Bundle.getSerializableProperty(name: String): T? {
        // -1 is the "absent" marker: getInt returns the default when the key is missing or not an
        // Int, and real ordinals are never negative.
        val enumOrdinal = getInt(name, -1).takeIf { it != -1 }
        // The ordinal indexes T's enum constants, so ordinal 1 gives the second constant. If T is
        // not an enum, or no ordinal was stored, the plain Serializable value is used instead.
        return (enumOrdinal?.let { T::class.java.enumConstants?.get(it) } ?: getSerializable(name)) as T?
    }
}
