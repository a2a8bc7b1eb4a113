/*
 * Renders the Polo Waiting screen for Compose previews inside DesignKitTheme, with a mock model
 * built from id 0 and a null second argument and the beach ball composable passed in.
 */
package co.prisator.utilityScreens.poloWaiting

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme

/**
 * Four previews pair two device specs with night mode on or unset, all under one name.
 */
@Preview(
    name = "Test - Polo Waiting",
    device = "spec:parent=pixel_3a_xl",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showSystemUi = true,
)
@Preview(
    name = "Test - Polo Waiting",
    device = "spec:parent=pixel_5",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showSystemUi = true,
)
@Preview(
    name = "Test - Polo Waiting",
    device = "spec:parent=pixel_3a_xl",
    showSystemUi = true,
)
@Preview(
    name = "Test - Polo Waiting",
    device = "spec:parent=pixel_5",
    showSystemUi = true,
)
@Composable
internal fun PoloWaitingScreenPreview() {
    DesignKitTheme {
        PoloWaitingScreen(
            model = PoloWaitingMocks.fakePoloWaitingModel(0, null),
            beachBallCompose = { PoloWaitingBeachBall() })
    }
}
