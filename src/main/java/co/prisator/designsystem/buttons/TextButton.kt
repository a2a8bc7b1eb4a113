package co.prisator.designsystem.buttons

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.colorScheme

/**
 * Sizes of [TextButton1]: each picks its text style and content padding.
 */
enum class TextButtonSize {
    Small,
    Medium,
}

/**
 * A borderless button showing only [text], in blue, or in the secondary text colour when
 * [deemphasized].
 */
@Composable
fun TextButton1(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    deemphasized: Boolean = false,
    size: TextButtonSize = TextButtonSize.Medium,
    enabled: Boolean = true,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = when (size) {
            TextButtonSize.Small -> DesignKitButtonDefaults.smallContentPadding
            TextButtonSize.Medium -> DesignKitButtonDefaults.mediumContentPadding
        },
    ) {
        Text(
            text = text,
            color = if (deemphasized) colorScheme.secondaryText else colorScheme.brandColors.blue,
            style = when (size) {
                TextButtonSize.Small -> DesignKitTheme.typography.footnoteBold
                TextButtonSize.Medium -> DesignKitTheme.typography.calloutBold
            },
        )
    }
}
