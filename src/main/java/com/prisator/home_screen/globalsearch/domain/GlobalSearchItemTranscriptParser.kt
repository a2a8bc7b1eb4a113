/*
 * Builds a short transcript excerpt around the first case-insensitive match of a query, widening
 * it to whole words and adding ellipses where text was cut. It returns the plain excerpt and a
 * copy with the query emphasized, timing the work with a performance trace.
 */
package com.prisator.home_screen.globalsearch.domain

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.designsystem.text.EmphasizedString.EmphasizedPart
import co.prisator.performance.PerformanceTracker
import co.prisator.performance.TraceEvent
import kotlin.math.abs
import kotlin.math.max

class GlobalSearchItemTranscriptParser {

    data class DisplayableChunk(
        val unformatted: String = "",
        val formatted: EmphasizedString = EmphasizedString("")
    )

    fun displayableChunk(text: String, query: String): DisplayableChunk {
        /**
         * The trace starts before the try so that the finally block stops it on the no-match
         * return and on exceptions too.
         */
        val traceToken = PerformanceTracker.trace(TraceEvent.GLOABL_SEARCH_TRANSCRIPT_PARSER).start()
        try {
            // The query is escaped before compiling, so metacharacters are matched literally.
            val regex = Regex(Regex.escape(query), RegexOption.IGNORE_CASE)
            val searchResult = regex.find(text) ?: return DisplayableChunk()
            // This is the context budget around the match, 80 characters minus the query length; a
            // query of 80 or more characters gives zero.
            val remainingCharacters = max(80 - query.length, 0)
            var start = searchResult.range.first - remainingCharacters / 2
            var end = searchResult.range.last + remainingCharacters / 2

            // Context that falls off the front is moved to the end. For a 10-character query
            // matched at 5..14, start is -30 and end is 49, so end grows by 40 to 89.
            if (start < 0) {
                end += remainingCharacters - abs(start)
            } else if (end > text.length) {
                start -= end - text.length
            }

            start = start.coerceAtLeast(0).coerceAtMost(text.length)
            end = end.coerceAtLeast(0).coerceAtMost(text.length)

            // Widen the excerpt so it does not cut words in half.
            while (start > 0 && start < text.length && text[start] != ' ') {
                start--
            }
            while (end >= 0 && end < text.length && text[end] != ' ') {
                end++
            }
            val head = if (start == 0) "" else "... "
            val tail = if (end == text.length) "" else " ..."
            val typography = DesignKitTypography()
            // Start stops on a space, which the trim drops. End is exclusive and lands on a space
            // or the text end.
            val unformattedString = text.substring(start until end).trim()
            val bodyString = head + unformattedString + tail

            // Emphasis is matched case-insensitively in the ellipsized body, in bold subheadline
            // with primary text color.
            val displayableChunk = DisplayableChunk(
                unformatted = unformattedString,
                formatted = EmphasizedString(
                    bodyString,
                    mutableListOf(
                        EmphasizedPart(
                            query,
                            DesignKitColor.lightModePrimaryText,
                            typography.subHeadlineBold,
                            caseInsensitive = true
                        )
                    )
                )
            )
            return displayableChunk
        } finally {
            traceToken.stop()
        }
    }
}
