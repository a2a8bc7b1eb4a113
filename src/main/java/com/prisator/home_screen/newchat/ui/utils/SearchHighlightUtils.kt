/*
 * Builds a Compose AnnotatedString that bolds only the first case-insensitive occurrence of a
 * search query in the given text. If the query is blank or not found, the text is appended
 * unstyled.
 */
package com.prisator.home_screen.newchat.ui.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

object SearchHighlightUtils {
    fun highlightText(text: String, searchQuery: String): AnnotatedString {
        return buildAnnotatedString {
            if (searchQuery.isBlank()) {
                append(text)
                return@buildAnnotatedString
            }

            // Trimming lets a query with stray spaces still match. For example, " ann" against
            // "Joanna" finds index 2, giving "Jo" + bold "ann" + "a".
            val trimmedQuery = searchQuery.trim()
            val startIndex = text.indexOf(trimmedQuery, ignoreCase = true)

            if (startIndex == -1) {
                append(text)
                return@buildAnnotatedString
            }

            val beforeText = text.substring(0, startIndex)
            // The slice is taken from the text itself, so the bold part keeps the text's own
            // casing even though matching ignored case.
            val highlightedPart = text.substring(startIndex, startIndex + trimmedQuery.length)
            val afterText = text.substring(startIndex + trimmedQuery.length)

            append(beforeText)
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(highlightedPart)
            }
            append(afterText)
        }
    }
}
