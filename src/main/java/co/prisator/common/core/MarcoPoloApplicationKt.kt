@file:JvmName("MarcoPoloApplicationKt")

package co.prisator.common.core

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Return the application context as [MarcoPoloApplication]; fails if it does not
 * implement [MarcoPoloApplication].
 *
 * @return [MarcoPoloApplication]
 */
val Context.poloApplication: MarcoPoloApplication
    get() = applicationContext as MarcoPoloApplication

/**
 * Return the application as [MarcoPoloApplication]; fails if it does not
 * implement [MarcoPoloApplication].
 *
 * @return [MarcoPoloApplication]
 */
val Activity.poloApplication: MarcoPoloApplication
    get() = application as MarcoPoloApplication

/**
 * Return the application as [MarcoPoloApplication]; fails if no context is attached or
 * the application does not implement [MarcoPoloApplication].
 *
 * @return [MarcoPoloApplication]
 */
fun Fragment.requirePoloApp(): MarcoPoloApplication =
    requireContext().applicationContext as MarcoPoloApplication
