/*
 * Renders a tappable button that shows a volume-off icon when muted and a volume-on icon
 * otherwise. The caller owns the mute state and its toggling through muted and onTapped. The
 * button uses outlined colors with MPColor.walter for its content and has no inner padding. The
 * same modifier is applied to both the button and its icon. A preview renders both states in a
 * column.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R
import co.prisator.designsystem.MPColor

@Composable
internal fun MuteButtonComposable(
    muted: Boolean,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Only the icon changes with state; the content description stays the same for both muted and
    // unmuted.
    val iconRes = if (muted) R.drawable.ic_volume_off else R.drawable.ic_volume_on
    val contentDescription = "button volume switch"
    // Zero content padding lets the icon use the whole button area instead of sitting inside
    // Material's default insets.
    Button(
        onClick = onTapped,
        modifier = modifier,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MPColor.walter),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = modifier.padding(0.dp)
        )
    }
}

@Composable
@Preview
internal fun Preview_VolumeSwitchComposable() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MuteButtonComposable(true, onTapped = {})
        // Unlike the first preview button, this one is fixed at 48dp, so the preview shows a
        // default-sized and a fixed-size button side by side.
        MuteButtonComposable(
            false,
            onTapped = {},
            modifier = Modifier.size(48.dp)
        )
    }
}
