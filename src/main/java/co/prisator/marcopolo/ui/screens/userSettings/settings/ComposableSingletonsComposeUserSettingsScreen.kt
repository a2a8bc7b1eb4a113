/*
 * Holds one composable lambda that stacks two PlanAds blocks in a column on the dark background,
 * using the screen's horizontal padding and 16dp gaps between them. Both blocks get empty tap
 * handlers, so tapping either does nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.colorScheme

internal object ComposableSingletonsComposeUserSettingsScreen {
    // Plan ads with prices and without, for preview
    val planAdsPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(colorScheme.backgroundDark)
                .padding(SCREEN_HORIZONTAL_PADDING),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The three price strings are passed by position, so their order must match PlanAds'
            // parameters.
            PlanAds(
                "$159.99",
                "$79.99",
                "$47.99"
            ) { /* NO-OP */ }
            // Every price is null here, which is the no-prices case.
            PlanAds(
                null,
                null,
                null
            ) { /* NO-OP */ }
        }
    }
}
