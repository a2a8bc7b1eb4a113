/*
 * Renders a clickable action with an icon above a label, tinting both with a single colour. A
 * preview shows it on a fixed 96 dp tile with a background.
 */
package co.prisator.designsystem.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.R

@Composable
fun ActionItem(
    @DrawableRes iconRes: Int,
    text: String,
    tint: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Because clickable comes after the caller's modifier, the click area covers whatever size and
    // background the caller sets.
    Column(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(id = iconRes),
            contentDescription = stringResource(R.string.content_description_action_ite, text),
            colorFilter = ColorFilter.tint(tint)
        )
        Spacer(Modifier.size(4.dp))
        Text(text, color = tint, style = MPTextStyle.w350_S13_H16)
    }
}

@Composable
@Preview
fun ActionItemWithAnchorView_Preview() {
    // onClick keeps its no-op default here, and the arguments are passed positionally as icon,
    // text, tint and modifier.
    ActionItem(
        R.drawable.ic_favorite,
        "Favorite",
        MPColor.walter,
        Modifier
            .background(MPColor.slate)
            .size(96.dp)
    )
}
