/*
 * Provides a text-only top bar button whose label and color follow the enabled flag, with a click
 * handler on the caller's modifier that stays off while disabled, plus a preview that centers one
 * button in a full-width row.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.blue
import co.prisator.designsystem.disabledText
import co.prisator.designsystem.text.DesignKitText

@Composable
fun TopBarButton(
    text: String,
    modifier: Modifier = Modifier,
    disabledText: String = text,
    enabled: Boolean = true,
    enabledColor: Color = DesignKitTheme.colorScheme.blue,
    disabledColor: Color = DesignKitTheme.colorScheme.disabledText,
    style: TextStyle = DesignKitTheme.typography.bodyBold,
    onClick: () -> Unit = {},
) {
    // disabledText defaults to text, so the label only changes when a separate disabled label is
    // passed.
    val label = if (enabled) text else disabledText
    // Passing enabled to clickable makes the text ignore taps while disabled, so onClick is never
    // called then.
    val clickableModifier = modifier.clickable(enabled) { onClick() }

    // The color lambda picks enabledColor or disabledColor from the same enabled flag that picks
    // the label.
    DesignKitText(
        text = label,
        modifier = clickableModifier,
        style = { style },
        color = { if (enabled) enabledColor else disabledColor },
    )
}

@Preview
@Composable
fun TopBarButton_Preview() {
    DesignKitTheme {
        Row(Modifier.fillMaxWidth()) {
            // Two spacers of equal weight split the leftover row width evenly, which centers the
            // button horizontally.
            Spacer(Modifier.weight(1f))
            TopBarButton(text = "Tap")
            Spacer(Modifier.weight(1f))
        }
    }
}
