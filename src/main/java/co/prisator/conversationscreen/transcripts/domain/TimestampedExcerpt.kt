/*
 * Splits timed words into text excerpts of a few lines, each with the time span it covers. build
 * packs words into a buffer line by line in one pass and flushes an excerpt whenever another line
 * would exceed maxLines.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.datalayer.transcript.data.WordJson

data class TimestampedExcerpt(val start: Double, val end: Double, val excerpt: String) {
    /**
     * Both bounds are exclusive, so a timestamp equal to start or end is outside.
     */
    fun isInsideInterval(timestamp: Double): Boolean {
        return timestamp > start && timestamp < end
    }

    companion object {
        // Groups words into excerpts of at most maxLines lines, each line kept shorter than maxCharsByLine
        fun build(
            timestampedWords: List<WordJson>,
            maxCharsByLine: Int = 32,
            maxLines: Int = 3,
        ): List<TimestampedExcerpt> {
            val lines = StringBuilder()
            val result = mutableListOf<TimestampedExcerpt>()
            var startOfLine = 0.0
            var currentLineLength = 0
            var lineCount = 0

            timestampedWords.forEachIndexed { index, word ->
                if (lines.isEmpty() && index > 0) {
                    startOfLine = word.start
                }
                val text = "${word.word.trim()} "
                // Each word gets a trailing space; with the default 32, five words "hello " reach
                // 30 and fit, a sixth would make 36 and opens a new line.
                if (currentLineLength + text.length < maxCharsByLine) {
                    lines.append(text)
                    currentLineLength += text.length
                } else {
                    // lineCount counts breaks in this group; with maxLines 3 the third overflow
                    // flushes three lines.
                    lineCount++
                    if (lineCount < maxLines) {
                        lines.append("\n$text")
                        // line reset
                        currentLineLength = text.length
                    } else {
                        lineCount = 0
                        currentLineLength = text.length
                        // The group ends at the previous word's end; this word opens the next
                        // group.
                        val endOfLine = timestampedWords.getOrNull(index - 1)?.end ?: startOfLine
                        result.add(TimestampedExcerpt(startOfLine, endOfLine, lines.toString()))
                        lines.clear()
                        lines.append("${text}")
                        // line & group reset
                        startOfLine = word.start
                    }
                }
            }
            // Empty input leaves lines empty, so last() is never reached.
            if (lines.isNotEmpty()) {
                result.add(
                    TimestampedExcerpt(
                        start = startOfLine,
                        end = timestampedWords.last().end,
                        excerpt = lines.toString(),
                    ),
                )
            }
            return result
        }
    }
}
