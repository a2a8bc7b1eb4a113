/*
 * Defines one module-internal composable lambda that stacks three ChevronIconButton instances in a
 * column on the theme's medium background, one for each color set. The first button uses the
 * default colors. The second passes secondaryButtonColors() and the third passes
 * tertiaryButtonColors(), with 16dp between each button.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundMedium
import co.prisator.designsystem.R

// Shared composable lambda showing the chevron icon button in each color scheme.
object ComposableSingletonsChevronIconButtonKt {
    internal var `lambda$-1828627597`: @Composable () -> Unit = @Composable {
        // Background is applied before padding, so the 16dp inset around the buttons is also
        // filled with backgroundMedium.
        Column(
            modifier = Modifier
                .background(DesignKitTheme.colorScheme.backgroundMedium)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Only this button gets fillMaxWidth. The other two are given no width modifier.
            ChevronIconButton(
                painterResource(R.drawable.ic_plus_filled),
                "Primary Colors",
                Modifier.fillMaxWidth(),
            )
            ChevronIconButton(
                painterResource(R.drawable.ic_group),
                "Secondary Colors",
                colors = secondaryButtonColors(),
            )
            ChevronIconButton(
                painterResource(R.drawable.ic_sharecast),
                "Tertiary Colors",
                colors = tertiaryButtonColors(),
            )
        }
    }
        private set
}
