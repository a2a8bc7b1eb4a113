/*
 * Holds text for a view, given either as a literal string or as a string resource, along with a
 * color, a text size and four drawable resource ids.
 */
package co.prisator.marcopolo.ui.diffable.view

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R

@StabilityInferred(parameters = 1)
data class TextViewEntity(
    val text: String? = null,
    @StringRes val textResource: Int? = null,
    @ColorRes val textColor: Int = R.color.gull,
    @DimenRes val textSize: Int = R.dimen.font_13,
    @DrawableRes val drawableLeft: Int = 0,
    @DrawableRes val drawableRight: Int = 0,
    @DrawableRes val drawableTop: Int = 0,
    @DrawableRes val drawableBottom: Int = 0,
) {
    /**
     * A literal text wins over textResource. When neither is set the result is an empty string, so
     * callers never get null.
     */
    fun text(context: Context): String = text ?: textResource?.let { context.getString(it) } ?: ""
}
