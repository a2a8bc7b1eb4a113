/*
 * Composable function object that renders a countdown badge with the state's days remaining.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.compose.runtime.Composable

private class CountdownBadgeLambda(private val state: PriceIncreaseUIState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CountdownBadge(daysRemaining = state.daysRemaining)
    }
}
