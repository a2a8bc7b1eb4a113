/*
 * Adapts a close button into a composable function object whose click runs the dismiss callback.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.compose.runtime.Composable

private class CloseButtonLambda(private val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CloseButton(onClick = onDismiss)
    }
}
