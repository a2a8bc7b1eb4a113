/*
 * Renders a transcript as clickable styled text and reports, through onLineTop, the top of the
 * character at the current index once it nears the parent's bottom edge. The modifier stores this
 * text's coordinates on each global positioning, and the text-layout callback reads them to turn
 * the character's box into a parent-relative top. Taps and long presses map a character offset to
 * a word with findWord.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.transcripts.domain.FollowAlongHighlightedText
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.extensions.dpToPx
import kotlin.math.roundToInt

@Composable
fun FollowAlongText(
    text: FollowAlongHighlightedText,
    threshold: Int,
    modifier: Modifier = Modifier,
    margin: Dp = 64.dp,
    onLineTop: (Int) -> Unit = {},
    onWordClick: (WordJson) -> Unit = {},
    onWordLongClick: (WordJson?) -> Unit = {}
) {
    // Stays null until the first global positioning, so a text layout pass that runs before it
    // reports nothing.
    val layoutCoordinatesRef = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val marginPx = margin.dpToPx()
    val (currentIndex, annotatedString) = text
    val textStyle = MPTextStyle.w400_S15_H20.copy(color = MPColor.walter)
    // Reports the highlighted word's top once it moves within the margin of the parent's bottom edge
    val onTextLayout = remember<(TextLayoutResult) -> Unit>(currentIndex, marginPx, threshold, onLineTop) {
        { transcriptLayout: TextLayoutResult ->
            currentIndex?.let {
                val layout = layoutCoordinatesRef.value
                val parentLayout = layout?.parentLayoutCoordinates
                if (layout != null && parentLayout != null) {
                    // This is the parent's own height, used as the bottom edge against which the
                    // line top is compared.
                    val height = parentLayout.boundsInParent().height
                    // currentIndex is used as a character offset here, so this is the box of that
                    // single character.
                    val rect = transcriptLayout.getBoundingBox(it)
                    val lineTop = layout.positionInParent().y + rect.top
                    // Example: with a parent 800 high, a margin of 128 px and threshold 0, a top
                    // of 700 exceeds 672 and is reported as 700, while 650 is not reported.
                    if (lineTop - threshold > height - marginPx) {
                        onLineTop(lineTop.roundToInt())
                    }
                }
            }
        }
    }
    // Keyed on text so the handler looks words up in the current transcript; taps on offsets with
    // no word are dropped.
    val onClick = remember<(Int) -> Unit>(text, onWordClick) {
        { offset: Int ->
            text.findWord(offset)?.let(onWordClick)
        }
    }
    // Unlike a tap, a long press on an offset with no word still fires, passing null.
    val onLongClick = remember(text, onWordLongClick) {
        { offset: Int ->
            onWordLongClick(text.findWord(offset))
        }
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier.onGloballyPositioned { layoutCoordinatesRef.value = it },
        style = textStyle,
        onTextLayout = onTextLayout,
        onClick = onClick,
        onLongPress = onLongClick
    )
}
