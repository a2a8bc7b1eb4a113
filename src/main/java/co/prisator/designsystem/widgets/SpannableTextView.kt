package co.prisator.designsystem.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Text whose string may carry markup (bold, links and the like, as a string resource written
 * with HTML tags): the markup becomes styled spans, and a link opens when tapped.
 */
@Composable
fun SpannableTextView(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = AnnotatedString.fromHtml(text),
        modifier = modifier,
    )
}
