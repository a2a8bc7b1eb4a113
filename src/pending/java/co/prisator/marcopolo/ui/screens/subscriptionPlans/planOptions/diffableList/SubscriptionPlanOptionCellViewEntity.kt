package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.monetization.domain.SubscriptionPlanType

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
    /**
     * The form SubscriptionPlanOptionCellViewEntityMapper builds with. The family plan shows the
     * save label on the theme's details background, the free-trial ribbon shows when a trial is
     * available, and the pricing description takes the benefit text colour.
     */
    constructor(
        position: Int,
        planType: SubscriptionPlanType,
        @DrawableRes backgroundResId: Int,
        @DrawableRes planBenefitDotDrawableId: Int,
        @ColorRes planBenefitDotColorId: Int,
        @ColorRes planBenefitTextColorId: Int,
        @ColorRes checkmarkTintResId: Int,
        isFamilyPlan: Boolean,
        @DrawableRes detailsBackgroundColorRes: Int,
        hasFreeTrial: Boolean,
        @DrawableRes bannerImageDrawableId: Int,
        planNameText: String,
        @ColorRes planNameTextColorRes: Int,
        priceText: EmphasizedString,
        descriptionText: String,
        @DrawableRes selectionDrawableId: Int,
        benefitsText: List<String>
    ) : this(
        position = position,
        planType = planType,
        borderDrawableRes = backgroundResId,
        benefitDotDrawableRes = planBenefitDotDrawableId,
        pricingLabelTextColorRes = planBenefitDotColorId,
        pricingLabelDescriptionTextColorRes = planBenefitTextColorId,
        benefitTextColorRes = checkmarkTintResId,
        isSaveLabelVisible = isFamilyPlan,
        saveLabelBackgroundRes = detailsBackgroundColorRes,
        isFreeTrialRibbonVisible = hasFreeTrial,
        freeTrialRibbonImageRes = bannerImageDrawableId,
        planName = planNameText,
        planNameTextColor = planNameTextColorRes,
        planPricing = priceText,
        pricingDescription = descriptionText,
        checkmarkImageRes = selectionDrawableId,
        benefits = benefitsText
    )
}
