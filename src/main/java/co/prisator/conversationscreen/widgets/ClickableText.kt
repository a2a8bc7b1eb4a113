/*
 * Renders styled text and reports taps and long presses as character offsets. BasicText stores
 * each layout result in remembered state, and the gesture handler reads that state to turn a touch
 * position into an offset. Touches that arrive before the first layout are ignored.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Each callback receives the offset in text of the character nearest the touch point.
 */
@Composable
internal fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit,
    onLongPress: (Int) -> Unit
) {
    // Kept in state rather than in a local so the gesture lambda, created once per callback pair,
    // always reads the latest layout after the text or size changes.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Maps tap and long-press positions to character offsets in the laid-out text
    val pressIndicator = remember(onClick, onLongPress) {
        // Keying on the callbacks restarts gesture detection when they change, so stale lambdas
        // are never invoked.
        Modifier.pointerInput(onClick, onLongPress) {
            detectTapGestures(
                onLongPress = {
                    textLayoutResult.value?.let { layoutResult ->
                        onLongPress(layoutResult.getOffsetForPosition(it))
                    }
                },
                onTap = {
                    textLayoutResult.value?.let { layoutResult ->
                        onClick(layoutResult.getOffsetForPosition(it))
                    }
                }
            )
        }
    }

    // The layout is recorded before the caller's own onTextLayout runs.
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style,
        onTextLayout = {
            textLayoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
