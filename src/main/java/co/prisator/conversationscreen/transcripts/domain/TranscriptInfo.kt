/*
 * Builds the transcript text shown for follow-along playback, marking the word that is spoken at a
 * given playback position. TranscriptInfo holds the full text together with per-word timing
 * records. followAlongHighlightedText walks those records in order to place a tagged range and a
 * colour on the text. It returns the styled string and the start offset of the highlighted word.
 * FAKE builds a sample instance from embedded caption JSON.
 */
package co.prisator.conversationscreen.transcripts.domain

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import co.prisator.datalayer.transcript.data.TranscriptClosedCaptionJson
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.designsystem.MPColor
import com.squareup.moshi.Moshi
import java.time.Duration

/**
 * The trimmed text of each entry in ccWords is expected to appear in content in the same order,
 * because the highlighter finds each word by searching forward from the end of the previous match;
 * truncated defaults to false and is not read by this class.
 */
data class TranscriptInfo(
    val content: String,
    val ccWords: List<WordJson>,
    val truncated: Boolean = false,
) {
    /**
     * Each word's trimmed text is found in content and tagged over that range, with the word's
     * JSON as the annotation so a click handler can get the timing back; any word whose
     * millisecond window contains position is coloured, and the last such word's start offset
     * becomes highlightOffset, which stays null when no window matches.
     */
    fun followAlongHighlightedText(position: Duration): FollowAlongHighlightedText {
        var currentStartIndex: Int? = null
        val annotatedString = buildAnnotatedString {
            append(content)
            // Each word is searched for after the end of the previous one
            var searchIndex = 0
            ccWords.forEach { word ->
                val text = word.word.trim()
                val startIndex = content.indexOf(text, searchIndex)
                val endIndex = startIndex + text.length
                searchIndex = endIndex
                // Word times are seconds, so they are scaled to milliseconds with an exclusive
                // end: 1.38 to 1.56 becomes 1380 until 1560, so at exactly 1560 ms the next word
                // (1560 until 1880) is highlighted instead. A word whose start equals its end
                // gives an empty range and is never highlighted.
                val highlightRange = (word.start * 1000).toLong() until (word.end * 1000).toLong()
                addStringAnnotation(
                    tag = text,
                    annotation = word.toJson(),
                    start = startIndex,
                    end = endIndex,
                )
                if (position.toMillis() in highlightRange) {
                    addStyle(SpanStyle(color = MPColor.summerSky), startIndex, endIndex)
                    // If windows overlap, later words overwrite this, so the offset points at the
                    // last matching word.
                    currentStartIndex = startIndex
                }
            }
        }
        return FollowAlongHighlightedText(
            highlightOffset = currentStartIndex,
            annotatedString = annotatedString,
        )
    }

    companion object {
        /**
         * This is a computed getter, so every access parses the JSON again and returns a new
         * instance.
         */
        val FAKE: TranscriptInfo
            get() {
                val transcriptClosedCaptionJson = Moshi.Builder()
                    .build()
                    .adapter(TranscriptClosedCaptionJson::class.java)
                    .fromJson(
                        """
                        {"words":[{"word":"I","start":0.0,"end":1.38,"probability":0.52374196},{"word":" will","start":1.38,"end":1.56,"probability":0.94945395},{"word":" try","start":1.56,"end":1.88,"probability":0.9932948},{"word":" to","start":1.88,"end":2.02,"probability":0.99084294},{"word":" find","start":2.02,"end":2.38,"probability":0.9887701},{"word":" a","start":2.38,"end":2.78,"probability":0.9157737},{"word":" schedule","start":2.78,"end":3.18,"probability":0.9931886},{"word":" between","start":3.18,"end":3.72,"probability":0.9823223},{"word":" Milo","start":3.72,"end":4.82,"probability":0.8032008},{"word":" and","start":4.82,"end":5.4,"probability":0.9597787},{"word":" you","start":5.4,"end":5.92,"probability":0.7447706},{"word":" and","start":5.92,"end":6.18,"probability":0.43822086},{"word":" Jordan.","start":6.18,"end":6.44,"probability":0.44550562},{"word":" Are","start":7.54,"end":7.54,"probability":0.4790569,"paragraph_start":true},{"word":" you","start":7.54,"end":8.26,"probability":0.9915531},{"word":" guys","start":8.26,"end":8.42,"probability":0.96130335},{"word":" okay","start":8.42,"end":9.0,"probability":0.7913131},{"word":" with","start":9.0,"end":9.24,"probability":0.95627064},{"word":" that?","start":9.24,"end":9.48,"probability":0.99356294},{"word":" I","start":10.78,"end":10.84,"probability":0.8957035,"paragraph_start":true},{"word":" tried","start":10.84,"end":11.06,"probability":0.52152544},{"word":" to","start":11.06,"end":11.28,"probability":0.9891046},{"word":" find,","start":11.28,"end":11.7,"probability":0.9925269},{"word":" but","start":12.1,"end":12.94,"probability":0.97420096},{"word":" it","start":12.94,"end":13.34,"probability":0.9781918},{"word":" seems","start":13.34,"end":13.52,"probability":0.9855682},{"word":" that","start":13.52,"end":13.76,"probability":0.810719},{"word":" you","start":13.76,"end":13.98,"probability":0.9856719},{"word":" guys","start":13.98,"end":14.2,"probability":0.98858625},{"word":" have","start":14.2,"end":14.44,"probability":0.948307},{"word":" a","start":14.44,"end":14.62,"probability":0.8720665},{"word":" really","start":14.62,"end":15.26,"probability":0.9836415},{"word":" busy","start":15.26,"end":15.62,"probability":0.9962375},{"word":" schedule.","start":15.62,"end":16.88,"probability":0.9993268},{"word":" But","start":18.06,"end":18.24,"probability":0.7730136},{"word":" is","start":18.24,"end":20.22,"probability":0.69162804},{"word":" there","start":20.22,"end":20.38,"probability":0.9992766},{"word":" any","start":20.38,"end":20.84,"probability":0.9983259},{"word":" limitations","start":20.84,"end":22.1,"probability":0.9895331},{"word":" on","start":22.1,"end":22.8,"probability":0.9834192},{"word":" time","start":22.8,"end":24.7,"probability":0.8871559},{"word":" that","start":24.7,"end":25.04,"probability":0.98250014},{"word":" would","start":25.04,"end":25.26,"probability":0.98679626},{"word":" be","start":25.26,"end":25.44,"probability":0.998694},{"word":" appropriate","start":25.44,"end":25.94,"probability":0.9945034},{"word":" for","start":25.94,"end":26.6,"probability":0.9912326},{"word":" that?","start":26.6,"end":26.9,"probability":0.99774534},{"word":" Let","start":28.5,"end":29.2,"probability":0.5554621},{"word":" me","start":29.2,"end":29.34,"probability":0.97791195},{"word":" know,","start":29.34,"end":29.48,"probability":0.94228655},{"word":" I","start":30.0,"end":30.04,"probability":0.80108196},{"word":" will","start":30.04,"end":30.1,"probability":0.5102794},{"word":" try","start":30.1,"end":30.26,"probability":0.9901703},{"word":" to","start":30.26,"end":30.48,"probability":0.9853768},{"word":" schedule","start":30.48,"end":30.96,"probability":0.8139419},{"word":" something","start":30.96,"end":31.36,"probability":0.9838209},{"word":" this","start":31.36,"end":32.68,"probability":0.81704307},{"word":" week,","start":32.68,"end":32.9,"probability":0.9963541},{"word":" make","start":33.06,"end":33.14,"probability":0.5937503},{"word":" today,","start":33.14,"end":33.76,"probability":0.51206887},{"word":" tomorrow,","start":34.12,"end":34.52,"probability":0.98945415},{"word":" something","start":35.0,"end":35.28,"probability":0.9734991},{"word":" around","start":35.28,"end":35.74,"probability":0.80538267},{"word":" that.","start":35.74,"end":36.08,"probability":0.9839528}]}
                        """.trimIndent(),
                    )
                // fromJson returns null on a JSON null, and a null list falls back to empty, so
                // the result then has empty content and no words.
                val wordJsons = transcriptClosedCaptionJson?.words.orEmpty()
                return TranscriptInfo(
                    content = wordJsons.joinToString("") { it.word },
                    ccWords = wordJsons,
                )
            }
    }
}
