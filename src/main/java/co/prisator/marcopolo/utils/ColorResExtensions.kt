package co.prisator.marcopolo.utils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.MPApplication

/**
 * The colour this colour resource id names, resolved against the application context (so with
 * the application theme, not an activity's).
 */
@get:ColorInt
val @receiver:ColorRes Int.color: Int
    get() = ContextCompat.getColor(MPApplication.getInstance(), this)
