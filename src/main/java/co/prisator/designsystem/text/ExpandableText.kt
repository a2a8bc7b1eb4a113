package co.prisator.designsystem.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.R

/**
 * Renders [text] with a truncated "Read more" affordance once the body would
 * otherwise exceed [maxLines]. Tapping toggles between the truncated and the full text.
 *
 * @param modifier applied to the outer clickable container; clicking is only enabled
 *   once the text overflows.
 * @param contentModifier applied to the inner [Text] (e.g. [androidx.compose.ui.Modifier.testTag]).
 * @param maxLines visual line budget before truncation kicks in; pass [Int.MAX_VALUE] to
 *   disable truncation entirely.
 * @param textStyle resolver returning the body [TextStyle], called inside composition.
 * @param color resolver returning the body text color, called inside composition.
 * @param readMoreText override for the "Read more" label when localisation
 *   is needed (the default uses `R.string.read_more`).
 * @param readMoreStyle resolver for the inline read-more label's [TextStyle]; defaults to
 *   [textStyle] when omitted.
 */
@Composable
public fun ExpandableText(
  text: String,
  modifier: Modifier = Modifier,
  contentModifier: Modifier = Modifier,
  maxLines: Int = 4,
  textStyle: @Composable DesignKitTypography.() -> TextStyle = { LocalTextStyle.current },
  color: @Composable ColorScheme.() -> Color = { Color.Unspecified },
  readMoreText: String = stringResource(id = R.string.read_more),
  readMoreStyle: @Composable DesignKitTypography.() -> TextStyle = { textStyle(DesignKitTheme.typography) },
) {
  // Remembered with text as the key, so these values reset when text changes.
  var expanded by remember(text) { mutableStateOf(false) }
  var hasOverflow by remember(text) { mutableStateOf(false) }
  var lineEnd by remember(text) { mutableIntStateOf(0) }
  val ellipsis = "... $readMoreText"

  // Clicks stay disabled until a layout has reported overflow, so text that fits never toggles.
  Box(
    modifier = Modifier.clickable(enabled = hasOverflow) { expanded = !expanded }.then(modifier),
    contentAlignment = Alignment.TopStart,
  ) {
    Text(
      text = buildAnnotatedString {
        // The first layout shows the full text clipped to maxLines; the cut version appears only
        // after onTextLayout reports overflow.
        if (hasOverflow && !expanded) {
          // Leave room for the ellipsis and label, then strip trailing whitespace and dots.
          val cut = text.substring(0, lineEnd).dropLast(ellipsis.length).trimEnd { it.isWhitespace() || it == '.' }
          append(cut)
          append("... ")
          // Only the label gets readMoreStyle; the dots keep the body style.
          pushStyle(readMoreStyle(DesignKitTheme.typography).toSpanStyle())
          append(readMoreText)
          pop()
        } else {
          append(text)
        }
      },
      modifier = contentModifier
        .fillMaxWidth()
        .animateContentSize(),
      color = color(DesignKitTheme.colorScheme),
      style = textStyle(DesignKitTheme.typography),
      maxLines = if (expanded) Int.MAX_VALUE else maxLines,
      onTextLayout = { textLayoutResult ->
        if (!expanded && textLayoutResult.hasVisualOverflow) {
          // Never set back to false.
          hasOverflow = true
          // End offset of the last visible line.
          lineEnd = textLayoutResult.getLineEnd(maxLines - 1)
        }
      },
    )
  }
}
