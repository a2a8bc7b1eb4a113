/*
 * Draws a tappable home-screen banner card with a title row and a close icon, followed by a row
 * that runs descriptionLambda under a slate content color. The caller supplies both callbacks: a
 * tap on the card body goes to onTap, and a tap on the close icon goes to onDismissClicked. The
 * composable keeps no state of its own.
 */
package co.prisator.marcopolo.ui.screens.home.banners.plusTour

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.modifiers.noAnimationClickable
import co.prisator.marcopolo.R

@Composable
fun PlusTourBannerView(
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Modifier order matters here. The first padding sits outside the border and the click area,
    // so it acts as a margin. The last padding comes after the background and insets the title,
    // icon and description from the card edge.
    Column(
        modifier =
            modifier
                .padding(16.dp, 8.dp, 16.dp, 16.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = MPColor.puff,
                    shape = RoundedCornerShape(10.dp),
                )
                .noAnimationClickable(onTap)
                .background(MPColor.silentBlue)
                .padding(16.dp, 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(text = stringResource(id = R.string.explore_plus), style = MPTextStyle.medium15.copy(color = MPColor.gull))

            // With weight 1f the spacer takes all the width left after the title and icon, which
            // pushes the close icon to the row's trailing edge.
            Spacer(modifier = Modifier.weight(1f))

            // The icon has its own clickable, so a press on it is handled here and reports
            // onDismissClicked instead of the card's onTap.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_16),
                contentDescription = "dismiss",
                modifier =
                    Modifier
                        .clickable(onClick = onDismissClicked),
                tint = MPColor.puff,
            )
        }

        // Sets the vertical gap between the title row and the description row.
        Spacer(modifier = Modifier.size(8.5.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Content emitted by descriptionLambda that reads LocalContentColor, such as an Icon
            // or Text without an explicit color, is drawn in slate.
            CompositionLocalProvider(
                LocalContentColor provides MPColor.slate,
            ) {
                descriptionLambda()
            }
        }
    }
}

@Composable
@Preview
private fun Preview_PlusTourBannerView() {
    // The preview passes no-op callbacks, so tapping the card or the close icon does nothing in
    // it.
    PlusTourBannerView(
        onTap = {},
        onDismissClicked = {},
    )
}
