/*
 * Extension functions that forward a SystemBarsCompat.Theme from a Fragment or an Activity to
 * SystemBarsCompat.applyTheme.
 */
@file:JvmName("SystemBarsCompatKt")

package co.prisator.common.utils

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Kotlin extension functions for easier SystemBarsCompat usage.
 */

fun Fragment.applySystemBarsTheme(theme: SystemBarsCompat.Theme) {
    // A Fragment with no attached activity applies nothing.
    activity?.let { SystemBarsCompat.applyTheme(it, theme) }
}

fun Activity.applySystemBarsTheme(theme: SystemBarsCompat.Theme) {
    SystemBarsCompat.applyTheme(this, theme)
}
