/*
 * Sends trigger analytics events through the inherited track call; treatment and banner-tap events
 * carry the same four properties from a TriggerInfo, and one lazily built instance is shared.
 */
package co.prisator.marcopolo.ui.screens.triggers

import co.prisator.marcopolo.logging.AnalyticsBase

import java.util.Locale

class TriggersAnalytics private constructor() : AnalyticsBase() {
    fun treated(triggerInfo: TriggerInfo) {
        track(Treated, getAnalyticsProperties(triggerInfo))
    }

    fun bannerTap(triggerInfo: TriggerInfo) {
        track(BannerTap, getAnalyticsProperties(triggerInfo))
    }

    private fun getAnalyticsProperties(triggerInfo: TriggerInfo) =
        PropertiesBuilder().apply {
            // Lowercased with the device's default locale.
            put("Pod", triggerInfo.pod.name.lowercase(Locale.getDefault()))
            put("Trigger", triggerInfo.triggerId)
            put("Treatment", triggerInfo.treatment)
            put("Variant", triggerInfo.variant)
        }

    companion object {
        private const val Treated = "TREATED"
        private const val BannerTap = "TRIGGERED BANNER TAP"
        /**
         * The private constructor makes this the only way to obtain one.
         */
        val instance: TriggersAnalytics by lazy { TriggersAnalytics() }
    }
}
