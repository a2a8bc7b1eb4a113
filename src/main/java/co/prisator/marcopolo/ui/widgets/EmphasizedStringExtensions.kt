/*
 * Turns EmphasizedString values into styled text. The full string is resolved from its resource
 * and arguments, and then each part's own resolved text is located inside it and given color,
 * typeface, size and, if requested, underline spans. bind hands off to setEmphasizedString when
 * the view is an EmphasizedTextView and otherwise runs the same steps itself. plusBranding and
 * planBranding pick the family or individual strings for a plan through buildBranding, which gives
 * every emphasized part the same color.
 */
package co.prisator.marcopolo.ui.widgets

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.CustomTypefaceSpan
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * For any other TextView the styling is done inline with the same steps as setEmphasizedString, so
 * a change to one must be copied to the other.
 */
fun EmphasizedString.bind(textView: TextView) {
    if (textView is EmphasizedTextView) {
        textView.setEmphasizedString(this)
    } else {
        val fullString = textView.context.getString(this.res, *this.resArgs.toTypedArray())
        val span = SpannableStringBuilder(fullString)

        parts.forEach { part ->
            val partTxt = textView.context.getString(part.res, *part.resArgs.toTypedArray())
            // Only the first occurrence is styled, and a part whose text does not appear is
            // skipped without error. For example, in "Get Plus now" the part "Plus" gives start 4
            // and end 8.
            val partStart = fullString.indexOf(partTxt)
            if (partStart >= 0) {
                val partEnd = partStart + partTxt.length

                val colorInt = ContextCompat.getColor(textView.context, part.colorRes)
                // Without a fontRes the part keeps the view's current typeface.
                val fontTypeface = part.fontRes?.let {
                    ResourcesCompat.getFont(textView.context, it)
                } ?: textView.typeface
                // getDimension returns pixels, and textSize is also in pixels, so either value
                // suits AbsoluteSizeSpan's pixel constructor; toInt truncates, so 42.7 becomes 42.
                val fontSize = part.fontSizeRes?.let {
                    textView.context.resources.getDimension(it)
                } ?: textView.textSize

                // With INCLUSIVE_INCLUSIVE, text inserted later at either edge of the part takes
                // on its styling.
                span.setSpan(ForegroundColorSpan(colorInt), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(CustomTypefaceSpan(fontTypeface), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(AbsoluteSizeSpan(fontSize.toInt()), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                if (part.underlined) {
                    span.setSpan(UnderlineSpan(), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }

        // Replaces any existing text and spans on the view.
        textView.text = span
    }
}

/**
 * Works on the view's own context, typeface and textSize; the styling rules match bind's fallback
 * path.
 */
fun TextView.setEmphasizedString(emphasizedString: EmphasizedString) {
    val parts = emphasizedString.parts
    val fullString = context.getString(emphasizedString.res, *emphasizedString.resArgs.toTypedArray())
    val span = SpannableStringBuilder(fullString)

    parts.forEach { part ->
        val partTxt = context.getString(part.res, *part.resArgs.toTypedArray())
        val partStart = fullString.indexOf(partTxt)
        if (partStart >= 0) {
            val partEnd = partStart + partTxt.length

            val colorInt = ContextCompat.getColor(context, part.colorRes)
            val fontTypeface = part.fontRes?.let {
                ResourcesCompat.getFont(context, it)
            } ?: typeface
            val fontSize = part.fontSizeRes?.let {
                context.resources.getDimension(it)
            } ?: textSize

            span.setSpan(ForegroundColorSpan(colorInt), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(CustomTypefaceSpan(fontTypeface), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(AbsoluteSizeSpan(fontSize.toInt()), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            if (part.underlined) {
                span.setSpan(UnderlineSpan(), partStart, partEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    text = span
}

/**
 * For a family plan, both the family-plus and the plus strings are emphasized; for an individual
 * plan, only the plus string is.
 */
fun plusBranding(plan: SubscriptionPlanType, @StringRes familyStringRes: Int, @StringRes individualStringRes: Int) = buildBranding(
    plan,
    familyStringRes, listOf(R.string.plus_family, R.string.plus),
    individualStringRes, listOf(R.string.plus),
)

/**
 * The family text emphasizes the string from the individual-plans switch resource, and the
 * individual text emphasizes the string from the family-plans switch resource.
 */
fun planBranding(plan: SubscriptionPlanType, @StringRes familyStringRes: Int, @StringRes individualStringRes: Int) = buildBranding(
    plan,
    familyStringRes, listOf(R.string.subscription_plans_individual_plans_switch_plan_type_emphasized_text),
    individualStringRes, listOf(R.string.subscription_plans_family_plans_switch_plan_type_emphasized_text)
)

/**
 * Each emphasized part gets only its string and colorRes, so its font, size and underline take the
 * EmphasizedPart defaults.
 */
private fun buildBranding(
    plan: SubscriptionPlanType,
    @StringRes familyStringRes: Int,
    familyEmphasizedStringRes: List<Int>,
    @StringRes individualStringRes: Int,
    individualEmphasizedStringRes: List<Int>,
    @ColorRes colorRes: Int = R.color.pumpkin_plus
): EmphasizedString {
    return when (plan) {
        SubscriptionPlanType.FAMILY -> {
            EmphasizedString(
                familyStringRes,
                parts = familyEmphasizedStringRes.map {
                    EmphasizedString.EmphasizedPart(
                        it,
                        colorRes = colorRes
                    )
                }
            )
        }

        SubscriptionPlanType.INDIVIDUAL -> {
            EmphasizedString(
                individualStringRes,
                parts = individualEmphasizedStringRes.map {
                    EmphasizedString.EmphasizedPart(
                        it,
                        colorRes = colorRes
                    )
                }
            )
        }

        // Falls back to the individual branding for unknown plan types
        else -> {
            PlatformUtils.AssertionFailure("Unsupported plan type!")
            EmphasizedString(
                individualStringRes,
                parts = individualEmphasizedStringRes.map {
                    EmphasizedString.EmphasizedPart(
                        it,
                        colorRes = colorRes
                    )
                }
            )
        }
    }
}
