/*
 * Bundles one transcript's data: a user id, an optional image URL, a title, a date string, the
 * plain text and a list of timed words. The data class does no work of its own. The companion's
 * fake property builds a complete sample by trimming an inline text block and parsing an inline
 * JSON word payload with Moshi. Each read of fake repeats that Moshi build and parse and returns a
 * new instance, so code that reads it often pays that cost every time.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.datalayer.transcript.data.TranscriptClosedCaptionJson
import co.prisator.datalayer.transcript.data.WordJson
import com.squareup.moshi.Moshi

/**
 * Immutable value whose equals, hashCode and copy come from the data class. imageUrl is the only
 * nullable field, so consumers must handle a missing image, while title, date and content are
 * never null. content and ccWords are set independently, and nothing here checks that the timed
 * words spell out the same text as content.
 */
data class FullTranscriptInfo(
    val userId: Long,
    val imageUrl: String?,
    val title: String,
    val date: String,
    val content: String,
    val ccWords: List<WordJson>
) {
    /**
     * Holds only the sample builder and keeps no shared or cached state.
     */
    companion object {
        /**
         * The custom getter has no backing field, so every access runs the body below and yields a
         * freshly built FullTranscriptInfo instead of a stored one.
         */
        val fake: FullTranscriptInfo
            get() {
                // trim() strips the newline right after the opening quotes and the newline plus
                // four spaces before the closing quotes. It keeps the empty lines inside, so the
                // paragraphs stay separated by one blank line each. No indent stripping is needed
                // because the body lines already start in column zero.
                val fakeContent = """
So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.

So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.

So I came across a new home-related issue that I hadn't previously been aware of. The bottom of my old hot water tank had been leaking, so we replaced it. Now, the pressure relief valve on the new hot water tank is leaking occasionally, and it's been doing it for a month now. I'm trying to figure out why this is happening.

It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.

It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.

It turns out my expansion tank, which is a separate tank in the basement, is bad, which is probably causing it. I believe that I have figured it out before the stress of it has caused any permanent damage to the new hot water tank. Obviously, it's still under warranty, so if there is a problem, I'll just file a warranty claim.
    """.trim()

                // Inside run, this is the Class object for TranscriptClosedCaptionJson, which is
                // the argument Moshi's adapter(Class) overload takes. The elvis returns an empty
                // list whenever the chain ends in null, for example when fromJson returns null for
                // a JSON null literal. Malformed JSON throws from fromJson instead of reaching
                // that fallback.
                val fakeWords = TranscriptClosedCaptionJson::class.java.run {
                    // Built with no extra adapter factories, so parsing depends on an adapter
                    // Moshi can resolve for the class by itself. In the payload, each entry has
                    // word, start, end and probability, and some also carry paragraph_start set to
                    // true. For example, " I" runs from 0.0 to 1.38, and " Are" opens a paragraph
                    // with start and end both at 7.54. Word text keeps its leading space and
                    // trailing punctuation, as in " that?".
                    Moshi.Builder().build()
                        .adapter(this)
                        .fromJson("{\"words\":[{\"word\":\" I\",\"start\":0.0,\"end\":1.38,\"probability\":0.52374196},{\"word\":\" will\",\"start\":1.38,\"end\":1.56,\"probability\":0.94945395},{\"word\":\" try\",\"start\":1.56,\"end\":1.88,\"probability\":0.9932948},{\"word\":\" to\",\"start\":1.88,\"end\":2.02,\"probability\":0.99084294},{\"word\":\" find\",\"start\":2.02,\"end\":2.38,\"probability\":0.9887701},{\"word\":\" a\",\"start\":2.38,\"end\":2.78,\"probability\":0.9157737},{\"word\":\" schedule\",\"start\":2.78,\"end\":3.18,\"probability\":0.9931886},{\"word\":\" between\",\"start\":3.18,\"end\":3.72,\"probability\":0.9823223},{\"word\":\" Sam\",\"start\":3.72,\"end\":4.82,\"probability\":0.8032008},{\"word\":\" and\",\"start\":4.82,\"end\":5.4,\"probability\":0.9597787},{\"word\":\" you\",\"start\":5.4,\"end\":5.92,\"probability\":0.7447706},{\"word\":\" and\",\"start\":5.92,\"end\":6.18,\"probability\":0.43822086},{\"word\":\" Robin.\",\"start\":6.18,\"end\":6.44,\"probability\":0.44550562},{\"word\":\" Are\",\"start\":7.54,\"end\":7.54,\"probability\":0.4790569,\"paragraph_start\":true},{\"word\":\" you\",\"start\":7.54,\"end\":8.26,\"probability\":0.9915531},{\"word\":\" guys\",\"start\":8.26,\"end\":8.42,\"probability\":0.96130335},{\"word\":\" okay\",\"start\":8.42,\"end\":9.0,\"probability\":0.7913131},{\"word\":\" with\",\"start\":9.0,\"end\":9.24,\"probability\":0.95627064},{\"word\":\" that?\",\"start\":9.24,\"end\":9.48,\"probability\":0.99356294},{\"word\":\" I\",\"start\":10.78,\"end\":10.84,\"probability\":0.8957035,\"paragraph_start\":true},{\"word\":\" tried\",\"start\":10.84,\"end\":11.06,\"probability\":0.52152544},{\"word\":\" to\",\"start\":11.06,\"end\":11.28,\"probability\":0.9891046},{\"word\":\" find,\",\"start\":11.28,\"end\":11.7,\"probability\":0.9925269},{\"word\":\" but\",\"start\":12.1,\"end\":12.94,\"probability\":0.97420096},{\"word\":\" it\",\"start\":12.94,\"end\":13.34,\"probability\":0.9781918},{\"word\":\" seems\",\"start\":13.34,\"end\":13.52,\"probability\":0.9855682},{\"word\":\" that\",\"start\":13.52,\"end\":13.76,\"probability\":0.810719},{\"word\":\" you\",\"start\":13.76,\"end\":13.98,\"probability\":0.9856719},{\"word\":\" guys\",\"start\":13.98,\"end\":14.2,\"probability\":0.98858625},{\"word\":\" have\",\"start\":14.2,\"end\":14.44,\"probability\":0.948307},{\"word\":\" a\",\"start\":14.44,\"end\":14.62,\"probability\":0.8720665},{\"word\":\" really\",\"start\":14.62,\"end\":15.26,\"probability\":0.9836415},{\"word\":\" busy\",\"start\":15.26,\"end\":15.62,\"probability\":0.9962375},{\"word\":\" schedule.\",\"start\":15.62,\"end\":16.88,\"probability\":0.9993268},{\"word\":\" But\",\"start\":18.06,\"end\":18.24,\"probability\":0.7730136},{\"word\":\" is\",\"start\":18.24,\"end\":20.22,\"probability\":0.69162804},{\"word\":\" there\",\"start\":20.22,\"end\":20.38,\"probability\":0.9992766},{\"word\":\" any\",\"start\":20.38,\"end\":20.84,\"probability\":0.9983259},{\"word\":\" limitations\",\"start\":20.84,\"end\":22.1,\"probability\":0.9895331},{\"word\":\" on\",\"start\":22.1,\"end\":22.8,\"probability\":0.9834192},{\"word\":\" time\",\"start\":22.8,\"end\":24.7,\"probability\":0.8871559},{\"word\":\" that\",\"start\":24.7,\"end\":25.04,\"probability\":0.98250014},{\"word\":\" would\",\"start\":25.04,\"end\":25.26,\"probability\":0.98679626},{\"word\":\" be\",\"start\":25.26,\"end\":25.44,\"probability\":0.998694},{\"word\":\" appropriate\",\"start\":25.44,\"end\":25.94,\"probability\":0.9945034},{\"word\":\" for\",\"start\":25.94,\"end\":26.6,\"probability\":0.9912326},{\"word\":\" that?\",\"start\":26.6,\"end\":26.9,\"probability\":0.99774534},{\"word\":\" Let\",\"start\":28.5,\"end\":29.2,\"probability\":0.5554621},{\"word\":\" me\",\"start\":29.2,\"end\":29.34,\"probability\":0.97791195},{\"word\":\" know,\",\"start\":29.34,\"end\":29.48,\"probability\":0.94228655},{\"word\":\" I\",\"start\":30.0,\"end\":30.04,\"probability\":0.80108196},{\"word\":\" will\",\"start\":30.04,\"end\":30.1,\"probability\":0.5102794},{\"word\":\" try\",\"start\":30.1,\"end\":30.26,\"probability\":0.9901703},{\"word\":\" to\",\"start\":30.26,\"end\":30.48,\"probability\":0.9853768},{\"word\":\" schedule\",\"start\":30.48,\"end\":30.96,\"probability\":0.8139419},{\"word\":\" something\",\"start\":30.96,\"end\":31.36,\"probability\":0.9838209},{\"word\":\" this\",\"start\":31.36,\"end\":32.68,\"probability\":0.81704307},{\"word\":\" week,\",\"start\":32.68,\"end\":32.9,\"probability\":0.9963541},{\"word\":\" make\",\"start\":33.06,\"end\":33.14,\"probability\":0.5937503},{\"word\":\" today,\",\"start\":33.14,\"end\":33.76,\"probability\":0.51206887},{\"word\":\" tomorrow,\",\"start\":34.12,\"end\":34.52,\"probability\":0.98945415},{\"word\":\" something\",\"start\":35.0,\"end\":35.28,\"probability\":0.9734991},{\"word\":\" around\",\"start\":35.28,\"end\":35.74,\"probability\":0.80538267},{\"word\":\" that.\",\"start\":35.74,\"end\":36.08,\"probability\":0.9839528}]}")?.words ?: emptyList()
                }

                // userId 0L and the fixed strings are sample values. date is passed as ready-made
                // display text because the field is a String, not a time type, so nothing formats
                // it later.
                return FullTranscriptInfo(
                    userId = 0L,
                    imageUrl = "http://fakeurl.com",
                    title = "Morgan",
                    date = "14 Dec at 1:55 PM",
                    content = fakeContent,
                    ccWords = fakeWords
                )
            }
    }
}
