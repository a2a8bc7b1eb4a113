/*
 * Models one subscriber entry exchanged as JSON through Moshi: a user id, why the user was added
 * and how they are known, with each enum's wire spelling set by its @Json annotations.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json

data class SecondsNewSubscriberDTO(
    @Json(name = "user_id")
    val userXid: String,

    @Json(name = "add_reason")
    val addReason: AddReason,

    @Json(name = "known_via")
    val knownVia: KnownVia
) {
    enum class AddReason(val jsonValue: String) {
        @Json(name = "unknown")
        UNKNOWN("unknown"),

        @Json(name = "manual")
        MANUAL("manual"),

        /**
         * Wire and constant names differ here: AUTO_ADD reads as "auto-continuous" and INITIAL as
         * "auto-once".
         */
        @Json(name = "auto-continuous")
        AUTO_ADD("auto-continuous"),

        @Json(name = "auto-once")
        INITIAL("auto-once")
    }

    enum class KnownVia(val jsonValue: String) {
        @Json(name = "unknown")
        UNKNOWN("unknown"),

        @Json(name = "1on1")
        ONE_ON_ONE("1on1"),

        @Json(name = "contact")
        CONTACT("contact")
    }
}
