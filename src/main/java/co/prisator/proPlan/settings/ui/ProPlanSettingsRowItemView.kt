/*
 * Draws one tappable settings row: an icon tinted inside a 40 dp rounded square, a title with an
 * optional subtitle, an optional count badge, and a disclosure chevron at the trailing edge. Every
 * color is a parameter with a theme or palette default, so callers can restyle a row without
 * changing its layout.
 */
package co.prisator.proPlan.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.proPlan.R

@Composable
fun ProPlanSettingsRowItemView(
    icon: Painter,
    title: String,
    onClick: () -> Unit,
    subtitle: String = "",
    badgeCount: Int = 0,
    rowBackground: Color = DesignKitTheme.colorScheme.primary,
    iconBackground: Color = DesignKitTheme.colorScheme.primaryText,
    iconTint: Color = DesignKitTheme.colorScheme.backgroundLight,
    titleColor: Color = MPColor.slate,
    chevronTint: Color = MPColor.mediumGrey50,
    subtitleColor: Color = MPColor.slate
) {
    // Modifier order matters here: clickable comes before background and padding, so the ripple
    // and tap target cover the whole row including its 16/12 dp padding, and the row still spans
    // the parent's full width.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable { onClick() }
            .background(rowBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
    ) {
        // The background is drawn in Shape.small before the size is applied, so the whole 40 dp
        // square is filled in that shape and the icon sits centered inside it.
        Box(
            modifier = Modifier
                .background(iconBackground, Shape.small)
                .size(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = icon,
                contentDescription = "",
                colorFilter = ColorFilter.tint(iconTint),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = titleColor,
                style = MPTextStyle.w350_S17_H20,
            )
            // An empty subtitle, which is the default, is skipped entirely, so a title-only row
            // has no blank second line.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    style = MPTextStyle.w350_S13_H20,
                )
            }
        }
        // The weighted spacer takes whatever width is left, pushing the badge and chevron to the
        // trailing edge. The text column has no weight, so it is measured first and the spacer
        // gets only the remainder.
        Spacer(modifier = Modifier.weight(1f))
        // Zero and negative counts hide the badge; for example, badgeCount = 3 shows "3" with 8 dp
        // of space before the chevron.
        if (badgeCount > 0) {
            Badge(
                modifier = Modifier.padding(end = 8.dp),
                containerColor = MPColor.flamenco,
                contentColor = MPColor.walter,
            ) {
                Text(text = badgeCount.toString())
            }
        }
        // The chevron is drawn on every row, with or without a badge, and takes its color from
        // chevronTint.
        Image(
            painter = painterResource(R.drawable.ic_disclosure_indicator_16),
            contentDescription = "",
            colorFilter = ColorFilter.tint(chevronTint),
        )
    }
}

@DesignKitPreviews
@Composable
fun ProPlanSettingsRowItemView_Preview() {
    DesignKitTheme {
    }
}
