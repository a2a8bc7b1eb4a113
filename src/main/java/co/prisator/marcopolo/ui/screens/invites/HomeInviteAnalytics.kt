/*
 * Reports home-screen invite send and skip events through the inherited trackValidated. Each event
 * carries a HomeSource property of "top stack" or "undocked", depending on the flag passed in.
 */
package co.prisator.marcopolo.ui.screens.invites

import co.prisator.marcopolo.logging.AnalyticsBase

class HomeInviteAnalytics : AnalyticsBase() {

    fun send(isFromTopOfStack: Boolean) {
        val properties = PropertiesBuilder()
        properties.put("HomeSource", if (isFromTopOfStack) "top stack" else "undocked")
        this.trackValidated("HS INVITE SEND", properties)
    }

    fun skip(isFromTopOfStack: Boolean) {
        val properties = PropertiesBuilder()
        properties.put("HomeSource", if (isFromTopOfStack) "top stack" else "undocked")
        this.trackValidated("HS INVITE SKIP", properties)
    }

    companion object {
        @JvmStatic
        val instance: HomeInviteAnalytics by lazy { HomeInviteAnalytics() }
    }
}
