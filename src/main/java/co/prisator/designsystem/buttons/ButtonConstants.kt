/*
 * Button heights for each size variant, as plain integers with no unit.
 */
package co.prisator.designsystem.buttons

object ButtonConstants {
  const val smallHeight = 32
  const val mediumHeight = 48
  const val largeHeight = 56
  const val extraSmallHeight = 24
}
