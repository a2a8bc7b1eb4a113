/*
 * Wraps a list of subscriber entries with where in the app they came from and an auto-add flag.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json

data class SecondsNewSubscribersDTO(

    @Json(name = "subscribers")
    val subscribers: List<SecondsNewSubscriberDTO>,

    @Json(name = "source")
    val source: SubscriberSource,

    @Json(name = "allow_auto_add")
    val allowAutoAdd: Boolean
) {
    enum class SubscriberSource(val jsonValue: String) {
        @Json(name = "unknown")
        UNKNOWN("unknown"),

        @Json(name = "settings")
        SETTINGS("settings"),

        @Json(name = "takeover")
        TAKEOVER("takeover"),

        @Json(name = "reciprocard")
        RECIPROCARD("reciprocard"),

        @Json(name = "onboarding")
        ONBOARDING("onboarding")
    }
}
