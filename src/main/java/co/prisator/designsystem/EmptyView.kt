package co.prisator.designsystem

import androidx.compose.runtime.Composable

/**
 * Emits no layout nodes, so it takes no space when composed.
 */
@Composable
fun EmptyView() {
    // Intentionally renders nothing
}
