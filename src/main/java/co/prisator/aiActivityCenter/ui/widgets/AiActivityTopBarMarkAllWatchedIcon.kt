/*
 * Draws the mark-as-watched drawable at 24 dp in the theme's primary text colour, the same size
 * and tint as the close icon, with an accessibility label taken from this module's strings.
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

object AiActivityTopBarMarkAllWatchedIcon {
    @JvmStatic
    @Composable
    public fun invoke() {
        // Icon itself is not clickable; a surrounding composable must handle taps.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(co.prisator.designsystem.R.drawable.ic_mark_as_watched),
            contentDescription = stringResource(
                co.prisator.aiActivityCenter.R.string.ai_activity_center_content_description_mark_all_watched
            ),
            tint = DesignKitTheme.colorScheme.getPrimaryText()
        )
    }
}
