/*
 * Draws the beach ball image at 155 by 122 dp, with each side passed through scaledForScreenSize
 * before sizing.
 */
package co.prisator.utilityScreens.poloWaiting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.utilityScreens.R

@Composable
internal fun PoloWaitingBeachBall() {
    // A null content description leaves the image unannounced by accessibility services.
    Image(
        painter = painterResource(id = R.drawable.ic_beach_ball),
        contentDescription = null,
        modifier = Modifier.size(
            width = 155.dp.scaledForScreenSize(),
            height = 122.dp.scaledForScreenSize()
        )
    )
}
