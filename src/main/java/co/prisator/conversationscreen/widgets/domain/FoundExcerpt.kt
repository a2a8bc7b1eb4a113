/*
 * Pairs a timestamped excerpt with its list index, exposing its text and whether a timestamp falls
 * within its interval.
 */
package co.prisator.conversationscreen.widgets.domain

import co.prisator.conversationscreen.transcripts.domain.TimestampedExcerpt

data class FoundExcerpt(
    val index: Int,
    private val _excerpt: TimestampedExcerpt,
) {
    val excerpt: String
        get() = _excerpt.excerpt

    fun isInsideInterval(timestamp: Double) = _excerpt.isInsideInterval(timestamp)
}
