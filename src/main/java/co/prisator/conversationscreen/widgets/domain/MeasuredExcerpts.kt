package co.prisator.conversationscreen.widgets.domain

import androidx.compose.runtime.Stable
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.domain.TimestampedExcerpt
import java.time.Duration

/**
 * lastFoundExcerpt is a mutable cache declared outside the constructor, so it takes no part in
 * equals or copy.
 */
@Stable
@Suppress("DataClassShouldBeImmutable")
data class MeasuredExcerpts(
    val messageXid: MessageXid,
    val excerpts: List<TimestampedExcerpt>,
) : LogProducer {

    private var lastFoundExcerpt: FoundExcerpt? = null

    /**
     * Returns null when no excerpt covers the timestamp. The lookup needs excerpts sorted by time
     * and non-overlapping.
     */
    fun excerptContent(timestamp: Duration): String? {
        // Intervals are in seconds, e.g. 1500 ms gives 1.5.
        val seconds = timestamp.toMillis() / 1_000.0

        // First, try to get the excerpt based on the lastFoundExcerpt.
        lastFoundExcerpt?.let { cachedExcerpt ->
            // Is the excerpt the correct one?
            if (cachedExcerpt.isInsideInterval(seconds)) {
                return cachedExcerpt.excerpt
            }

            // Next excerpt to try always have the next index in line.
            val nextIndex = cachedExcerpt.index + 1
            if (nextIndex < excerpts.size) {
                val tryingExcerpt = excerpts[nextIndex]
                if (tryingExcerpt.isInsideInterval(seconds)) {
                    lastFoundExcerpt = FoundExcerpt(nextIndex, tryingExcerpt)
                    return tryingExcerpt.excerpt
                }
            }
        }

        // Search for excerpt using binary search.
        val matchingIndex = excerpts.binarySearch {
            if (seconds < it.start) {
                1
            } else if (seconds > it.end) {
                -1
            } else {
                0
            }
        }
        if (matchingIndex >= 0) {
            val matchingExcerpt = excerpts[matchingIndex]
            lastFoundExcerpt = FoundExcerpt(matchingIndex, matchingExcerpt)
            return matchingExcerpt.excerpt
        }

        // If nothing is found, we have nothing to show at this timestamp.
        return null
    }
}
