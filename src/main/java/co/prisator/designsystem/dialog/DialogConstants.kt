package co.prisator.designsystem.dialog

/**
 * Named constants shared across this module's dialog API.
 */
object DialogConstants {
  /**
   * Default maximum height fraction for bottom-sheet content.
   */
  const val BOTTOM_SHEET_DEFAULT_HEIGHT_FRACTION: Float = 0.85f
}
