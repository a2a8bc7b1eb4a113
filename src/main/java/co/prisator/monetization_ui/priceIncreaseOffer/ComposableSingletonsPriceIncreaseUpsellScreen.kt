package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.monetization_ui.R

// Content of the close TextButton on the price increase upsell screen
internal val closeButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_close_white_on_deep_ocean),
        contentDescription = stringResource(R.string.close),
    )
}
