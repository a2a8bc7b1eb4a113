package co.prisator.conversationscreen.transcripts.domain

/**
 * Information about the original message used to associate the transcript with the user that created it.
 */
data class TranscriptUserMessageInfo(
    val userId: Long,
    val imageUrl: String?,
    val title: String,
    val date: String,
    val isFreeTrial: Boolean
) {
    companion object {
        /**
         * Fixed sample values. The date is preformatted display text, not a parsed time.
         */
        val Fake =
            TranscriptUserMessageInfo(
                0,
                "http://image.example",
                "Morgan",
                "14 Dec at 1:55 PM",
                true
            )
    }
}
