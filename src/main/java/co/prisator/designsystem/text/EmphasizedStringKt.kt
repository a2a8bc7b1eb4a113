/*
 * Turns an EmphasizedString into a Compose AnnotatedString. The formatted resource text gets one
 * base span from the given style and color. Each part is then formatted, found in that text and
 * overlaid with its own span, in list order.
 */
@file:JvmName("EmphasizedStringKt")

package co.prisator.designsystem.text

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import java.util.Locale

fun EmphasizedString.annotatedString(
    context: Context,
    textStyle: TextStyle,
    color: Color
): AnnotatedString = buildAnnotatedString {
    val str = context.getString(res, *resArgs.toTypedArray())
    append(str)

    val fontSize = textStyle.fontSize
    val fontFamily = textStyle.fontFamily
    val fontWeight = textStyle.fontWeight

    addStyle(
        style = SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily
        ),
        start = 0,
        end = str.length
    )

    parts.forEach { part ->
        val partStr = if (part.caseInsensitive) {
            context.getString(part.res, *part.resArgs.toTypedArray()).lowercase(Locale.ROOT)
        } else {
            context.getString(part.res, *part.resArgs.toTypedArray())
        }
        val indexStr = if (part.caseInsensitive) {
            str.lowercase(Locale.ROOT)
        } else {
            str
        }
        // Only the first occurrence is styled, and a part that is not found (index -1) adds no
        // span. For caseInsensitive, both sides are lowercased with Locale.ROOT, so "Pro" in "Go
        // pro now" matches at 3.
        val index = indexStr.indexOf(partStr)
        if (index >= 0) {
            // A part with no style or color falls back to the base values, so it blends with the
            // surrounding text.
            val partTextStyle = part.composableTextStyle ?: textStyle
            val partColor = part.composableColor ?: color
            addStyle(
                style = SpanStyle(
                    color = partColor,
                    fontSize = partTextStyle.fontSize,
                    fontWeight = partTextStyle.fontWeight,
                    fontFamily = partTextStyle.fontFamily
                ),
                start = index,
                end = index + partStr.length
            )
        }
    }
}
