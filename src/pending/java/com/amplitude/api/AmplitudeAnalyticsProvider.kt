/*
 * Routes the experiment SDK's analytics calls to an AmplitudeClient. Tracked events become
 * logEvent calls, property sets become setUserProperties, and unsets go through an Identify
 * operation, with event maps wrapped as JSONObject payloads.
 */
package com.amplitude.api

import com.amplitude.experiment.analytics.ExperimentAnalyticsEvent
import com.amplitude.experiment.analytics.ExperimentAnalyticsProvider
import org.json.JSONObject

/**
 * Legacy implementation of amplitude analytics provider for <2.36.0 amplitude analytics SDK
 */
@Deprecated("Update your version of the amplitude analytics SDK to 2.36.0+ and for seamless integration with the amplitude analytics SDK")
class AmplitudeAnalyticsProvider(private val amplitudeClient: AmplitudeClient) : ExperimentAnalyticsProvider {
    override fun track(event: ExperimentAnalyticsEvent) {
        amplitudeClient.logEvent(event.name, JSONObject(event.properties))
    }

    override fun setUserProperty(event: ExperimentAnalyticsEvent) {
        // The non-null assertion throws NullPointerException when the event carries no user
        // properties; the map is copied before wrapping.
        amplitudeClient.setUserProperties(JSONObject(event.userProperties!!.toMutableMap()))
    }

    override fun unsetUserProperty(event: ExperimentAnalyticsEvent) {
        amplitudeClient.identify(Identify().unset(event.userProperty))
    }
}
