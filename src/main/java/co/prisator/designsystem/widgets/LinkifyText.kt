/*
 * Shows plain text and turns each substring that Android's WEB_URL pattern matches into a tappable
 * URL link. The annotated string is built once per text value and passed to Text along with the
 * caller's line limit and overflow.
 */
package co.prisator.designsystem.widgets

import android.util.Patterns
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text whose web addresses open when tapped.
 */
@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The cache is keyed on text alone, so a new string is scanned again for links, while a
    // recomposition with the same string reuses the result.
    val annotatedText = remember(text) {
        buildAnnotatedString {
            append(text)
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val url = matcher.group()
                val target = if (url.contains(Regex("^[A-Za-z]+://"))) url else "https://$url"
                // The text was appended unchanged, so the matcher's start and end offsets mark the
                // same characters in the annotated string.
                addLink(LinkAnnotation.Url(target), matcher.start(), matcher.end())
            }
        }
    }
    Text(
        text = annotatedText,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
    )
}
