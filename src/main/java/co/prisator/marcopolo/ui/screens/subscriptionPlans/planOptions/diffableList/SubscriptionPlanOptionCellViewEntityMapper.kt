/*
 * Turns one plan option's data into the display entity for its cell, taking colors and images from
 * the option's theme and branching on two flags: whether this option's type is the selected type,
 * and whether it is the family plan. Selection picks fixed selected border and checkmark drawables
 * over the theme's unselected ones. The family plan picks the family name, two benefit strings and
 * a visible save label, while any other type gets three benefits and no save label. Names and
 * benefits are resolved to strings here through the resource provider, but the price stays an
 * EmphasizedString for the cell to render.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SubscriptionPlanType

class SubscriptionPlanOptionCellViewEntityMapper(private val resourceProvider: ResourceProviderIntf) {

    fun convert(data: SubscriptionPlanOptionData): SubscriptionPlanOptionCellViewEntity {
        val fontSize = R.dimen.font_14
        // Selection compares plan types, not positions, so every option whose type equals the
        // selected type gets the selected border and the checked image.
        val isSelectedOption = data.planType == data.selectedPlanType
        val isFamilyPlan = data.planType == SubscriptionPlanType.FAMILY
        // The pricing text fills a single-argument format string, and both emphasized parts,
        // annual and monthly, are attached to every option regardless of planTerm, each in the
        // theme's secondary color at the font_14 size.
        val priceText = EmphasizedString(
            res = R.string.arg_string,
            resArgs = listOf(data.pricingText),
            parts = listOf(
                EmphasizedString.EmphasizedPart(
                    res = R.string.subscription_plan_option_annual_price_emphasized_part,
                    colorRes = data.theme.secondaryColorRes,
                    fontSizeRes = fontSize
                ),
                EmphasizedString.EmphasizedPart(
                    res = R.string.subscription_plan_option_monthly_price_emphasized_part,
                    colorRes = data.theme.secondaryColorRes,
                    fontSizeRes = fontSize
                )
            )
        )
        // The family plan gets two benefit strings, and every other plan type falls through to the
        // three-entry individual list.
        val benefits = if (isFamilyPlan) {
            listOf(
                resourceProvider.stringResource(R.string.subscription_plan_option_cell_family_plan_benefit_1),
                resourceProvider.stringResource(R.string.subscription_plan_option_cell_family_plan_benefit_2)
            )
        } else {
            listOf(
                resourceProvider.stringResource(R.string.subscription_plan_option_cell_individual_plan_benefit_1),
                resourceProvider.stringResource(R.string.subscription_plan_option_cell_individual_plan_benefit_2),
                resourceProvider.stringResource(R.string.subscription_plan_option_cell_individual_plan_benefit_3)
            )
        }

        return SubscriptionPlanOptionCellViewEntity(
            position = data.position,
            planType = data.planType,
            borderDrawableRes = if (isSelectedOption) {
                // The selected border is a fixed drawable, so it looks the same under every theme.
                R.drawable.plan_option_cell_border_selected
            } else {
                data.theme.unselectedBorderImageRes
            },
            benefitDotDrawableRes = data.theme.benefitDotImageRes,
            pricingLabelTextColorRes = data.theme.primaryColorRes,
            pricingLabelDescriptionTextColorRes = data.theme.secondaryColorRes,
            benefitTextColorRes = data.theme.secondaryColorRes,
            isSaveLabelVisible = isFamilyPlan,
            saveLabelBackgroundRes = data.theme.greenBackgroundRes,
            isFreeTrialRibbonVisible = data.freeTrialIsAvailable,
            freeTrialRibbonImageRes = data.theme.ribbonImageRes,
            planName = if (isFamilyPlan) {
                resourceProvider.stringResource(R.string.plus_family)
            } else {
                resourceProvider.stringResource(R.string.plus)
            },
            planNameTextColor = data.theme.primaryColorRes,
            planPricing = priceText,
            pricingDescription = data.pricingDescription,
            checkmarkImageRes = if (isSelectedOption) {
                // Like the border, the checked image is fixed, and only the unchecked image
                // follows the theme.
                R.drawable.checked
            } else {
                data.theme.uncheckedImageRes
            },
            benefits = benefits
        )
    }
}
