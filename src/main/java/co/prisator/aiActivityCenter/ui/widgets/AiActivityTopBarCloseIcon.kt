/*
 * Draws a 24 dp close icon from the design-system drawables, tinted with the theme's primary text
 * colour and given a content description from this module's strings.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText

object AiActivityTopBarCloseIcon {
    @JvmStatic
    @Composable
    public fun invoke() {
        // Icon has no click handler, so taps must be handled by whatever composable hosts it.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(co.prisator.designsystem.R.drawable.ic_close),
            contentDescription = stringResource(
                co.prisator.aiActivityCenter.R.string.content_description_close_button
            ),
            tint = DesignKitTheme.colorScheme.getPrimaryText()
        )
    }
}
