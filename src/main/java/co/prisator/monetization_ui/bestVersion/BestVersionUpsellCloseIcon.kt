/*
 * Shows a close icon image with a localized accessibility label; the RowScope receiver means it
 * can only be called inside a Row.
 */
package co.prisator.monetization_ui.bestVersion

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.monetization_ui.R

@Composable
fun RowScope.BestVersionUpsellCloseIcon() {
    // Only a painter and a description are passed, so size and click behaviour come from defaults
    // and the caller.
    Image(
        painter = painterResource(R.drawable.ic_close_white_on_deep_ocean),
        contentDescription = stringResource(R.string.close),
    )
}
