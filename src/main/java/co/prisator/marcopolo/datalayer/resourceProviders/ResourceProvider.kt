/*
 * Adapts an Android Context to ResourceProviderIntf, so callers can fetch strings, plurals,
 * colours, drawables, dimensions, fonts and formatted dates without holding a Context themselves.
 * Every lookup goes through the application context, which is captured once at construction. The
 * class is open so that subclasses can add their own lookups on top of that same context.
 */
package co.prisator.marcopolo.datalayer.resourceProviders

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.utils.StringUtils
import java.time.Instant

open class ResourceProvider(context: Context) : ResourceProviderIntf {

    companion object {
        private const val MAX_GROUP_TITLE_LENGTH = 25
    }

    /**
     * Keeping the application context rather than the context passed in means a shorter-lived
     * context, such as an Activity, is not referenced here. Subclasses read this field directly.
     */
    val applicationContext = context.applicationContext

    /**
     * Both getters re-read resources on every access, so they reflect the current configuration
     * rather than a snapshot taken at construction.
     */
    override val displayMetrics: DisplayMetrics get() = applicationContext.resources.displayMetrics

    override val configuration: Configuration get() = applicationContext.resources.configuration

    override fun stringResource(@StringRes resource: Int, vararg args: Any?): String {
        return applicationContext.getString(resource, *args)
    }

    // The quantity is passed as the first format argument, followed by the caller's args.
    override fun quantityStringResource(@PluralsRes resource: Int, quantity: Int, vararg args: Any?): String {
        return applicationContext.resources.getQuantityString(resource, quantity, quantity, *args)
    }

    @ColorInt
    override fun colorResource(@ColorRes resource: Int): Int {
        return ContextCompat.getColor(applicationContext, resource)
    }

    override fun formatDateTime(instant: Instant, flags: Int): String {
        return DateUtils.formatDateTime(applicationContext, instant.toEpochMilli(), flags)
    }

    override fun drawableResource(resource: Int): Drawable? {
        return ContextCompat.getDrawable(applicationContext, resource)
    }

    override fun dimenResource(resource: Int): Int {
        // Returns whole pixels rather than a float, with the scaled value rounded by the platform.
        return applicationContext.resources.getDimensionPixelSize(resource)
    }

    override fun dpsToPixels(dps: Int): Int {
        // The float result is truncated by toInt, not rounded. For example, 3 dp at density 1.5
        // gives 4.5 and returns 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps.toFloat(), applicationContext.resources.displayMetrics).toInt()
    }

    override fun getFont(resource: Int): Typeface? {
        return ResourcesCompat.getFont(applicationContext, resource)
    }

    override fun approximateLastSeenForUser(lastSeenSec: Long): String {
        return StringUtils.createApproximateLastSeenText(applicationContext, lastSeenSec)
    }
}

/**
 * Each access builds a new ResourceProvider, so callers that need it repeatedly should keep the
 * returned value.
 */
val Context.asResourceProvider: ResourceProviderIntf
    get() = ResourceProvider(this)
