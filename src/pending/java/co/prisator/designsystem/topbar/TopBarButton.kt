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
    enabledText: String,
    modifier: Modifier = Modifier,
    disabledText: String = enabledText,
    enabled: Boolean = true,
    enabledColor: Color = DesignKitTheme.colorScheme.blue,
    disabledColor: Color = DesignKitTheme.colorScheme.disabledText,
    style: TextStyle = DesignKitTheme.typography.bodyBold,
    onClick: () -> Unit = {},
) {
    // disabledText defaults to enabledText, so the label only changes when a separate disabled
    // label is passed.
    val text = if (enabled) enabledText else disabledText
    // The caller's modifier comes before clickable, so any padding it adds falls outside the tap
    // area. A disabled button ignores taps.
    val clickableModifier = modifier.clickable(enabled) { onClick() }

    DesignKitText(
        text = text,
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
            // Equal-weight spacers on both sides center the button horizontally.
            Spacer(Modifier.weight(1f))
            TopBarButton(enabledText = "Tap")
            Spacer(Modifier.weight(1f))
        }
    }
}
