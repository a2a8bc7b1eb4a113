/*
 * Splits a message's timed words into excerpts, each holding as many words as fit the box
 * constraints with the given style and maxLines, and remembers the result per message. Words are
 * appended one at a time and the growing text is measured again. An overflow or a paragraph start
 * closes the current excerpt and begins a new one with that word.
 */
package co.prisator.conversationscreen.widgets.domain

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.domain.TimestampedExcerpt
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.designsystem.MPTextStyle

@Composable
fun BoxWithConstraintsScope.rememberMeasuredExcerpts(
    messageXid: MessageXid,
    timestampedWords: List<WordJson>,
    maxLines: Int
): MeasuredExcerpts {
    // The remembered result is returned while the message id matches. A new id recomputes and
    // replaces it, but new words or maxLines for the same id do not.
    val memory = remember { mutableStateOf<MeasuredExcerpts?>(null) }
    memory.value?.let {
        if (it.messageXid == messageXid) {
            return it
        }
    }

    val textMeasurer = rememberTextMeasurer()
    val excerptContent = StringBuilder()

    var excerptStart = 0.0
    var excerptEnd = 0.0

    val excerpts = mutableListOf<TimestampedExcerpt>()

    timestampedWords.forEachIndexed { index, word ->
        // Retrieve values from the first word in case it is not the first item.
        if (excerptContent.isEmpty() && index > 0) {
            excerptStart = word.start
            excerptEnd = word.end
        }

        // Include the current word, trimmed, and add a space at the end.
        val wordTrimmed = word.word.trim() + " "

        // Measure the excerpt content with the current word included.
        val measured = textMeasurer.measure(
            text = "$excerptContent$wordTrimmed",
            style = MPTextStyle.w350_S15_H20,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = maxLines,
            constraints = constraints
        )

        // Only an explicit true paragraphStart counts. Example: if "a b " fits and "a b c "
        // overflows, "a b " is stored and "c " opens the next excerpt.
        if (measured.hasVisualOverflow or (word.paragraphStart == true)) {
            // The check skips storing anything when the very first word already overflows or
            // starts a paragraph.
            if (excerptContent.isNotEmpty()) {
                excerpts.add(TimestampedExcerpt(excerptStart, excerptEnd, excerptContent.toString()))
            }
            excerptContent.clear()
            excerptContent.append(wordTrimmed)
            excerptStart = word.start
            excerptEnd = word.end
        } else {
            excerptContent.append(wordTrimmed)
            // While words fit, only the end moves, so the interval stretches to the last word
            // added.
            excerptEnd = word.end
        }
    }

    // Stores the trailing excerpt that no overflow closed. With no words, the list stays empty.
    if (excerptContent.isNotEmpty()) {
        excerpts.add(TimestampedExcerpt(excerptStart, excerptEnd, excerptContent.toString()))
    }

    return MeasuredExcerpts(messageXid, excerpts)
        .also {
            memory.value = it
        }
}
