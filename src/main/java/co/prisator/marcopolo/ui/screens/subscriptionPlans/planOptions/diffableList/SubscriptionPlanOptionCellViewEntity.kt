/*
 * Holds every value one plan option cell needs to draw itself. Most of these values are Android
 * resource ids marked @DrawableRes or @ColorRes, not resolved colors or drawables.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * position also serves as the cell's list id. Each benefits entry becomes one row, shown in list
 * order.
 */
data class SubscriptionPlanOptionCellViewEntity(
    val position: Int,
    val planType: SubscriptionPlanType,
    @DrawableRes val borderDrawableRes: Int,
    @DrawableRes val benefitDotDrawableRes: Int,
    @ColorRes val pricingLabelTextColorRes: Int,
    @ColorRes val pricingLabelDescriptionTextColorRes: Int,
    @ColorRes val benefitTextColorRes: Int,
    val isSaveLabelVisible: Boolean,
    @DrawableRes val saveLabelBackgroundRes: Int,
    val isFreeTrialRibbonVisible: Boolean,
    @DrawableRes val freeTrialRibbonImageRes: Int,
    val planName: String,
    @ColorRes val planNameTextColor: Int,
    val planPricing: EmphasizedString,
    val pricingDescription: String,
    @DrawableRes val checkmarkImageRes: Int,
    val benefits: List<String>
) {
}
