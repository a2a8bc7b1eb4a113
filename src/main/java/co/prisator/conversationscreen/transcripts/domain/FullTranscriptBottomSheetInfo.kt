/*
 * Holds the values for a full-transcript bottom sheet: a user id, an optional image URL, a title,
 * a date and the transcript text. Because it is a data class, instances compare by value and can
 * be copied with changed fields. The companion supplies a fixed sample instance with a long
 * multi-paragraph body.
 */
package co.prisator.conversationscreen.transcripts.domain

/**
 * The date is kept as already formatted text, so no parsing or locale handling happens here, and
 * imageUrl may be null.
 */
data class FullTranscriptBottomSheetInfo(
    val userId: Long,
    val imageUrl: String?,
    val title: String,
    val date: String,
    val content: String
) {
    /**
     * The sample is exposed through a getter rather than a stored value, so each access builds a
     * new instance, and those instances still compare equal.
     */
    companion object {
        /**
         * trimMargin strips each line up to and including its leading bar and drops the blank
         * first and last lines, then trim removes leftover edge whitespace, leaving paragraphs
         * separated by one empty line.
         */
        val fake: FullTranscriptBottomSheetInfo
            get() = FullTranscriptBottomSheetInfo(0,
                "http://placeholder.example",
                "Sample User",
                "14 Dec at 1:55 PM",
                """
            |So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.
            |
            |So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.
            |
            |So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.
            |
            |It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.
            |
            |It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.
            |
            |It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.
            |    """.trimMargin().trim()
            )
    }
}
