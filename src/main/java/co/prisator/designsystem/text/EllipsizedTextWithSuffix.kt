/*
 * Draws a line of text followed by a separator and a suffix, and shortens the text with "..." so
 * that the suffix stays visible within a line limit. The public composable reads its layout
 * constraints and passes them to computeEllipsizedText. That function measures twice with a
 * remembered TextMeasurer: first the text alone, to find how much of it shows, then that visible
 * part plus the separator and suffix, to see whether the last line overflows. If the last line
 * overflows, it removes a number of characters sized to the separator, the suffix and the dots,
 * then appends "...". The result is one AnnotatedString with two styled spans, shown by a Text
 * that clips instead of adding its own ellipsis.
 */
package co.prisator.designsystem.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPTextStyle

/**
 * A composable that displays text followed by a separator and a suffix (e.g. a timestamp).
 *
 * Behavior:
 * - If "text + separator + suffix" fits within [maxLines], it is shown as is
 * - Otherwise the text is shortened and ends with "..." so the suffix stays visible
 * - Text and suffix are rendered as a single annotated text
 *
 * @param text The main message text
 * @param suffix Suffix text (e.g., timestamp like "5m ago")
 * @param modifier Modifier applied to the text container
 * @param maxLines Maximum number of lines for the text before truncation
 * @param textStyle Style for the main text content
 * @param suffixStyle Style for the suffix timestamp text
 * @param separator Text placed between message and suffix
 */
@Composable
fun EllipsizedTextWithSuffix(
    text: String,
    suffix: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textStyle: TextStyle = LocalTextStyle.current,
    suffixStyle: TextStyle = textStyle.copy(
        fontSize = 11.sp,
    ),
    separator: String = " • ",
) {
    // BoxWithConstraints exposes `constraints` inside its scope, so both measurements below use
    // the space this composable is given.
    BoxWithConstraints(modifier = modifier) {
        val annotatedString = computeEllipsizedText(
            text = text,
            suffix = suffix,
            separator = separator,
            maxLines = maxLines,
            textStyle = textStyle,
            suffixStyle = suffixStyle,
            constraints = constraints,
        )

        // Clip is used because any "..." is already part of the string; maxLines still caps the
        // rendered height.
        Text(
            text = annotatedString,
            maxLines = maxLines,
            overflow = TextOverflow.Clip,
        )
    }
}

@Composable
private fun computeEllipsizedText(
    text: String,
    suffix: String,
    separator: String,
    maxLines: Int,
    textStyle: TextStyle,
    suffixStyle: TextStyle,
    constraints: Constraints,
): AnnotatedString {
    // Blank text: show only the suffix.
    if (text.isBlank()) {
        // Empty or whitespace-only text skips measuring and returns the suffix alone in
        // suffixStyle, with no separator before it.
        return buildAnnotatedString {
            withStyle(suffixStyle.toSpanStyle()) {
                append(suffix)
            }
        }
    }

    // The measurer is remembered, so it and its layout cache survive recomposition instead of
    // being recreated on every call.
    val textMeasurer = rememberTextMeasurer()

    // Measure the full text with ellipsis to find the truncation point.
    val fullMeasureResult = textMeasurer.measure(
        text = text,
        style = textStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        constraints = constraints,
    )

    // Find where the last visible line ends.
    val lastLineEnd = fullMeasureResult.getLineEnd(fullMeasureResult.lineCount - 1, visibleEnd = true)

    // The visible text (without the ellipsis that was added by measure).
    var visibleText = text.substring(
        startIndex = 0,
        endIndex = lastLineEnd,
    )

    // Check if the suffix fits inline with the text.
    val testString = visibleText + separator + suffix
    // Measures the candidate line in textStyle only, with the same maxLines and constraints, even
    // though the separator and suffix are later drawn in suffixStyle; an ellipsized last line
    // means the combined string does not fit.
    val testMeasureResult = textMeasurer.measure(
        text = testString,
        style = textStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        constraints = constraints,
    )

    // If the suffix would be cut off, shorten the text to leave room for it.
    if (testMeasureResult.isLineEllipsized(testMeasureResult.lineCount - 1)) {
        // The trim is counted in characters, not width: with separator " • " (3) and suffix "5m"
        // (2), bufferLength is 3 + 2 + 3 = 8.
        val bufferLength = separator.length + suffix.length + 3 // 3 for '...' ending
        // Picks the cut point in order of preference: remove bufferLength characters, else remove
        // 4, else keep everything. With bufferLength 8, a 30-character visibleText cuts at 22, a
        // 6-character one cuts at 2 ("ab..."), and a 3-character one keeps all 3 and just gains
        // "...".
        val endIndex = when {
            // Example: 30 - 8 = 22, so the first 22 characters are kept.
            visibleText.length - bufferLength >= 0 -> visibleText.length - bufferLength
            // Fallback when the text is shorter than the buffer but has at least 4 characters.
            visibleText.length - 4 >= 0 -> visibleText.length - 4
            else -> visibleText.length
        }
        // If the character before the cut is a high surrogate, the cut moves back one so that a
        // two-unit character such as 😊 is dropped whole rather than split; the result is not
        // measured again.
        visibleText = visibleText.substring(
            startIndex = 0,
            endIndex = if (endIndex > 0 && visibleText[endIndex - 1].isHighSurrogate()) endIndex - 1 else endIndex,
        ) + "..."
    }

    // Text then separator then suffix.
    return buildAnnotatedString {
        // toSpanStyle keeps only character-level attributes, so paragraph settings such as line
        // height are not carried over; the Text above takes those from LocalTextStyle.
        withStyle(textStyle.toSpanStyle()) {
            append(visibleText)
        }
        // The separator is placed inside the suffix span, so it is drawn at the suffix size (11sp
        // by default) rather than the text size.
        withStyle(suffixStyle.toSpanStyle()) {
            append("$separator$suffix")
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Composable
@Preview(name = "Separator Comparison", showBackground = true, widthDp = 280)
private fun Preview_SeparatorComparison() {
    // Stacks labelled rows so that the two separator forms can be compared at 280dp.
    Column(modifier = Modifier.padding(8.dp)) {
        // This is the same material3 Text as the imported one, written with its full name.
        androidx.compose.material3.Text(
            text = "V1 with spaces:",
            style = TextStyle(color = Color.Gray, fontSize = 12.sp),
        )
        // Spaced separator; the long text forces truncation on one line.
        EllipsizedTextWithSuffix(
            text = "This message will be truncated differently",
            suffix = "5m",
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
        // Label for the second variant, padded 8dp from the row above.
        androidx.compose.material3.Text(
            text = "V2 no spaces:",
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(color = Color.Gray, fontSize = 12.sp),
        )
        // Same text and suffix, with the escaped separator and no surrounding spaces, so the only
        // difference is the separator.
        EllipsizedTextWithSuffix(
            text = "This message will be truncated differently",
            suffix = "5m",
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = "\u2219",
        )
    }
}

/**
 * Shows short texts that fit, with suffixes of different lengths, at 320dp.
 */
@Composable
@Preview(name = "Various Timestamps", showBackground = true, widthDp = 320)
private fun Preview_TimestampVariations() {
    // Every row after the first gets 4dp top padding.
    Column(modifier = Modifier.padding(8.dp)) {
        // Shortest suffix in the set.
        EllipsizedTextWithSuffix(
            text = "Just sent",
            suffix = "now",
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
        EllipsizedTextWithSuffix(
            text = "A few minutes ago",
            suffix = "5m ago",
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
        EllipsizedTextWithSuffix(
            text = "Earlier today",
            suffix = "3h ago",
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
        // The longest suffix here, which leaves the least room for the text.
        EllipsizedTextWithSuffix(
            text = "From yesterday",
            suffix = "Yesterday",
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
        EllipsizedTextWithSuffix(
            text = "Older message",
            suffix = "Dec 25",
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            textStyle = MPTextStyle.w350_S15_H20,
            separator = " ∙ ",
        )
    }
}

/**
 * Short text with the design-kit style and a spaced separator, so nothing should be trimmed.
 */
@Composable
@Preview(name = "Short Message - V1", showBackground = true, widthDp = 320)
private fun Preview_ShortMessage_V1() {
    EllipsizedTextWithSuffix(
        text = "Thanks!",
        suffix = "5m ago",
        maxLines = 1,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * The same content with plain TextStyle sizes and the unspaced separator.
 */
@Composable
@Preview(name = "Short Message - V2", showBackground = true, widthDp = 320)
private fun Preview_ShortMessage_V2() {
    EllipsizedTextWithSuffix(
        text = "Thanks!",
        suffix = "5m ago",
        maxLines = 1,
        textStyle = TextStyle(fontSize = 14.sp),
        suffixStyle = TextStyle(fontSize = 11.sp),
        separator = "\u2219",
    )
}

/**
 * Two-line limit with the theme's bold body style and the default 11sp suffix size.
 */
@Composable
@Preview(name = "Typical Message", showBackground = true, widthDp = 320)
private fun Preview_TypicalMessage() {
    EllipsizedTextWithSuffix(
        text = "Typical message",
        suffix = "2m ago",
        maxLines = 2,
        textStyle = DesignKitTheme.typography.bodyBold,
        separator = "\u2219",
    )
}

/**
 * Long text that should fill two lines and trigger trimming before "Yesterday".
 */
@Composable
@Preview(name = "Long Message - 2 Lines", showBackground = true, widthDp = 320)
private fun Preview_LongMessage() {
    // trim() removes only the outer whitespace, so the inner newline and the second line's
    // indentation stay part of the text.
    EllipsizedTextWithSuffix(
        text = """
    This is supposed to be a large text to make sure we are properly limiting the size of the text
    to two lines and, of course, properly ellipsizing in the end of the string
    """.trim(),
        suffix = "Yesterday",
        maxLines = 2,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * Bold text and suffix; pairs with the regular preview below for the same message.
 */
@Composable
@Preview(name = "Unread - Bold", showBackground = true, widthDp = 320)
private fun Preview_UnreadBold() {
    EllipsizedTextWithSuffix(
        text = "New message from your friend",
        suffix = "now",
        maxLines = 1,
        textStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold),
        suffixStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold),
        separator = "\u2219",
    )
}

/**
 * Regular weight, with a longer suffix than the bold version.
 */
@Composable
@Preview(name = "Read - Regular", showBackground = true, widthDp = 320)
private fun Preview_ReadRegular() {
    EllipsizedTextWithSuffix(
        text = "New message from your friend",
        suffix = "5m ago",
        maxLines = 1,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * The text contains a surrogate-pair emoji; the surrogate check only applies if the cut lands
 * right after it.
 */
@Composable
@Preview(name = "Message with Emoji", showBackground = true, widthDp = 320)
private fun Preview_MessageWithEmoji() {
    EllipsizedTextWithSuffix(
        text = "See you soon! 😊 Can't wait for the party tonight",
        suffix = "2m ago",
        maxLines = 1,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * A long URL with no spaces, wrapped across two lines.
 */
@Composable
@Preview(name = "URL Truncation", showBackground = true, widthDp = 320)
private fun Preview_URLTruncation() {
    EllipsizedTextWithSuffix(
        text = "Check out https://example.com/very/long/path/to/some/resource",
        suffix = "1h ago",
        maxLines = 2,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * One word with no break points, truncated on a single line at 280dp.
 */
@Composable
@Preview(name = "Single Long Word", showBackground = true, widthDp = 280)
private fun Preview_SingleLongWord() {
    EllipsizedTextWithSuffix(
        text = "Supercalifragilisticexpialidocious",
        suffix = "5m ago",
        maxLines = 1,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * Exercises the blank-text branch, so only the suffix is shown.
 */
@Composable
@Preview(name = "Empty Text", showBackground = true, widthDp = 320)
private fun Preview_EmptyText() {
    // The faint background shows how much space the suffix-only row takes.
    EllipsizedTextWithSuffix(
        text = "",
        suffix = "5m ago",
        modifier = Modifier
            .background(Color.LightGray.copy(alpha = 0.1f)),
        maxLines = 1,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * Narrow 240dp width with two lines; compare with the 380dp preview below.
 */
@Composable
@Preview(name = "Narrow Phone", showBackground = true, widthDp = 240)
private fun Preview_NarrowWidth() {
    EllipsizedTextWithSuffix(
        text = "This is a message on a narrow phone screen",
        suffix = "10m ago",
        maxLines = 2,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}

/**
 * At 380dp, a longer text may fit without trimming.
 */
@Composable
@Preview(name = "Wide Phone", showBackground = true, widthDp = 380)
private fun Preview_WideWidth() {
    EllipsizedTextWithSuffix(
        text = "This is a message on a wide phone screen with more space",
        suffix = "10m ago",
        maxLines = 2,
        textStyle = MPTextStyle.w350_S15_H20,
        suffixStyle = MPTextStyle.w350_S15_H20.copy(fontSize = 11.sp),
        separator = " ∙ ",
    )
}
