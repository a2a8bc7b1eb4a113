/*
 * Renders a tappable row with a leading icon inside a circular background and a text label after
 * it, delegating layout and click handling to SingleRowItem with 12dp vertical padding. A themed
 * preview shows it with library sample resources.
 */
package co.prisator.designsystem.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.common.SingleRowItem
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.modifiers.itemCircularIconBackground

/**
 * Both resource ids are resolved during composition. The icon's contentDescription is null, so
 * accessibility services skip it and the visible text serves as the label.
 */
@Composable
fun RowButton(@StringRes textRes: Int, @DrawableRes iconRes: Int, onClick: () -> Unit) {
    SingleRowItem(
        modifier = Modifier.padding(vertical = 12.dp),
        onClick = onClick,
        leading = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.itemCircularIconBackground(),
                tint = DesignKitTheme.colorScheme.getBackgroundLight()
            )
        },
    ) {
        // onPrimary sets the label color explicitly instead of leaving it to the surrounding
        // default.
        Text(
            text = stringResource(textRes),
            color = DesignKitTheme.colorScheme.onPrimary
        )
    }
}

@Composable
@DesignKitPreviews
fun RowButton_Preview() {
    // The preview is wrapped in DesignKitTheme because RowButton reads its colors from
    // DesignKitTheme.colorScheme.
    DesignKitTheme {
        RowButton(
            textRes = R.string.choose_from_library_row_button_text,
            iconRes = R.drawable.album,
            onClick = {}
        )
    }
}
