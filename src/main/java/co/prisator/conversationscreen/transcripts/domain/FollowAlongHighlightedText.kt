/*
 * Pairs annotated text with an optional highlight offset.
 */
package co.prisator.conversationscreen.transcripts.domain

import androidx.compose.ui.text.AnnotatedString

import co.prisator.datalayer.transcript.data.WordJson

data class FollowAlongHighlightedText(val highlightOffset: Int?, val annotatedString: AnnotatedString) {
    fun findWord(offset: Int): WordJson? {
        // Takes the first string annotation covering offset and parses its item as a word; null
        // when none covers it.
        return annotatedString.getStringAnnotations(offset, offset)
            .firstOrNull()
            ?.item?.let { WordJson.fromJson(it) }
    }
}
