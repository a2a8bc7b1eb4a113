package co.prisator.marcopolo.ui.widgets

import androidx.annotation.StringRes
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.widgets.EmphasizedString as WidgetEmphasizedString

/**
 * The plan's Plus-branded copy (see [WidgetEmphasizedString.plusBranding]) as a design-system
 * [EmphasizedString]: the family copy emphasizes plus_family and plus, the individual copy plus.
 */
fun SubscriptionPlanType.plusBranding(@StringRes familyStringRes: Int, @StringRes individualStringRes: Int): EmphasizedString =
    WidgetEmphasizedString.plusBranding(this, familyStringRes, individualStringRes).toDesignSystem()

/**
 * The plan-switch copy (see [WidgetEmphasizedString.planBranding]) as a design-system
 * [EmphasizedString].
 */
fun SubscriptionPlanType.planBranding(@StringRes familyStringRes: Int, @StringRes individualStringRes: Int): EmphasizedString =
    WidgetEmphasizedString.planBranding(this, familyStringRes, individualStringRes).toDesignSystem()

private fun WidgetEmphasizedString.toDesignSystem(): EmphasizedString =
    EmphasizedString(
        res = res,
        resArgs = resArgs,
        parts = parts.map {
            EmphasizedString.EmphasizedPart(
                res = it.res,
                resArgs = it.resArgs,
                colorRes = it.colorRes,
                fontRes = it.fontRes,
                fontSizeRes = it.fontSizeRes,
                underlined = it.underlined
            )
        }
    )
