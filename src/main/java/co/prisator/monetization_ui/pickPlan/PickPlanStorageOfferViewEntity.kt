/*
 * Maps one PickPlanData entry to what a storage plan row shows. The plan type picks the badge
 * color and whether an unlimited-storage badge appears. The selection picks the checkbox image and
 * accent color, and isOnPurchasedStoragePlan picks the badge wording.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.MPColor
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.R

data class PickPlanStorageOfferViewEntity(
    val data: PickPlanViewModel.PickPlanData,
    val badgeText: StringResObject?,
    val isOnPurchasedStoragePlan: Boolean,
) {
    internal val badgeColor: Color = when (data.planType) {
        SelectablePlanType.FAMILY -> MPColor.pumpkinPlus
        else -> MPColor.deepOcean
    }

    /**
     * True only for FAMILY and INDIVIDUAL. As a body property it is left out of equals, hashCode
     * and copy, so a copy recomputes it from the plan type.
     */
    internal var shouldShowUnlimitedStorageBadge: Boolean = when (data.planType) {
        SelectablePlanType.FAMILY, SelectablePlanType.INDIVIDUAL -> true
        else -> false
    }

    @DrawableRes
    internal val checkboxImageRes: Int = data.isSelected.let { isChecked ->
        if (isChecked) {
            R.drawable.checked
        } else {
            R.drawable.unchecked
        }
    }

    internal val stateColor: Color = data.isSelected.let { isChecked ->
        if (isChecked) {
            MPColor.pumpkinPlus
        } else {
            MPColor.deepOcean
        }
    }

    internal val unlimitedStorageBadgeText: StringResObject
        get() = when {
            // A user already on a purchased storage plan sees unlimited_storage, and everyone else
            // sees with_unlimited_storage.
            isOnPurchasedStoragePlan -> {
                StringResObject(
                    resId = R.string.unlimited_storage,
                )
            }
            else -> {
                StringResObject(
                    resId = R.string.with_unlimited_storage,
                )
            }
        }

    /**
     * The allowed count is both the plural quantity and the format argument, so 3 picks the
     * matching plural form with 3 filled in.
     */
    internal val accountsText: StringResObject
        get() = StringResObject(
            resId = R.plurals.pick_plan_accounts_text,
            formatArgs = arrayOf(data.accountsAllowed),
            quantity = data.accountsAllowed
        )
}
