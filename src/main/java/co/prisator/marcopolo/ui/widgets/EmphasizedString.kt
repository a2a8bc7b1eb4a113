/*
 * Describes a string resource with its format arguments, plus substrings to highlight, each with a
 * color, an optional font, an optional size and an underline flag. The companion builds branding
 * variants: it picks the family or individual text by plan type and gives every listed substring
 * one shared color. The binding functions in EmphasizedStringKt later find each part's formatted
 * text inside the formatted whole and style it.
 */
package co.prisator.marcopolo.ui.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SubscriptionPlanType

@StabilityInferred(parameters = 0)
data class EmphasizedString(@StringRes val res: Int, val resArgs: List<Any> = emptyList(), val parts: List<EmphasizedPart> = emptyList()) {
    @StabilityInferred(parameters = 0)
    data class EmphasizedPart(
        @StringRes val res: Int,
        val resArgs: List<Any> = emptyList(),
        @ColorRes val colorRes: Int,
        @FontRes val fontRes: Int? = null,
        @DimenRes val fontSizeRes: Int? = null,
        val underlined: Boolean = false
    )

    companion object {
        /**
         * For FAMILY, two substrings are highlighted, R.string.plus_family and R.string.plus. For
         * INDIVIDUAL, only R.string.plus is highlighted.
         */
        fun plusBranding(plan: SubscriptionPlanType, @StringRes familyStringRes: Int, @StringRes individualStringRes: Int): EmphasizedString =
            buildBranding(
                plan,
                familyStringRes = familyStringRes,
                familyEmphasizedStringRes = listOf(R.string.plus_family, R.string.plus),
                individualStringRes = individualStringRes,
                individualEmphasizedStringRes = listOf(R.string.plus)
            )

        /**
         * Each plan type highlights exactly one substring, in the default pumpkin_plus color.
         */
        fun planBranding(plan: SubscriptionPlanType, @StringRes familyStringRes: Int, @StringRes individualStringRes: Int): EmphasizedString =
            buildBranding(
                plan,
                familyStringRes = familyStringRes,
                familyEmphasizedStringRes = listOf(R.string.subscription_plans_individual_plans_switch_plan_type_emphasized_text),
                individualStringRes = individualStringRes,
                individualEmphasizedStringRes = listOf(R.string.subscription_plans_family_plans_switch_plan_type_emphasized_text)
            )

        /**
         * colorRes defaults to R.color.pumpkin_plus, and neither public builder overrides it, so
         * all branding parts share that color.
         */
        private fun buildBranding(
            plan: SubscriptionPlanType,
            @StringRes familyStringRes: Int,
            familyEmphasizedStringRes: List<Int>,
            @StringRes individualStringRes: Int,
            individualEmphasizedStringRes: List<Int>,
            @ColorRes colorRes: Int = R.color.pumpkin_plus
        ) = when (plan) {
            SubscriptionPlanType.FAMILY -> EmphasizedString(
                familyStringRes,
                parts = familyEmphasizedStringRes.map { EmphasizedPart(res = it, colorRes = colorRes) }
            )
            SubscriptionPlanType.INDIVIDUAL -> EmphasizedString(
                individualStringRes,
                parts = individualEmphasizedStringRes.map { EmphasizedPart(res = it, colorRes = colorRes) }
            )
            else -> {
                // Any plan type other than FAMILY or INDIVIDUAL is reported through
                // PlatformUtils.AssertionFailure. If that call returns, the individual text and
                // parts below are used.
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                EmphasizedString(
                    individualStringRes,
                    parts = individualEmphasizedStringRes.map { EmphasizedPart(res = it, colorRes = colorRes) }
                )
            }
        }
    }
}
