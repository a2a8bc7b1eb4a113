/*
 * Declares the resource and date-formatting lookups that ContextRepository backs with a Context,
 * so callers can depend on an interface instead of Android classes.
 */
package co.prisator.marcopolo.repository

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import org.threeten.bp.Instant

interface ContextRepositoryIntf {

    @ColorInt
    fun colorResource(@ColorRes resource: Int): Int

    fun stringResource(@StringRes resource: Int, vararg args: Any): String

    fun quantityStringResource(@PluralsRes resource: Int, quantity: Int, vararg args: Any): String

    fun formatDateTime(instant: Instant, flags: Int): String
}
