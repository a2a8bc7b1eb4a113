/*
 * Private preview composable with a ColumnScope receiver that emits no UI.
 */
package co.prisator.monetization_ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Being private, no other file can call it.
 */
@Preview
@Composable
private fun ColumnScope.UpsellScaffordEmptyColumnSlot() {
    // intentionally empty
}
