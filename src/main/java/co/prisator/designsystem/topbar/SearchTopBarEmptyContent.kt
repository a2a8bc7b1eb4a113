package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable

/**
 * Wrapped by emptyContent. It holds no state, so one object serves every call.
 */
internal object SearchTopBarEmptyContent {
  // Renders nothing.
  @Composable
  operator fun invoke() {
  }
}
