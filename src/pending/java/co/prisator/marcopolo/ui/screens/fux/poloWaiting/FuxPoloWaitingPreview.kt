/*
 * Previews the polo waiting screen in the app theme across the app's device previews, using a mock
 * model.
 */
package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import androidx.compose.runtime.Composable
import co.prisator.utilityScreens.poloWaiting.FuxPoloWaitingMocks

@AppDevicePreviews
@Composable
internal fun FuxPoloWaitingPreview() {
    AppTheme {
        val model = FuxPoloWaitingMocks.fakePoloWaitingModel(0, null)
        // The callbacks are empty, so tapping next or resend in the preview does nothing.
        FuxPoloWaitingScreen(
            poloWaitingModel = model,
            onClickNext = {},
            onClickResendCode = {},
        )
    }
}
