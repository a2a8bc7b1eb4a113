/*
 * Gives design-system previews a shared frame. PreviewWrapper lays samples out in a padded column
 * on the theme's medium background, and PreviewColor renders one labelled swatch for colour
 * previews.
 */
package co.prisator.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Column on the theme's medium background that previews lay their samples in.
 */
@Composable
internal fun PreviewWrapper(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The background is applied before the padding, so the 16 dp inset is filled with the
    // background colour too. Children sit 8 dp apart.
    Column(
        modifier = modifier
            .background(colorScheme.backgroundMedium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * One swatch of [color] with its [name] beside it.
 */
@Composable
internal fun PreviewColor(name: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A fixed 24 dp square keeps the swatches lined up whatever their names.
        Box(Modifier.size(24.dp).background(color))
        Text(text = name, modifier = Modifier.padding(start = 8.dp), color = colorScheme.primaryText)
    }
}
