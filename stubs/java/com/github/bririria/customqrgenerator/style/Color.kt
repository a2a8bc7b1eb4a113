// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): a colour
// given as 0xAARRGGBB, as an Android colour int.
package com.github.bririria.customqrgenerator.style

fun Color(argb: Long): Int = argb.toInt()
