/*
 * Private, parameterless preview composable that emits no UI and needs no layout scope.
 */
package co.prisator.monetization_ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun UpsellScaffordEmptySlot() {
    // intentionally empty
}
