package co.prisator.designsystem.widgets

import androidx.compose.ui.graphics.Color

/**
 * Avatar color palette
 *
 * A fixed 13-entry palette; an id picks its color by index modulo the palette size.
 */
object AvatarColor {
    private val colors: List<Color> = listOf(
        Color(0xFF9ACA00u.toLong()),
        Color(0xFF1AA4D7u.toLong()),
        Color(0xFFA14BCDu.toLong()),
        Color(0xFFE42F2Eu.toLong()),
        Color(0xFFF2AA0Cu.toLong()),
        Color(0xFFE4D420u.toLong()),
        Color(0xFFDC1176u.toLong()),
        Color(0xFFEE7C00u.toLong()),
        Color(0xFF3EB610u.toLong()),
        Color(0xFF3EB610u.toLong()),
        Color(0xFF3D569Fu.toLong()),
        Color(0xFF088988u.toLong()),
        Color(0xFFA2EAFFu.toLong()),
    )

    fun fromId(id: Int): Color {
        // The same id always maps to the same color; with 13 entries, id 15 gives index 2.
        val index = id % colors.size
        return colors[index]
    }
}
