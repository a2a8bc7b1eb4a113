/*
 * Draws one row of a plan-comparison list: a benefit's text on the left, then a cluster of bullets
 * marking which tiers include that benefit, with a thin divider underneath. PickPlanBenefitView
 * reads the text and tier list from a PickPlanViewModel.Benefit and calls the private Bullet
 * helper once for each tier column. The Storage column is only drawn when the benefit's
 * isStorageOffer() returns true, and that same check also changes the spacing after the Plus
 * bullet. Two previews render the same text and tiers under different offers.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.R

@Composable
fun PickPlanBenefitView(benefit: PickPlanViewModel.Benefit) {
    Column(
        modifier = Modifier
            .background(MPColor.walter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill = false lets long text shrink to the space the bullets leave, but
            // never stretches short text. widthIn caps it at 217dp, so longer strings wrap onto
            // more lines.
            Text(
                modifier = Modifier
                    .widthIn(max = 217.dp)
                    .padding(horizontal = 0.dp, vertical = 14.dp)
                    .weight(1f, fill = false),
                text = benefit.text.getString(LocalContext.current),
                color = MPColor.deepOcean,
                lineHeight = 1.4.em,
                style = MPTextStyle.medium14
            )
            // Keeps a gap of at least 60dp between the text and the bullets, even when the text is
            // at its full width.
            Spacer(Modifier.widthIn(min = 60.dp))
            Row(
                modifier = Modifier
                    .padding(end = 6.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                val bulletOrange = R.drawable.bullet_orange
                // The end paddings set the column spacing. For a storage offer the row is Plus,
                // 55dp, Storage, 65dp, Free, then the row's 6dp end padding. Otherwise it is Plus,
                // 40dp, Free, 6dp.
                Bullet(
                    id = bulletOrange,
                    endPadding = if (benefit.isStorageOffer()) 55.dp else 40.dp,
                    visible = benefit.tiers.contains(PickPlanViewModel.Benefit.Tier.Plus)
                )
                // Only adds the Storage column for storage offers. For other offers the row holds
                // two bullets, not an invisible third one.
                if (benefit.isStorageOffer()) {
                    Bullet(
                        id = bulletOrange,
                        endPadding = 65.dp,
                        visible = benefit.tiers.contains(PickPlanViewModel.Benefit.Tier.Storage)
                    )
                }
                // Free is always the last column, so it needs no padding of its own beyond the
                // row's 6dp end padding.
                Bullet(
                    id = R.drawable.bullet_blue,
                    endPadding = 0.dp,
                    visible = benefit.tiers.contains(PickPlanViewModel.Benefit.Tier.Free)
                )
            }
        }
        Divider(
            modifier = Modifier.height(1.dp),
            color = MPColor.puff
        )
    }
}

/**
 * contentScale None draws the drawable at its own size. A null contentDescription leaves the
 * bullet out of accessibility labels, so the tier a bullet marks is shown only visually.
 */
@Composable
private fun Bullet(
    id: Int,
    endPadding: Dp,
    visible: Boolean
) {
    // Hidden bullets stay in the layout (alpha 0) so the tier columns line up.
    Image(
        painter = painterResource(id = id),
        contentDescription = null,
        modifier = Modifier
            .padding(end = endPadding)
            .alpha(if (visible) 1.0f else 0.0f),
        contentScale = ContentScale.None
    )
}

@Preview(name = "Storage Offer")
@Composable
private fun StorageOfferPreview() {
    PickPlanBenefitView(
        benefit = PickPlanViewModel.Benefit(
            PickPlanViewModel.Offer.Storage,
            StringResObject(R.string.pick_plan_benefit_multitask),
            listOf(
                PickPlanViewModel.Benefit.Tier.Plus,
                PickPlanViewModel.Benefit.Tier.Storage,
                PickPlanViewModel.Benefit.Tier.Free
            )
        )
    )
}

@Preview(name = "Monthly Upsell Offer")
@Composable
private fun MonthlyUpsellOfferPreview() {
    // Uses the same text and tier list as the Storage preview, so the two previews differ only in
    // the offer passed in.
    PickPlanBenefitView(
        benefit = PickPlanViewModel.Benefit(
            PickPlanViewModel.Offer.MonthlyUpsell(
                null,
                SelectablePlanType.FAMILY
            ),
            StringResObject(R.string.pick_plan_benefit_multitask),
            listOf(
                PickPlanViewModel.Benefit.Tier.Plus,
                PickPlanViewModel.Benefit.Tier.Storage,
                PickPlanViewModel.Benefit.Tier.Free
            )
        )
    )
}
