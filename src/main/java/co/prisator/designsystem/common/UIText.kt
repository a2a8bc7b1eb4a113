/*
 * Holds user-facing text either as a string resource with format arguments and an optional plural
 * quantity, or as a literal string. Both cases are read through getString, either with a Context
 * or from composition.
 */
package co.prisator.designsystem.common

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalContext
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString

@Stable
sealed interface UIText {

    fun getString(context: Context): String

    /**
     * In composition this reads the Context from LocalContext, so it only works inside a
     * composable.
     */
    @Composable
    fun getString(): String = getString(LocalContext.current)

    companion object {
        // A non-null quantity is passed on to StringResObject along with a copy of the vararg
        // arguments.
        operator fun invoke(@PluralsRes @StringRes resId: Int, vararg args: Any, quantity: Int? = null): UIText {
            return FromRes(StringResObject(resId, args.toList().toTypedArray(), quantity))
        }

        operator fun invoke(text: String): UIText {
            return FromString(text)
        }
    }

    @Stable
    class FromRes(
        val resObj: StringResObject
    ) : UIText {
        override fun getString(context: Context): String {
            return resObj.getString(context)
        }
    }

    @Stable
    class FromString(
        val text: String
    ) : UIText {
        override fun getString(context: Context): String {
            return text
        }
    }
}
