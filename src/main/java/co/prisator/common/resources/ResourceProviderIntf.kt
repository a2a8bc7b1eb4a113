/*
 * Declares how callers get Android resources, display metrics and configuration, and how they get
 * formatted strings such as dates and last-seen text, without touching a Context themselves.
 */
package co.prisator.common.resources

import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.time.Instant

interface ResourceProviderIntf {

    val displayMetrics: DisplayMetrics

    val configuration: Configuration

    fun stringResource(@StringRes resource: Int, vararg args: Any?): String

    fun quantityStringResource(@PluralsRes resource: Int, quantity: Int, vararg args: Any?): String

    /**
     * Returns a packed ARGB color value, per the ColorInt annotation, not a resource id.
     */
    @ColorInt
    fun colorResource(@ColorRes resource: Int): Int

    fun drawableResource(@DrawableRes resource: Int): Drawable?

    fun dimenResource(@DimenRes resource: Int): Int

    /**
     * The return is nullable, so callers must handle a font that could not be loaded.
     */
    fun getFont(@FontRes resource: Int): Typeface?

    fun dpsToPixels(dps: Int): Int

    fun formatDateTime(instant: Instant, flags: Int): String

    fun approximateLastSeenForUser(lastSeenSec: Long): String
}
