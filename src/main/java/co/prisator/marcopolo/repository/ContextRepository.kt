/*
 * Adapts an Android Context to ContextRepositoryIntf, so callers can fetch colors, formatted
 * strings, plurals and localized dates without holding a Context themselves. Every call forwards
 * directly to the platform API.
 */
package co.prisator.marcopolo.repository

import android.content.Context
import android.text.format.DateUtils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import org.threeten.bp.Instant

class ContextRepository(private val _context: Context) : ContextRepositoryIntf {

    @ColorInt
    override fun colorResource(@ColorRes resource: Int): Int {
        return ContextCompat.getColor(_context, resource)
    }

    override fun stringResource(@StringRes resource: Int, vararg args: Any): String {
        return _context.getString(resource, *args)
    }

    /**
     * The quantity only selects the plural form. It shows up in the text only if it is also passed
     * among args.
     */
    override fun quantityStringResource(@PluralsRes resource: Int, quantity: Int, vararg args: Any): String {
        return _context.resources.getQuantityString(resource, quantity, *args)
    }

    override fun formatDateTime(instant: Instant, flags: Int): String {
        return DateUtils.formatDateTime(_context, instant.toEpochMilli(), flags)
    }
}
