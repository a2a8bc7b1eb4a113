/*
 * Models the payloads of incoming push messages as one sealed family, so a `when` over
 * `PushPayload` can be checked for exhaustiveness. Each data class gets a Moshi-generated adapter
 * that maps short JSON keys onto readable property names. Several types publish a `JSON_TYPE`
 * constant naming their payload type. `skipPushHandler` is false unless a type overrides it.
 * `Unknown` carries no data and is the member that stands for an unrecognised payload.
 */
package co.prisator.datalayer.push.data

import android.os.Bundle
import androidx.core.os.bundleOf
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.user.UserProcessable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface PushPayload {

    /**
     * Default shared by `CardAdd`, `DormantHighlight`, `MessageTranscript`, `SecondAdd`, the three
     * `Seconds*` types and `Unknown`. `MessageActionItem`, `RejoiningUser` and `UserMention`
     * override it to true.
     */
    val skipPushHandler: Boolean
        get() = false

    /**
     * Parameters with defaults (`i`, `added`) take those values when the key is absent from the
     * JSON. Parameters without defaults, such as `card_id`, are required, so a payload missing one
     * fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class CardAdd(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "card_id") val cardXid: String,
        @Json(name = "added") val added: Long = 0,
        @Json(name = "text") val text: String,
        @Json(name = "color") val color: Color
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class DormantHighlight(
        @Json(name = "i") val i: String = "",
        @Json(name = "cid") val conversationXid: String
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class MessageActionItem(
        @Json(name = "mid") val messageXid: String,
        @Json(name = "cid") val conversationXid: String,
        @Json(name = "alert_title") val title: String?,
        @Json(name = "short_description") val text: String
    ) : PushPayload {
        companion object {
            const val JSON_TYPE = "nmai"
        }

        /**
         * Each read wraps the raw string in a new `MessageXid`; nothing is cached.
         */
        val mxid: MessageXid
            get() = MessageXid(messageXid)

        override val skipPushHandler: Boolean
            get() = true
    }

    /**
     * Every field is nullable and has no default, so a missing key decodes as null rather than
     * failing.
     */
    @JsonClass(generateAdapter = true)
    data class MessageTranscript(
        @Json(name = "vid") val videoXid: String?,
        @Json(name = "text_transcript") val textTranscript: String?,
        // whether or not the transcript in this payload is complete
        @Json(name = "transcript_incomplete") val transcriptIncomplete: Boolean?
    ) : PushPayload {
        companion object {
            const val JSON_TYPE = "mt2"
        }
    }

    /**
     * Also implements `UserProcessable`, so the same object can be handed to user-processing code
     * as a user record.
     */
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
         * These are stored values fixed at construction, unlike the getters used elsewhere. A user
         * from this payload always reports as registered.
         */
        override val xid: String = userXid
        override val isRegistered: Boolean = true
        override val wasEverRegistered: Boolean = true
        override val skipPushHandler: Boolean = true

        companion object {
            const val JSON_TYPE = "ir"
        }

        fun toBundle(): Bundle {
            return bundleOf(
                "uid" to userXid,
                "external_id" to externalId,
                "crid" to conversationToCreateXid,
                "rejoin_at" to rejoinAt,
                "fname" to firstName,
                "lname" to lastName,
                "alert" to alert,
                "type" to "ir",
            )
        }
    }

    /**
     * `digest` has no default, so it must be present, while `i` and `added` fall back to an empty
     * string and 0.
     */
    @JsonClass(generateAdapter = true)
    data class SecondAdd(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "second_id") val secondXid: String,
        @Json(name = "added") val added: Long = 0,
        @Json(name = "digest") val digest: String
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class SecondsSubscribed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class SecondsUnsubscribed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String
    ) : PushPayload

    /**
     * `viewed_at` has no default, so a payload without it fails to decode.
     */
    @JsonClass(generateAdapter = true)
    data class SecondsViewed(
        @Json(name = "i") val i: String = "",
        @Json(name = "uid") val publisherXid: String,
        @Json(name = "viewed_at") val viewedAt: Long
    ) : PushPayload

    @JsonClass(generateAdapter = true)
    data class UserMention(
        @Json(name = "cid") val conversationXid: String,
        @Json(name = "mid") val messageXid: String,
        @Json(name = "mention_text") val mentionText: String,
        @Json(name = "context") val context: String
    ) : PushPayload {
        companion object {
            const val JSON_TYPE = "um"
        }

        override val skipPushHandler: Boolean
            get() = true
    }

    /**
     * A singleton with no fields; its `skipPushHandler` keeps the interface default of false.
     */
    data object Unknown : PushPayload
}
