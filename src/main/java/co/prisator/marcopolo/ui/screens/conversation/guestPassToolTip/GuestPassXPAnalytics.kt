/*
 * Sends guest pass dialog, tooltip and Plus auto-note events through a single legacy tracker that
 * is obtained once, lazily. Each method names one event. Some attach referrer or count properties.
 */
package co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip

import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class GuestPassXPAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    fun guestPassDialogShow(referrer: GuestPassDialogShowReferrer) {
        // Every referrer is logged under the key Referrer with its value string.
        tracker.track("GUEST PASS DIALOG SHOW", GuestPassProperty("Referrer", referrer.value))
    }

    fun guestPassDialogGiven() {
        tracker.track("GUEST PASS DIALOG OK")
    }

    fun guestPassDialogCancel() {
        tracker.track("GUEST PASS DIALOG CANCEL")
    }

    fun plusAutoNoteNoShow() {
        tracker.track("PLUS AUTO NOTE NOSHOW")
    }

    fun guestPassTooltipShow(referrer: GuestPassTooltipShowReferrer) {
        tracker.track("GUEST PASS TOOLTIP SHOW", GuestPassProperty("Referrer", referrer.value))
    }

    fun guestPassTooltipTap(referrer: GuestPassTooltipShowReferrer) {
        tracker.track("GUEST PASS TOOLTIP TAP", GuestPassProperty("Referrer", referrer.value))
    }

    fun conversationGuestPassTooltipDismiss(
        referrer: GuestPassTooltipShowReferrer,
        timesShownSinceLastEvent: Int,
        timesActionTappedSinceLastEvent: Int
    ) {
        // Event name shared with the home dismiss. This variant adds the two counts as string
        // properties, such as TimesShown "3".
        tracker.track(
            "GUEST PASS TOOLTIP DISMISS",
            GuestPassProperty("Referrer", referrer.value),
            GuestPassProperty("TimesShown", timesShownSinceLastEvent.toString()),
            GuestPassProperty("TimesActionTapped", timesActionTappedSinceLastEvent.toString())
        )
    }

    fun homeGuestPassTooltipDismiss(referrer: GuestPassTooltipShowReferrer) {
        tracker.track("GUEST PASS TOOLTIP DISMISS", GuestPassProperty("Referrer", referrer.value))
    }

    /**
     * Ad hoc key and value pair for properties that need no dedicated enum.
     */
    class GuestPassProperty(override val key: String, override val description: String) : AnalyticProperty

    companion object {
        /**
         * Built on first access, which is synchronized by default; the `!!` throws if Analytics
         * has no instance at that moment.
         */
        val instance: GuestPassXPAnalytics by lazy {
            GuestPassXPAnalytics(Analytics.instance!!.tracker)
        }
    }
}
