/*
 * Sends contact-us screen events through AnalyticsBase from one lazily created shared instance;
 * only the shown event uses trackOnce, and cancel adds the message length.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.logging.AnalyticsBase

class ContactUsAnalytics : AnalyticsBase() {
    companion object {
        /**
         * Lets Java callers reach the instance as a static getter.
         */
        @JvmStatic
        val instance: ContactUsAnalytics by lazy { ContactUsAnalytics() }
    }
    fun contactUsShown() {
        trackOnce("CONTACT US SHOWN")
    }
    fun contactUsCanceled(messageLength: Int) {
        track(
            "CONTACT US CANCELED",
            PropertiesBuilder().put("MessageLength", messageLength)
        )
    }
    fun contactUsSend() {
        track("CONTACT US SEND")
    }
}
