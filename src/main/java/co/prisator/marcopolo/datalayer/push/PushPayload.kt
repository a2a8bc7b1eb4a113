/*
 * Models the data of incoming push messages as a sealed family of Moshi-serializable classes, one
 * per message kind, plus an Unknown object for kinds the client doesn't recognize. Each class maps
 * short JSON keys onto named properties through @Json. RejoiningUser also acts as a
 * UserProcessable and can be turned back into a Bundle keyed the same way as its JSON, with a
 * "type" entry added.
 */
package co.prisator.marcopolo.datalayer.push

import android.os.Bundle
import androidx.core.os.bundleOf
import co.prisator.marcopolo.datalayer.api.models.seconds.Color
import co.prisator.marcopolo.datalayer.repository.user.UserProcessable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults to false for every payload, and only RejoiningUser overrides it to true.
 */
sealed interface PushPayload {
    val skipPushHandler: Boolean get() = false

    /**
     * Moshi's generated adapter fills "i" and "added" from their defaults when those keys are
     * missing, while a missing required key such as "digest" makes parsing fail.
     */
    @JsonClass(generateAdapter = true)
    data class SecondAdd(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "second_id") val secondXid: String,
        @Json(name = "added") val added: Long = 0,
        @Json(name = "digest") val digest: String,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class SecondsViewed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "viewed_at") val viewedAt: Long,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class CardAdd(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "card_id") val cardXid: String,
        @Json(name = "added") val added: Long = 0,
        @Json(name = "text") val text: String,
        @Json(name = "color") val color: Color,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class SecondsSubscribed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class SecondsUnsubscribed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class DormantHighlight(
        @Json(name = "i") val i: String = "",
        @Json(name = "cid") val conversationXid: String,
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class RejoiningUser(
        @Json(name = "uid") val userXid: String,
        @Json(name = "external_id") override val externalId: String,
        @Json(name = "crid") val conversationToCreateXid: String,
        @Json(name = "rejoin_at") val rejoinAt: Long,
        @Json(name = "fname") override val firstName: String,
        @Json(name = "lname") override val lastName: String,
        @Json(name = "alert") val alert: String
    ) : PushPayload, UserProcessable {

        /**
         * These values come from the parsed fields, so xid always equals userXid and both
         * registration flags are fixed at true for this payload.
         */
        override val xid: String = userXid
        override val isRegistered: Boolean = true
        override val wasEverRegistered: Boolean = true
        override val skipPushHandler: Boolean = true

        fun toBundle() : Bundle = bundleOf(
            "uid" to userXid,
            "external_id" to externalId,
            "crid" to conversationToCreateXid,
            "rejoin_at" to rejoinAt,
            "fname" to firstName,
            "lname" to lastName,
            "alert" to alert,
            "type" to JSON_TYPE)

        companion object {
            const val JSON_TYPE = "ir"
        }
    }

    // Push data of a type the client doesn't recognize.
    object Unknown : PushPayload
}
