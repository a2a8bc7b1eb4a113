/*
 * Analytics tracker that records an "XPV INVITE" event tagged with the feature flag's name. It is
 * exposed as one lazily created shared instance.
 */
package co.prisator.marcopolo.features

import co.prisator.marcopolo.logging.AnalyticsBase

class FeatureManagerAnalytics : AnalyticsBase() {

    fun inviteXPV(feature: FeatureFlag) {
        track("XPV INVITE", PropertiesBuilder()
                .put("Feature", feature.name))
    }

    companion object {

        @JvmStatic
        val instance by lazy { FeatureManagerAnalytics() }
    }
}
