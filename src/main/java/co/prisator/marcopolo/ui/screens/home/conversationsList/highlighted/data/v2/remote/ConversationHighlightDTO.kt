/*
 * Server payload for one conversation highlight, whose identity is derived from its contents so
 * that the same highlight maps to the same local primary key.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote

import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Instant
import java.util.Objects

@JsonClass(generateAdapter = true)
data class ConversationHighlightDTO(
    @Json(name = "conversation_id")
    val conversationXid: String,
    @Json(name = "highlight_reason")
    val reason: String,
    @Json(name = "highlight_start")
    val intervalStart: Instant,
    @Json(name = "highlight_end")
    val intervalEnd: Instant,
) {

    /**
     * Serves as the highlightId key; two DTOs differing only in reason case, such as "abc" and
     * "ABC", get the same value even though equals tells them apart.
     */
    val highlightId: Int get() = hashCode()

    override fun hashCode(): Int = Objects.hash(
        conversationXid,
        reason.uppercase(),
        intervalStart,
        intervalEnd,
    )

    /**
     * Null when the uppercased reason names no enum constant, so an unknown reason yields null
     * instead of throwing.
     */
    val highlightType: HighlightSubStatusType?
        get() = try {
            HighlightSubStatusType.valueOf(reason.uppercase())
        } catch (e: Exception) {
            null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConversationHighlightDTO

        if (conversationXid != other.conversationXid) return false
        if (reason != other.reason) return false
        if (intervalStart != other.intervalStart) return false
        if (intervalEnd != other.intervalEnd) return false

        return true
    }
}
