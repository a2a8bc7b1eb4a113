/*
 * Draws the pro branding as a row: a beach-ball image, then a logo image tinted with the given
 * color, 6 dp apart and vertically centered. With the default sizes and no limits from the
 * modifier, the row measures 24 + 6 + 116 = 146 dp wide and max(24, 12) = 24 dp tall.
 */
package co.prisator.proPlan.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.proPlan.R

@Composable
fun BeachBallProLogo(
    modifier: Modifier = Modifier,
    color: Color = DesignKitTheme.colorScheme.primaryText,
    ballSize: Dp = 24.dp,
    logoSize: DpSize = DpSize(116.dp, 12.dp),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The ball keeps its drawable's own colors, and only the logo below gets the tint.
        Image(
            painterResource(R.drawable.ic_beach_ball),
            "",
            Modifier.size(ballSize)
        )
        // The default tint is the theme's primaryText color, so the logo follows the current color
        // scheme unless a caller passes another color.
        Image(
            painterResource(R.drawable.img_logo_pro),
            "",
            Modifier.size(logoSize),
            colorFilter = ColorFilter.tint(color)
        )
    }
}
