/*
 * Extension helpers that style a TextView: they recolor or change the font of matched substrings
 * with spans, tint its background, set compound drawables, and apply a whole TextViewEntity at
 * once. The span helpers search the current text, so call them after the text is set.
 */
package co.prisator.marcopolo.utils

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ColoredText
import co.prisator.marcopolo.ui.widgets.bind

fun TextView.setColoredText(coloredText: ColoredText) {
    this.text = coloredText.text
    this.background?.setTint(ContextCompat.getColor(this.context, coloredText.color))
}

fun TextView.emphasize(@FontRes fontResource: Int, @ColorRes colorResource: Int, vararg texts: String) {
    // If the font can't be resolved, the text is left untouched and no color is applied either.
    val font = ResourcesCompat.getFont(this.context, fontResource) ?: return

    // Each pass wraps the text left by the previous pass, and only the first match of each string
    // is styled: for "Hi Bob and Ann" with ("Bob", "Ann"), that is 3..6, then 11..14.
    texts.forEach { t ->
        val spannableString = SpannableString(this.text)

        // Stops at the first text that isn't found
        val start = text.indexOf(t)
        if (start < 0) return

        val end = start + t.length

        spannableString.setSpan(CustomTypefaceSpan(font), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        // The span is inclusive at its end, so characters typed right after the match take the
        // color but not the font.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorResource)),
            start,
            end,
            SPAN_EXCLUSIVE_INCLUSIVE
        )

        this.text = spannableString
    }
}

fun TextView.emphasize(data: EmphasizedString) {
    data.bind(this)
}

fun TextView.changeColorOfSubstring(substring: String, @ColorInt color: Int) {
    val start = text.indexOf(substring)
    // If the substring is missing, the text stays as it is.
    if (start == -1) return
    val end = start + substring.length
    val spannableString = SpannableString(this.text)
    spannableString.setSpan(
        ForegroundColorSpan(color),
        start,
        end,
        SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}

/**
 * All four compound drawables are replaced, so the default id 0 clears them.
 */
fun TextView.leftDrawable(@DrawableRes id: Int = 0) {
    this.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

fun TextView.configure(viewEntity: TextViewEntity?) {
    viewEntity ?: return
    this.text = viewEntity.text(context)
    this.setTextColor(ContextCompat.getColor(context, viewEntity.textColor))
    // The dimension is already resolved to pixels, so it is applied as px and not scaled again as
    // sp.
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(viewEntity.textSize))
    this.setCompoundDrawablesWithIntrinsicBounds(
        viewEntity.drawableLeft,
        viewEntity.drawableTop,
        viewEntity.drawableRight,
        viewEntity.drawableBottom
    )
}
