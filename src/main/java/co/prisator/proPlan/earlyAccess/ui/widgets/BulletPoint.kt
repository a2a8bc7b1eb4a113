/*
 * Draws a checked list item: a row with a tinted 16dp circular check icon followed by the main
 * text, and, when a secondary line is given, an indented row beneath it with an arrow icon and
 * that text. Colors and the main text style default to design-kit theme values that callers can
 * override per item, while the secondary line always uses the callout style scaled for screen
 * size.
 */
package co.prisator.proPlan.earlyAccess.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R

/**
 * Defaults are read from the theme at composition; subText defaults to empty, which leaves the
 * second row out entirely.
 */
@Composable
fun BulletPoint(
    text: String,
    subText: String = "",
    textColor: Color = DesignKitTheme.colorScheme.primaryText,
    style: TextStyle = DesignKitTheme.typography.calloutBold.scaledForScreenSize(),
    checkTint: Color = DesignKitTheme.colorScheme.backgroundLight,
    checkBackground: Color = DesignKitTheme.colorScheme.primaryText,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Modifier order shapes the badge: the circle is filled at the full 16dp, then 2dp
            // padding shrinks the glyph to 12dp so the checkBackground ring shows around the
            // checkTint-colored mark.
            Image(
                painter = painterResource(id = R.drawable.ic_check_16),
                contentDescription = stringResource(id = R.string.content_description_bullet_point_check_icon),
                modifier =
                    Modifier
                        .size(16.dp)
                        .background(
                            checkBackground,
                            Shape.circleShape,
                        ).padding(2.dp),
                colorFilter = ColorFilter.tint(checkTint),
            )

            Spacer(Modifier.width(12.dp))

            // Style and color are passed as lambdas that return the captured parameter values.
            DesignKitText(
                text = text,
                style = { style },
                color = { textColor },
            )
        }

        // With an empty subText neither the spacer nor the second row is composed, so the item is
        // one line tall.
        if (subText.isNotEmpty()) {
            // Vertical gap scales with screen size, unlike the fixed 12dp horizontal spacers.
            Spacer(Modifier.height(8.dp.scaledForScreenSize()))

            // The secondary row is indented 24dp from the column's start.
            Row(
                Modifier.padding(start = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The arrow takes the theme's primary text color, not textColor or checkTint.
                Image(
                    painter = painterResource(id = R.drawable.ic_bullet_arrow),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText),
                )

                Spacer(Modifier.width(12.dp))

                // The style here is not a parameter; only the color follows textColor.
                DesignKitText(
                    text = subText,
                    style = { callout.scaledForScreenSize() },
                    color = { textColor },
                )
            }
        }
    }
}
