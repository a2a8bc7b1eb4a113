/*
 * Draws one selectable plan card for the pick-plan screen from a PickPlanStorageOfferViewEntity,
 * and supplies previews built from sample plan data. The card stacks a checkbox, title, optional
 * unlimited-storage badge, price lines and an account count in a bordered column, with an optional
 * pill badge layered over its top-left corner. Tapping anywhere on the card passes the entity's
 * plan type to onSelected. The border and the checkbox share the entity's stateColor, so they
 * always match. The top-level debugging flag is shared mutable state: previews set it before
 * composing, and every card reads it when deciding whether to add the flexible spacer in the price
 * section.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.modifiers.noAnimationClickable
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.R

// Set by previews to drop the flexible spacer in the price section
private var debugging: Boolean = false

/**
 * Composes the card; the default width is 55% of the current screen width in dp, e.g. a 400dp-wide
 * screen gives a 220dp card, so each card scales with the device rather than the parent layout.
 */
@Composable
fun PickPlanStorageOfferView(
        viewEntity: PickPlanStorageOfferViewEntity,
        width: Dp = LocalConfiguration.current.screenWidthDp.dp * 0.55f,
        onSelected: (SelectablePlanType) -> Unit,
) {
    // Keyed on both viewEntity and onSelected, so the click lambda is rebuilt only when one of
    // them changes; a new entity with another plan type yields a lambda that reports that type,
    // while recompositions with the same inputs reuse one instance for the clickable modifier.
    val onClick = remember(viewEntity, onSelected) {
        // Declared with an explicit () -> Unit type so the remember block returns a function value
        // rather than invoking onSelected during composition.
        val res: () -> Unit = {
            onSelected(viewEntity.data.planType)
        }
        return@remember res
    }
    // The click handler sits on the Surface, so the whole card, badge included, is the tap target,
    // and the fixed width here bounds the column and its weighted spacers.
    Surface(
            modifier = Modifier
                    .width(width)
                    .noAnimationClickable(onClick),
    ) {
        // TopStart alignment lets the badge, composed after the column, draw on top of it at the
        // card's top-left rather than beside it.
        Box(
                modifier = Modifier
                        .background(MPColor.walter),
                contentAlignment = Alignment.TopStart,
        ) {
            // Modifier order matters: the outer 10dp top padding and 6dp start inset come before
            // the border, leaving room above and to the left of the outline for the badge to
            // overlap it; the paddings after the border space the content inside the outline.
            Column(
                    modifier = Modifier
                            .padding(top = 10.dp)
                            .padding(start = 6.dp, end = 1.dp)
                            .border(
                                    border = BorderStroke(2.dp, viewEntity.stateColor),
                                    shape = RoundedCornerShape(8.dp),
                            )
                            .padding(top = 12.dp, bottom = 14.dp)
                            .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
            ) {

                // Checkbox
                Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer takes the row's free width, pushing the checkbox to the
                    // right-hand edge of the card.
                    Spacer(modifier = Modifier.weight(1f))
                    // The checkbox drawable comes from the entity and is tinted with the same
                    // stateColor as the border, so both change together when selection changes.
                    Image(
                            painter = painterResource(viewEntity.checkboxImageRes),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(viewEntity.stateColor),
                            modifier = Modifier
                                    .size(23.dp),
                    )
                }

                // Title
                Text(
                        text = viewEntity.data.planName.getString(LocalContext.current),
                        color = MPColor.deepOcean,
                        style = MPTextStyle.medium14,
                        modifier = Modifier.padding(
                                bottom = if (viewEntity.shouldShowUnlimitedStorageBadge) 0.dp else 8.dp,
                        )
                )

                // The badge row is shown only for entities that request it; the title drops its
                // 8dp bottom padding in that case and this row's 5dp top padding supplies the gap
                // instead.
                if (viewEntity.shouldShowUnlimitedStorageBadge) {
                    Row(
                            modifier = Modifier
                                    .padding(top = 5.dp)
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(
                                            MPColor.deepOcean
                                                    .copy(alpha = 0.12f)
                                    )
                                    .padding(
                                            horizontal = 6.dp,
                                            vertical = 3.dp,
                                    ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Decorative icon, so it has no content description; it is tinted to the
                        // title colour.
                        Image(
                                painter = painterResource(R.drawable.plus_star),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(MPColor.deepOcean),
                        )
                        // The badge text is dimmed to 70% alpha and inset 7dp from the icon.
                        Text(
                                text = viewEntity.unlimitedStorageBadgeText.getString(LocalContext.current),
                                color = MPColor.deepOcean
                                        .copy(alpha = 0.7f),
                                style = MPTextStyle.medium12,
                                modifier = Modifier
                                        .padding(
                                                start = 7.dp,
                                                bottom = if (viewEntity.shouldShowUnlimitedStorageBadge)
                                                    0.dp
                                                else
                                                    8.dp,
                                        )
                        )
                    }
                }

                // Price
                Text(
                        text = viewEntity.data.showcasedPricing.getString(LocalContext.current),
                        color = MPColor.deepOcean,
                        style = MPTextStyle.bold18,
                        modifier = Modifier.padding(top = 21.dp),
                )

                // In a Column, weight(1f) claims the leftover vertical space, pushing the
                // per-month, subtext and accounts lines toward the bottom of the card; previews
                // set debugging so this spacer is omitted.
                if (!debugging) {
                    Spacer(modifier = Modifier.weight(1f))
                }

                // The per-month line is drawn only when the data carries one; it sits 4dp below
                // whatever precedes it.
                viewEntity.data.byMonthlyPricing?.let { byMonthlyPricing ->
                    Text(
                            text = byMonthlyPricing.getString(LocalContext.current),
                            color = MPColor.deepOcean.copy(alpha = 0.78f),
                            style = MPTextStyle.bold12,
                            modifier = Modifier.padding(top = 4.dp),
                    )
                }

                // The subtext is drawn only when present, and the end padding keeps it 10dp clear
                // of the border side.
                viewEntity.data.pricingSubtext?.let { pricingSubtext ->
                    // Small offset if byMonth text is not included
                    val topPadding = if (viewEntity.data.byMonthlyPricing == null) 4.dp else 0.dp
                    // Whichever line comes first after the price gets the 4dp offset: with a
                    // per-month line the subtext gets 0dp, without one it gets 4dp, so the gap
                    // below the price stays the same either way.
                    Text(
                            text = pricingSubtext.getString(LocalContext.current),
                            color = MPColor.deepOcean.copy(alpha = 0.78f),
                            style = MPTextStyle.medium12,
                            modifier = Modifier
                                    .padding(top = topPadding, end = 10.dp),
                    )
                }

                // Accounts
                Row(
                        modifier = Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Decorative user icon for the account count, tinted like the other icons.
                    Image(
                            painter = painterResource(R.drawable.user_outline),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(MPColor.deepOcean),
                    )
                    // The accounts label comes from the entity rather than directly from
                    // accountsAllowed in the data.
                    Text(
                            text = viewEntity.accountsText.getString(LocalContext.current),
                            color = MPColor.deepOcean.copy(alpha = 0.78f),
                            style = MPTextStyle.medium14,
                            modifier = Modifier.padding(start = 6.dp),
                    )
                }

            }

            // Badge
            viewEntity.badgeText?.let { badgeText ->
                Text(
                        text = badgeText.getString(LocalContext.current),
                        color = MPColor.walter,
                        style = MPTextStyle.bold12,
                        modifier = Modifier
                                .padding(horizontal = 18.dp)
                                .clip(RoundedCornerShape(percent = 50))
                                .background(viewEntity.badgeColor)
                                .padding(horizontal = 12.dp, vertical = 3.dp),
                )
            }
        }
    }
}

/**
 * Preview of a selected family plan with the free-trial billing text and a savings badge string.
 */
@Preview(name = "Plus Family - With Free Trial")
@Composable
private fun PlusFamilyWithFreeTrialPreview() {
    // The flag is set before the card composes so the spacer is skipped here; nothing in this file
    // sets it back to false.
    debugging = true
    // isSelected and freeTrial only flow into the sample data; the entity derives colours and the
    // checkbox from it.
    val data = familyPlanData(isSelected = true, freeTrial = true)
    // The second argument is the savings string resource, and isOnPurchasedStoragePlan is false
    // for every preview here.
    val viewEntity = PickPlanStorageOfferViewEntity(
            data,
            StringResObject(R.string.pick_plan_save_67_percent),
            isOnPurchasedStoragePlan = false
    )
    // Width falls back to its screen-based default because none is passed.
    PickPlanStorageOfferView(
            viewEntity = viewEntity,
            onSelected = {},
    )
}

/**
 * Same family data, unselected and with the plain annual billing text, to compare both states.
 */
@Preview(name = "Plus Family - No Free Trial")
@Composable
private fun PlusFamilyNoFreeTrialPreview() {
    debugging = true
    val data = familyPlanData(isSelected = false, freeTrial = false)
    val viewEntity = PickPlanStorageOfferViewEntity(
            data,
            StringResObject(R.string.pick_plan_save_67_percent),
            isOnPurchasedStoragePlan = false
    )
    PickPlanStorageOfferView(
            viewEntity = viewEntity,
            onSelected = {},
    )
}

/**
 * Individual plan, selected, with free trial and the popular string as the second argument.
 */
@Preview(name = "Plus - With Free Trial")
@Composable
private fun PlusWithFreeTrialPreview() {
    debugging = true
    val data = individualPlanData(isSelected = true, freeTrial = true)
    val viewEntity = PickPlanStorageOfferViewEntity(
            data,
            StringResObject(R.string.pick_plan_popular),
            isOnPurchasedStoragePlan = false
    )
    PickPlanStorageOfferView(
            viewEntity = viewEntity,
            onSelected = {},
    )
}

/**
 * Individual plan, unselected, without free trial.
 */
@Preview(name = "Plus - No Free Trial")
@Composable
private fun PlusNoFreeTrialPreview() {
    debugging = true
    val data = individualPlanData(isSelected = false, freeTrial = false)
    val viewEntity = PickPlanStorageOfferViewEntity(
            data,
            StringResObject(R.string.pick_plan_popular),
            isOnPurchasedStoragePlan = false
    )
    PickPlanStorageOfferView(
            viewEntity = viewEntity,
            onSelected = {},
    )
}

/**
 * Storage-only plan, unselected.
 */
@Preview(name = "Storage")
@Composable
private fun StoragePreview() {
    // Set before composition, as in the other previews.
    debugging = true
    val data = storagePlanData(isSelected = false)
    // Passes null as the second argument, the only preview that does so.
    val viewEntity = PickPlanStorageOfferViewEntity(
            data,
            null,
            isOnPurchasedStoragePlan = false
    )
    PickPlanStorageOfferView(
            viewEntity = viewEntity,
            onSelected = {},
    )
}

/**
 * Builds sample family data; prices are passed as format arguments to string resources, so the
 * shown text depends on each resource's format string.
 */
private fun familyPlanData(isSelected: Boolean, freeTrial: Boolean): PickPlanViewModel.PickPlanData {

    // The free-trial flag only swaps which billing subtext resource is used; the prices stay the
    // same.
    val billedText = if (freeTrial) {
        StringResObject(R.string.billed_annually_with_free_trial)
    } else {
        StringResObject(R.string.pick_plan_billed_annually)
    }

    // accountsAllowed is 6 for the family sample, compared with 1 in the other two builders.
    return PickPlanViewModel.PickPlanData(
            isSelected = isSelected,
            planType = SelectablePlanType.FAMILY,
            planName = StringResObject(R.string.plus_family),
            showcasedPricing = StringResObject(
                    R.string.pricing_per_year,
                    formatArgs = arrayOf("$119.99")
            ),
            byMonthlyPricing = StringResObject(
                    R.string.pick_plan_pricing_per_month,
                    formatArgs = arrayOf("$10")
            ),
            pricingSubtext = billedText,
            accountsAllowed = 6,
    )
}

/**
 * Builds sample individual data; it matches familyPlanData apart from plan type, name, prices and
 * an accountsAllowed of 1.
 */
private fun individualPlanData(isSelected: Boolean, freeTrial: Boolean): PickPlanViewModel.PickPlanData {

    val billedText = if (freeTrial) {
        StringResObject(R.string.billed_annually_with_free_trial)
    } else {
        StringResObject(R.string.pick_plan_billed_annually)
    }

    return PickPlanViewModel.PickPlanData(
            isSelected = isSelected,
            planType = SelectablePlanType.INDIVIDUAL,
            planName = StringResObject(R.string.plus),
            showcasedPricing = StringResObject(
                    R.string.pricing_per_year,
                    formatArgs = arrayOf("$59.99")
            ),
            byMonthlyPricing = StringResObject(
                    R.string.pick_plan_pricing_per_month,
                    formatArgs = arrayOf("$5")
            ),
            pricingSubtext = billedText,
            accountsAllowed = 1,
    )
}

/**
 * Builds sample storage-only data with fixed annual billing text and no free-trial variant;
 * isSelected is the only input.
 */
private fun storagePlanData(isSelected: Boolean): PickPlanViewModel.PickPlanData {
    // The storage sample sets both byMonthlyPricing and pricingSubtext, so its card shows the
    // per-month line and the subtext with a 0dp offset.
    return PickPlanViewModel.PickPlanData(
            isSelected = isSelected,
            planType = SelectablePlanType.STORAGE,
            planName = StringResObject(R.string.pick_plan_unlimited_storage_only),
            showcasedPricing = StringResObject(
                    R.string.pricing_per_year,
                    formatArgs = arrayOf("$47.99")
            ),
            byMonthlyPricing = StringResObject(
                    R.string.pick_plan_pricing_per_month,
                    formatArgs = arrayOf("$4")
            ),
            pricingSubtext = StringResObject(R.string.pick_plan_billed_annually),
            accountsAllowed = 1,
    )
}
