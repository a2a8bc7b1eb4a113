/*
 * Previews UpsellFooter with a fixed "Continue" badge label.
 */
package co.prisator.monetization_ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun UpsellFooterContent() {
    // Every click callback is an empty lambda, so taps in the preview do nothing.
    UpsellFooter(
        topBadgeLabel = "Continue",
        plusOnClick = {},
        onPurchaseClick = {},
        onRestoreClick = {},
        onClickPrivacy = {},
    )
}
