/*
 * Sends the two analytics events for the experimental landing page, each carrying the experiment
 * variant under the "Variant" property.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import co.prisator.marcopolo.logging.AnalyticsBase

class LandingPageXPAnalytics : AnalyticsBase() {
    companion object {
        /**
         * A single lazily created instance is shared by all callers.
         */
        val instance: LandingPageXPAnalytics by lazy {
            LandingPageXPAnalytics()
        }
    }

    fun landingPageView(variant: String) {
        track("SUB CONV PAGE VIEW", defaultProperties(variant))
    }

    fun confirmationPageView(variant: String) {
        track("SUB CONV CONFIRM VIEW", defaultProperties(variant))
    }

    fun defaultProperties(variant: String): PropertiesBuilder {
        val builder = PropertiesBuilder()
        builder.put("Variant", variant)
        return builder
    }
}
