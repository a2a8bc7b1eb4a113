/*
 * A composable that fills its space with a dark ocean background and centers an orange plus icon
 * above a bold, centered welcome headline. The activity above sets it as its whole content, and
 * the modifier parameter lets a caller add to the fill and background applied here. A private
 * preview draws it inside a fixed-size Surface.
 */
package co.prisator.monetization_ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization_ui.R

@Composable
fun WelcomeToMarcoPoloScreen(modifier: Modifier = Modifier) {
    // Center arrangement plus horizontal centering keep the icon and text together in the middle
    // at any screen size.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MPColor.deepOceanDark),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services skip the icon and read only the
        // headline.
        Icon(
            painterResource(R.drawable.ic_plus_filled),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = DesignKitColor.plusOrange,
        )
        // Fixed 19 dp gap between icon and headline.
        Spacer(Modifier.size(19.dp))
        Text(
            stringResource(R.string.welcome_to_marco_polo_plus),
            style = MPTextStyle.bold36.copy(
                color = DesignKitColor.white,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

@Preview
@Composable
private fun Preview_WelcomeToMarcoPoloScreen() {
    // A 484 by 900 dp frame stands in for a phone-sized screen in the preview.
    Surface(
        modifier = Modifier.size(484.dp, 900.dp),
        content = {
            WelcomeToMarcoPoloScreen()
        },
    )
}
