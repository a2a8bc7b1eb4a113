package co.prisator.designsystem.text

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.R

/**
 * A value for strings where some words or phrases should be emphasized with
 * a different color or font weight, for example.
 */
data class EmphasizedString(
    @StringRes val res: Int,
    val resArgs: List<Any> = emptyList(),
    val parts: List<EmphasizedPart> = emptyList()
) {
    /**
     * Return the full emphasized string value for use in [androidx.compose.ui.text.AnnotatedString].
     */
    fun stringValue(context: Context): String =
        context.getString(res, *resArgs.toTypedArray())

    /**
     * Each part is resolved to text on its own and then searched for in the full string, so its
     * resolved text must appear verbatim in the resolved EmphasizedString to have any effect.
     */
    data class EmphasizedPart(
        @StringRes val res: Int,
        val resArgs: List<Any> = emptyList(),
        val composableColor: Color? = null,
        val composableTextStyle: TextStyle? = null,
        @ColorRes val colorRes: Int = 0,
        @FontRes val fontRes: Int? = null,
        @DimenRes val fontSizeRes: Int? = null,
        val underlined: Boolean = false,
        val caseInsensitive: Boolean = false
    ) {
        // Builds a part from literal text instead of a resource id, passing the text as the single
        // format argument of R.string.arg_string.
        companion object {
            /**
             * Use the composable helper for specifying the color and/or text style for the part.
             */
            operator fun invoke(
                text: String,
                composableColor: Color? = null,
                composableTextStyle: TextStyle? = null,
                @ColorRes colorRes: Int = 0,
                @FontRes fontRes: Int? = null,
                @DimenRes fontSizeRes: Int? = null,
                underlined: Boolean = false,
                caseInsensitive: Boolean = false
            ) = EmphasizedPart(
                R.string.arg_string,
                listOf(text),
                composableColor,
                composableTextStyle,
                colorRes,
                fontRes,
                fontSizeRes,
                underlined,
                caseInsensitive
            )
        }
    }

    /**
     * Same approach as the part helper: the text becomes the only argument of R.string.arg_string,
     * so res and resArgs are always populated.
     */
    companion object {
        /**
         * Useful when the full [EmphasizedString] is computed and known statically, so we don't
         * have to define a resource identifier for the whole thing.
         */
        operator fun invoke(
            text: String,
            parts: List<EmphasizedPart> = emptyList()
        ) = EmphasizedString(
            R.string.arg_string,
            listOf(text),
            parts
        )
    }
}
