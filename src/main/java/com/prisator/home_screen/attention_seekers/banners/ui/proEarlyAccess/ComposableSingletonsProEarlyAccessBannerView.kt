/*
 * Holds ready-made composable lambdas as fields of one object, so each lambda is created once and
 * the same instance is reused wherever it is passed as content.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.text.DesignKitText
import com.prisator.home_screen.R

internal object ComposableSingletonsProEarlyAccessBannerView {
    /**
     * The RowScope receiver lets this label be passed as content inside a row.
     */
    val learnMoreLabel: @Composable RowScope.() -> Unit = {
        DesignKitText(
            text = stringResource(id = R.string.learn_more),
            style = { calloutBold }
        )
    }
    /**
     * Tints the close image white at 60% alpha.
     */
    val closeIcon: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_close_16),
            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.6f)),
            contentDescription = ""
        )
    }
    /**
     * Renders the banner with empty tap handlers, so taps on the card or close control do nothing
     * here.
     */
    val banner: @Composable () -> Unit = {
        ProEarlyAccessBannerView(
            onCardTap = {},
            onCloseTap = {}
        )
    }
}
