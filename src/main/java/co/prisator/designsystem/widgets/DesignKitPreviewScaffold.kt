/*
 * Builds the frame that design-kit previews sit in: a Column on colorScheme.backgroundMedium with
 * 16dp padding and 8dp between children, with the title first, the optional mode line second and
 * the caller's content last. Every colour comes from colorScheme, so the same preview drawn under
 * each theme mode shows that mode's palette.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.isDesignKitDarkMode

/**
 * A preview page on the medium background: [title] over the [content], with a line naming the
 * theme mode (light or dark) when [showStateRow].
 */
@Composable
internal fun DesignKitPreviewScaffold(
    title: String,
    showStateRow: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .background(colorScheme.backgroundMedium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = title, style = DesignKitTheme.typography.headline2, color = colorScheme.primaryText)
        // The mode line is worked out during composition, so it names whichever mode
        // isDesignKitDarkMode reports for the theme the preview runs under.
        if (showStateRow) {
            Text(
                text = if (isDesignKitDarkMode()) "Dark" else "Light",
                style = DesignKitTheme.typography.footnote,
                color = colorScheme.secondaryText,
            )
        }
        // The content runs in this Column's scope, so its own children also get the 8dp spacing.
        content()
    }
}
