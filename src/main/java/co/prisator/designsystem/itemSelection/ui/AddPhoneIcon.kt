/*
 * Draws the ic_add_phone drawable tinted with the theme's primary text color. addByPhoneItem
 * passes this lambda to CompactHorizontalButton as its icon.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.primaryText

internal val addPhoneIcon: @Composable () -> Unit = @Composable {
    Image(
        painter = painterResource(id = R.drawable.ic_add_phone),
        contentDescription = "",
        colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText)
    )
}
