package co.prisator.marcopolo.utils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * The colour this colour resource id names, with getColor's lookup (KotlinExtensions.kt).
 */
@get:ColorInt
val @receiver:ColorRes Int.color: Int
    get() = getColor(this)
