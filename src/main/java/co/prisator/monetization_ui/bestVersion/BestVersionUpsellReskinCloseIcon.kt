/*
 * Shows the same drawable and close label as BestVersionUpsellCloseIcon, and is likewise callable
 * only inside a Row.
 */
package co.prisator.monetization_ui.bestVersion

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.monetization_ui.R

@Composable
fun RowScope.BestVersionUpsellReskinCloseIcon() {
    // No modifier or click handler is set here, so any tap handling must wrap this image.
    Image(
        painter = painterResource(R.drawable.ic_close_white_on_deep_ocean),
        contentDescription = stringResource(R.string.close),
    )
}
