// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): which of a
// module's eight neighbours are dark.
package com.github.bririria.customqrgenerator.style

data class Neighbors(
    val topLeft: Boolean = false,
    val top: Boolean = false,
    val topRight: Boolean = false,
    val left: Boolean = false,
    val right: Boolean = false,
    val bottomLeft: Boolean = false,
    val bottom: Boolean = false,
    val bottomRight: Boolean = false,
) {
    companion object {
        val Empty = Neighbors()
    }
}
