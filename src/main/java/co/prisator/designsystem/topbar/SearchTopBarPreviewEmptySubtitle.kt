package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable

/**
 * emptySubtitle passes this to the third preview bar as an empty slot.
 */
internal object SearchTopBarPreviewEmptySubtitle {
  // Renders nothing.
  @Composable
  operator fun invoke() {
  }
}
