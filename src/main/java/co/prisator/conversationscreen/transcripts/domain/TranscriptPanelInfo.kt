package co.prisator.conversationscreen.transcripts.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.common.getDataOrNull
import java.time.Duration

data class TranscriptPanelInfo(
    val messageId: MessageXid,
    val userMessageInfo: TranscriptUserMessageInfo,
    val transcriptInfoLoadData: LoadData<TranscriptInfo>
) {

    /**
     * Computed once at construction from the constructor's load state. Stays null unless the
     * transcript was Available, so later state changes are not seen.
     */
    private val ccExcerpts: List<TimestampedExcerpt>? =
        (transcriptInfoLoadData as? LoadData.Available)?.let {
            data -> TimestampedExcerpt.build(data.data.ccWords)
        }

    /**
     * Search for the String excerpt of the speech as-of [timestamp] using a binary search.
     */
    fun findCCExcerpt(
        timestamp: Duration
    ): String {
        val ccExcerpts = ccExcerpts ?: return ""
        // The float divisor keeps fractions: 1500 ms becomes 1.5 s, not 1.
        val timeInSeconds = timestamp.toMillis() / 1000.toFloat()
        // Binary search only works if excerpts are sorted by time and do not overlap. The
        // comparator reports each excerpt's position relative to the timestamp.
        val index = ccExcerpts.binarySearch { value ->
            when {
                timeInSeconds < value.start -> {
                    // You are too far right look more to the left!
                    +1
                }
                timeInSeconds > value.end -> {
                    // You are too far left look more to the right!
                    -1
                }
                else -> {
                    0
                }
            }
        }
        // A negative index means the timestamp falls in a gap or outside every excerpt.
        return if (index >= 0){
            ccExcerpts[index].excerpt
        } else {
            ""
        }
    }

    /**
     * False while not loaded or when the content is empty.
     */
    fun isTranscriptAvailable(): Boolean =
        transcriptInfoLoadData.getDataOrNull()?.content?.isEmpty()?.not() ?: false
}
