/*
 * Tells callers whether views are laid out right to left by comparing the context's configured
 * layout direction with View's RTL constant.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.view.View

object LayoutUtils {
    // Returns true if layout direction is RTL, false otherwise
    @JvmStatic
    fun isLayoutRightToLeft(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
}
