/*
 * Draws the disclosure indicator drawable as an image tinted with the theme's secondary text
 * colour, with a localized content description for accessibility.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getSecondaryText

@Composable
fun CompactHorizontalButtonDisclosureIcon() {
    // The tint recolours the drawable, so the icon follows whichever DesignKitTheme colour scheme
    // is active where it is composed.
    Image(
        painter = painterResource(id = R.drawable.ic_disclosure_indicator_16),
        contentDescription = stringResource(id = R.string.content_description_indicator_icon),
        colorFilter = ColorFilter.tint(
            color = DesignKitTheme.colorScheme.getSecondaryText(),
        ),
    )
}
