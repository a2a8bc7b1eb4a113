/*
 * Defers formatting a string resource with its arguments until resolve receives a Context.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import androidx.annotation.StringRes

class VariadicString(
    @StringRes private val stringResId: Int,
    vararg args: Any
) {
    private val args = arrayOf(*args)

    fun resolve(context: Context): String = context.getString(stringResId, *args)
}
