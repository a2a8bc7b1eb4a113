/*
 * Width and height percentage overrides for an item, both 0f by default.
 */
package co.prisator.marcopolo.ui.diffable

data class ItemSize(
    val widthPercentageOverride: Float = 0f,
    val heightPercentageOverride: Float = 0f,
)
