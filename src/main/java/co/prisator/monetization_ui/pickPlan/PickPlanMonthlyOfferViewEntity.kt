/*
 * Maps one PickPlanData entry to what a monthly plan row shows: its selection picks the checkbox
 * image and accent color, and its allowed accounts count drives a plural text.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.MPColor
import co.prisator.monetization_ui.R

data class PickPlanMonthlyOfferViewEntity(
    val data: PickPlanViewModel.PickPlanData,
    val badgeText: StringResObject?,
    val isFreeTrialAvailable: Boolean,
) {

    /**
     * Selection-derived values are fixed at construction, so a changed selection needs a new
     * instance, for example via copy.
     */
    @DrawableRes
    val checkboxImageRes: Int = data.isSelected.let { isChecked ->
        if (isChecked) {
            R.drawable.checked
        } else {
            R.drawable.unchecked
        }
    }

    val stateColor: Color = data.isSelected.let { isChecked ->
        if (isChecked) {
            MPColor.pumpkinPlus
        } else {
            MPColor.deepOcean
        }
    }

    /**
     * Recomputed on every read.
     */
    val accountsText: StringResObject
        get() = StringResObject(
            resId = R.plurals.pick_plan_accounts_text,
            formatArgs = arrayOf(data.accountsAllowed),
            quantity = data.accountsAllowed
        )
}
