/*
 * Renders one selectable plan card for the pick-plan screen. A tappable surface holds a bordered
 * column with the plan name and a tinted checkbox, an optional free-trial tag, the headline price,
 * optional per-month and subtext lines, and an accounts row. An optional pill badge is drawn over
 * the border's top-left corner. Every visual choice is read from a PickPlanMonthlyOfferViewEntity,
 * and a tap only reports the plan type through onSelected, so selection state lives with the
 * caller. Four previews build entities from two private helpers that create family and individual
 * plan data with fixed prices.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.modifiers.noAnimationClickable
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.R

@Composable
fun PickPlanMonthlyOfferView(
    viewEntity: PickPlanMonthlyOfferViewEntity,
    onSelected: (SelectablePlanType) -> Unit
) {
    Surface(
        modifier = Modifier.noAnimationClickable {
            // Only the plan type leaves the card, so the caller has to map it back to whichever
            // plan it marks as selected.
            onSelected(viewEntity.data.planType)
        }
    ) {
        // The width cap is half the current screen width in dp, so a 400dp-wide screen gives at
        // most 200dp. widthIn sets only a maximum, so a narrower card keeps its content width.
        @Suppress("MagicNumber")
        Box(
            modifier = Modifier
                .background(MPColor.walter)
                .widthIn(max = (LocalConfiguration.current.screenWidthDp.dp) / 2),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. The 10dp top and 6dp start padding come before the
            // border, so they sit outside it and leave a gap at the Box's top-left corner for the
            // badge to overlap the border. The padding after the border is inside it, and its 24dp
            // top keeps the plan name clear of the badge.
            @Suppress("MagicNumber")
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .padding(start = 6.dp, end = 1.dp)
                    .border(
                        border = BorderStroke(2.dp, viewEntity.stateColor),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(top = 24.dp, bottom = 14.dp)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                @Suppress("MagicNumber")
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = viewEntity.data.planName.getString(LocalContext.current),
                        color = MPColor.deepOcean,
                        style = MPTextStyle.bold14
                    )
                    // The weighted spacer takes all leftover row width, pushing the checkbox to
                    // the right edge of the bordered area.
                    @Suppress("MagicNumber")
                    Spacer(modifier = Modifier.weight(1f))
                    // Both the drawable and its tint come from the entity, so the selected and
                    // unselected looks are decided there rather than in this view.
                    Image(
                        painter = painterResource(viewEntity.checkboxImageRes),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(viewEntity.stateColor)
                    )
                }

                // The tag follows the entity's isFreeTrialAvailable flag alone. It does not look
                // at which pricingSubtext string the data carries.
                @Suppress("MagicNumber")
                if (viewEntity.isFreeTrialAvailable) {
                    val text = stringResource(R.string.pick_plan_free_trial_badge)
                    // The 24dp top padding comes before clip and background, so the gap stays
                    // untinted. The inner 6dp by 3dp padding is added after the background, so the
                    // rounded tint fills the text's padded area.
                    val modifier = Modifier
                        .padding(top = 24.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MPColor.deepOcean.copy(alpha = 0.78f))
                    Text(
                        text = text,
                        modifier = modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                        color = MPColor.walter,
                        style = MPTextStyle.bold12
                    )
                }

                // The showcased price is the one pricing line that is always shown, since it is
                // not null-checked like the two lines below it.
                @Suppress("MagicNumber")
                Text(
                    text = viewEntity.data.showcasedPricing.getString(LocalContext.current),
                    modifier = Modifier.padding(top = 11.dp),
                    color = MPColor.deepOcean,
                    style = MPTextStyle.bold18
                )

                @Suppress("MagicNumber")
                viewEntity.data.byMonthlyPricing?.let { byMonthlyPricing ->
                    Text(
                        text = byMonthlyPricing.getString(LocalContext.current),
                        modifier = Modifier.padding(top = 4.dp),
                        color = MPColor.deepOcean.copy(alpha = 0.78f),
                        style = MPTextStyle.bold12
                    )
                }

                // When a per-month line is present, the subtext sits flush under it with 0dp.
                // Otherwise it takes the same 4dp gap the per-month line would have had below the
                // showcased price.
                @Suppress("MagicNumber")
                viewEntity.data.pricingSubtext?.let { pricingSubtext ->
                    Text(
                        text = pricingSubtext.getString(LocalContext.current),
                        modifier = Modifier.padding(top = if (viewEntity.data.byMonthlyPricing != null) 0.dp else 4.dp),
                        color = MPColor.deepOcean.copy(alpha = 0.78f),
                        style = MPTextStyle.medium12
                    )
                }

                @Suppress("MagicNumber")
                Row(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The account icon keeps a fixed deepOcean tint, unlike the checkbox, whose
                    // tint follows the entity's state colour.
                    Image(
                        painter = painterResource(R.drawable.user_outline),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MPColor.deepOcean)
                    )

                    @Suppress("MagicNumber")
                    Text(
                        text = viewEntity.accountsText.getString(LocalContext.current),
                        modifier = Modifier.padding(start = 6.dp),
                        color = MPColor.deepOcean.copy(alpha = 0.78f),
                        style = MPTextStyle.medium14
                    )
                }
            }

            // The badge is the Box's last child, so it draws on top of the column. With the Box's
            // TopStart alignment it lands on the outer padding gap and overlaps the border's top
            // edge. RoundedCornerShape(50) is a percentage, which turns the badge into a pill.
            viewEntity.badgeText?.let { badgeText ->
                @Suppress("MagicNumber")
                Text(
                    text = badgeText.getString(LocalContext.current),
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(MPColor.deepOcean)
                        .padding(horizontal = 12.dp, vertical = 3.dp),
                    color = MPColor.walter,
                    style = MPTextStyle.bold12
                )
            }
        }
    }
}

/**
 * This preview shows the fullest card: selected, with both the badge and the free-trial tag.
 */
@Composable
@Preview(name = "Plus Family - with free trial")
private fun PlusFamilyWithFreeTrialPreview() {
    PickPlanMonthlyOfferView(
        viewEntity = PickPlanMonthlyOfferViewEntity(
            data = familyPlanData(isSelected = true, freeTrial = true),
            badgeText = StringResObject(R.string.pick_plan_badge_best_value),
            isFreeTrialAvailable = true,
        ),
        onSelected = { }
    )
}

@Composable
@Preview(name = "Plus Family - no free trial")
private fun PlusFamilyWithNoFreeTrialPreview() {
    PickPlanMonthlyOfferView(
        viewEntity = PickPlanMonthlyOfferViewEntity(
            data = familyPlanData(isSelected = false, freeTrial = false),
            badgeText = StringResObject(R.string.pick_plan_badge_best_value),
            isFreeTrialAvailable = false,
        ),
        onSelected = { }
    )
}

@Composable
@Preview(name = "Plus - with free trial")
private fun PlusWithFreeTrialPreview() {
    PickPlanMonthlyOfferView(
        viewEntity = PickPlanMonthlyOfferViewEntity(
            data = individualPlanData(isSelected = true, freeTrial = true),
            badgeText = null,
            isFreeTrialAvailable = true,
        ),
        onSelected = { }
    )
}

/**
 * This preview shows the barest card: unselected, with no badge and no trial tag, though the
 * per-month and subtext lines still render.
 */
@Composable
@Preview(name = "Plus - no free trial")
private fun PlusWithNoFreeTrialPreview() {
    PickPlanMonthlyOfferView(
        viewEntity = PickPlanMonthlyOfferViewEntity(
            data = individualPlanData(isSelected = false, freeTrial = false),
            badgeText = null,
            isFreeTrialAvailable = false,
        ),
        onSelected = { }
    )
}

/**
 * freeTrial only switches the subtext string between the trial and plain annual wording. The trial
 * tag itself is driven by the entity flag each preview sets separately. The trailing positional 6
 * fills the PickPlanData parameter that follows pricingSubtext.
 */
private fun familyPlanData(isSelected: Boolean, freeTrial: Boolean) =
    PickPlanViewModel.PickPlanData(
        isSelected = isSelected,
        planType = SelectablePlanType.FAMILY,
        planName = StringResObject(R.string.plus_family),
        showcasedPricing = StringResObject(
            R.string.pricing_per_year,
            arrayOf<Any>("$119.99")
        ),
        byMonthlyPricing = StringResObject(
            R.string.pick_plan_pricing_per_month,
            arrayOf<Any>("$10")
        ),
        pricingSubtext = if (freeTrial) {
            StringResObject(R.string.billed_annually_with_free_trial)
        } else {
            StringResObject(R.string.pick_plan_billed_annually)
        },
        6
    )

/**
 * This mirrors familyPlanData but uses the INDIVIDUAL type, lower prices and a trailing positional
 * 1 in place of 6.
 */
private fun individualPlanData(isSelected: Boolean, freeTrial: Boolean) =
    PickPlanViewModel.PickPlanData(
        isSelected = isSelected,
        planType = SelectablePlanType.INDIVIDUAL,
        planName = StringResObject(R.string.plus),
        showcasedPricing = StringResObject(
            R.string.pricing_per_year,
            arrayOf<Any>("$59.99")
        ),
        byMonthlyPricing = StringResObject(
            R.string.pick_plan_pricing_per_month,
            arrayOf<Any>("$5")
        ),
        pricingSubtext = if (freeTrial) {
            StringResObject(R.string.billed_annually_with_free_trial)
        } else {
            StringResObject(R.string.pick_plan_billed_annually)
        },
        1
    )
