/*
 * Draws a fixed 52 by 26 dp badge with a shadow, a filled background and a 2 dp border, with the
 * localized live label centered inside, plus a preview that shows it on a padded background.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape

@Composable
fun LiveIcon() {
    // Size comes first so every later modifier uses the same bounds; the shadow precedes the
    // background so it is drawn beneath it, and the border follows so it is drawn over the fill.
    Box(
        modifier = Modifier
            .size(width = 52.dp, height = 26.dp)
            .shadow(10.dp, shape = Shape.circleShape)
            .background(MPColor.summerSky, shape = Shape.circleShape)
            .border(
                border = BorderStroke(2.dp, MPColor.walter),
                shape = Shape.circleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.live),
            color = MPColor.walter,
            style = MPTextStyle.w400_S13_H16
        )
    }
}

/**
 * Design-time preview only, placing the badge at the top start of a padded box.
 */
@Preview
@Composable
fun LiveButton_Preview() {
    Box(
        modifier = Modifier
            .background(MPColor.gull)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        LiveIcon()
    }
}
