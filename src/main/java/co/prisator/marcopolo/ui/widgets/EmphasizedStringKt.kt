/*
 * Turns an EmphasizedString into styled text on a TextView. Both entry points format the main
 * resource with its arguments, then format each part and find its first occurrence. They lay
 * color, typeface, absolute size and optional underline spans over that range. bind hands an
 * EmphasizedTextView the converted design-system model instead, while setEmphasizedString always
 * builds the spans itself.
 */
@file:JvmName("EmphasizedStringKt")

package co.prisator.marcopolo.ui.widgets

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.utils.CustomTypefaceSpan

fun EmphasizedString.bind(textView: TextView) {
    // An EmphasizedTextView receives the converted model, and the span building below is skipped
    // for it.
    if (textView is EmphasizedTextView) {
        textView.emphasizedString = toDesignSystemEmphasizedString()
    } else {
        val originalText = textView.context.getString(res, *resArgs.toTypedArray())
        val newString = SpannableStringBuilder(originalText)
        for (part in parts) {
            val partString = textView.context.getString(part.res, *part.resArgs.toTypedArray())
            // Only the first occurrence is styled. For main text "Get Plus now, Plus!" and part
            // "Plus", start is 4 and end is 8, so the second Plus stays plain. A part that is not
            // found returns -1 and is skipped.
            val start = originalText.indexOf(partString)

            if (start >= 0) {
                val end = start + partString.length

                val color = ContextCompat.getColor(textView.context, part.colorRes)
                // A missing fontRes, or a font ResourcesCompat returns as null, falls back to the
                // view's current typeface.
                val font = part.fontRes?.let { ResourcesCompat.getFont(textView.context, it) ?: textView.typeface } ?: textView.typeface
                // getDimension yields pixels. Without fontSizeRes, the view's own textSize, also
                // in pixels, keeps the part at the surrounding size.
                val textSize = part.fontSizeRes?.let { textView.context.resources.getDimension(it) } ?: textView.textSize

                // SPAN_INCLUSIVE_INCLUSIVE lets text later inserted at either edge of the range
                // take on the same style.
                newString.setSpan(ForegroundColorSpan(color), start, end, SPAN_INCLUSIVE_INCLUSIVE)
                newString.setSpan(CustomTypefaceSpan(font), start, end, SPAN_INCLUSIVE_INCLUSIVE)
                // AbsoluteSizeSpan(int) takes pixels, so the float size is truncated: 42.7 becomes
                // 42.
                newString.setSpan(AbsoluteSizeSpan(textSize.toInt()), start, end, SPAN_INCLUSIVE_INCLUSIVE)
                if (part.underlined) {
                    newString.setSpan(UnderlineSpan(), start, end, SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
        textView.text = newString
    }
}

/**
 * Uses the same span logic as bind but has no EmphasizedTextView branch, so even that view type
 * gets plain spans here.
 */
fun TextView.setEmphasizedString(emphasizedString: EmphasizedString): Unit = with(emphasizedString) {
    val originalText = context.getString(emphasizedString.res, *emphasizedString.resArgs.toTypedArray())
    val newString = SpannableStringBuilder(originalText)
    for (part in parts) {
        val partString = context.getString(part.res, *part.resArgs.toTypedArray())
        val start = originalText.indexOf(partString)

        if (start >= 0) {
            val end = start + partString.length

            val color = ContextCompat.getColor(context, part.colorRes)
            val font = part.fontRes?.let { ResourcesCompat.getFont(context, it) ?: typeface } ?: typeface
            // The label ties textSize to the TextView receiver, because with() also puts the
            // EmphasizedString in scope.
            val textSize = part.fontSizeRes?.let { context.resources.getDimension(it) } ?: this@setEmphasizedString.textSize

            newString.setSpan(ForegroundColorSpan(color), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            newString.setSpan(CustomTypefaceSpan(font), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            newString.setSpan(AbsoluteSizeSpan(textSize.toInt()), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            if (part.underlined) {
                newString.setSpan(UnderlineSpan(), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }
    text = newString
}

/**
 * EmphasizedTextView holds the design system's EmphasizedString: the same string and parts.
 */
private fun EmphasizedString.toDesignSystemEmphasizedString() =
    co.prisator.designsystem.text.EmphasizedString(
        res,
        resArgs,
        parts.map {
            // Each part maps field for field in list order, so the design-system view gets the
            // same highlights in the same sequence.
            co.prisator.designsystem.text.EmphasizedString.EmphasizedPart(
                res = it.res,
                resArgs = it.resArgs,
                colorRes = it.colorRes,
                fontRes = it.fontRes,
                fontSizeRes = it.fontSizeRes,
                underlined = it.underlined
            )
        }
    )
