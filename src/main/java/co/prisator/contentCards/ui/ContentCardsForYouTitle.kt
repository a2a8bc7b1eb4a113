/*
 * Draws the localized for_you string as a full-width, centered heading.
 */
package co.prisator.contentCards.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import co.prisator.contentCards.R
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText

@Composable
fun ContentCardsForYouTitle() {
    // Arguments are positional: text, modifier, a style lambda, a getPrimaryText lambda, then
    // alignment, so their order must match DesignKitText's parameters.
    DesignKitText(
        stringResource(R.string.for_you),
        Modifier
            .fillMaxWidth(),
        { MPTextStyle.w350_S16_H20 },
        { getPrimaryText() },
        TextAlign.Center
    )
}
