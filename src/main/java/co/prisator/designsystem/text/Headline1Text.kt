package co.prisator.designsystem.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.colorScheme

/**
 * [text] in the headline1 style, in the primary text colour unless [color] is given.
 */
@Composable
fun Headline1Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorScheme.primaryText,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = DesignKitTheme.typography.headline1,
    )
}
