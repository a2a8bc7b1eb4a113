/*
 * Renders a full-screen upsell page and sends every tap back to a BestVersionUpsellViewModel. The
 * main composable collects four flows from the model and picks a compact or regular layout from
 * the available height. The page stacks a header image with a close button, a branding label, a
 * title, bullet points, a purchase button and a footer of links. Each time the purchase button
 * text changes, the resolved text is passed to a caller-supplied logger. Four previews build the
 * model from mock dependencies, with and without a free trial. The opt-in above is for the
 * experimental FlowRow used by the footer.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package co.prisator.monetization_ui.bestVersion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.mocks.MockTakeoverDidAppearTracker
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.MonetizationButton
import co.prisator.monetization_ui.core.PlusBrandingLabel
import co.prisator.monetization_ui.mocks.MockUpsellDependencies

/**
 * Reads all displayed data from the model's flows and sends user actions back through its button
 * methods; logDidShowEvent defaults to a no-op.
 */
@Composable
fun BestVersionUpsellComposable(
    model: BestVersionUpsellViewModel,
    logDidShowEvent: (String) -> Unit = {},
) {
    val selectedPlaySubscriptionType by model.selectedPlaySubscriptionType.collectAsStateWithLifecycle()
    val bulletPoints by model.bulletPoints.collectAsStateWithLifecycle()
    val purchaseButtonText by model.purchaseButtonText.collectAsStateWithLifecycle()
    // The initial value of true means that, until the flow emits, the layout uses the free-trial
    // threshold and the free-trial bullet spacing.
    val isFreeTrialAvailable by model.isFreeTrialAvailable.collectAsStateWithLifecycle(true)
    val context = LocalContext.current

    // Keyed on the button text, this runs on first composition and again whenever the text
    // changes, so the show event can be logged more than once per screen visit.
    LaunchedEffect(purchaseButtonText) {
        logDidShowEvent(purchaseButtonText.getString(context))
    }

    // BoxWithConstraints exposes maxHeight and maxWidth to its content; the vertical scroll lets
    // content that is too tall scroll instead of being clipped.
    BoxWithConstraints(
        modifier = Modifier
            .background(MPColor.deepOceanDark)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center,
    ) {
        // The free-trial layout is taller, so it switches to compact 40dp sooner: at a maxHeight
        // of 740dp it is compact with a trial (740 < 760) but regular without one (740 >= 720).
        val isCompact = if (isFreeTrialAvailable) {
            this.maxHeight < 760.dp
        } else {
            this.maxHeight < 720.dp
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The width is taken from the outer BoxWithConstraints scope, because the Column scope
            // has no constraints of its own; the header caps the image with it in compact mode.
            Header(isCompact, this@BoxWithConstraints.maxWidth) {
                model.dismissButtonPressed()
            }
            // Compact mode narrows the side margins from 48dp to 40dp, which gives the text more
            // width.
            Column(
                modifier = Modifier.padding(horizontal = if (isCompact.not()) 48.dp else 40.dp),
            ) {

                // The bottom gap shrinks from 15dp to 12dp in compact mode.
                PlusBrandingLabel(
                    selectedPlaySubscriptionType,
                    MPTextStyle.bold17,
                    MPColor.walter, MPColor.pumpkinPlus,
                    Modifier.padding(bottom = if (isCompact.not()) 15.dp else 12.dp)
                        .align(Alignment.CenterHorizontally)
                )
                // Only the font size changes in compact mode (36 to 32); the 22dp gap below stays
                // the same.
                Text(
                    text = stringResource(id = R.string.best_version_upsell_try_the_best),
                    modifier = Modifier
                        .padding(bottom = 22.dp)
                        .fillMaxWidth(),
                    color = MPColor.walter,
                    textAlign = TextAlign.Center,
                    style = if (isCompact.not()) MPTextStyle.bold36 else MPTextStyle.bold32
                )

                // Bullet resources are resolved to strings on every recomposition; the free-trial
                // flag only changes the spacing under the last bullet.
                BulletPoints(bulletPoints.map { it.getString(LocalContext.current) }, isFreeTrialAvailable)
                // Tapping calls purchaseButtonPressed on the model; the gap below shrinks from
                // 36dp to 28dp in compact mode.
                MonetizationButton(
                    purchaseButtonText.getString(LocalContext.current),
                    MPTextStyle.w350_S17_H20,
                    ButtonDefaults.buttonColors(
                        containerColor = MPColor.pumpkinPlus,
                        contentColor = MPColor.deepOceanDark,
                    ),
                    48.dp,
                    true,
                    false,
                    modifier = Modifier.padding(bottom = if (isCompact.not()) 36.dp else 28.dp),
                    action = { model.purchaseButtonPressed() },
                )

                // Each footer link forwards to its own model method.
                Footer(
                    planOptionsButtonPressed = {
                        model.planOptionsButtonPressed()
                    },
                    termsAndConditionsButtonPressed = {
                        model.termsAndConditionsButtonPressed()
                    },
                    howToCancelButtonPressed = {
                        model.howToCancelButtonPressed()
                    }
                )
            }
        }
    }
}

/**
 * In compact mode the header is drawn 16dp higher, and its bottom padding drops from 34dp to 4dp.
 * An offset does not change layout size, so the content below stays where the 4dp padding puts it,
 * and the visible gap becomes 4 + 16 = 20dp.
 */
@Composable
private fun Header(isCompact: Boolean, maxWidth: Dp, onDismiss: () -> Unit) {
    Box(
        modifier = if (isCompact.not()) {
            Modifier
                .padding(bottom = 34.dp)
                .fillMaxWidth()
        } else {
            Modifier
                .padding(bottom = 4.dp)
                .offset(y = (-16).dp)
                .fillMaxWidth()
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // In compact mode the image width is capped at 320dp and centred: a 375dp maxWidth gives
        // 320dp, while 300dp stays 300dp. FillWidth scales the height to match.
        Image(
            painter = painterResource(R.drawable.best_version_upsell_header),
            contentDescription = null,
            modifier = if (isCompact.not()) {
                Modifier.fillMaxWidth()
            } else {
                Modifier
                    .width(maxWidth.value.coerceAtMost(320f).dp)
                    .align(Alignment.TopCenter)
            },
            contentScale = ContentScale.FillWidth,
        )
        // The close button is declared after the image, so the Box draws it on top, shifted 1dp
        // right and 31dp down from the top-start corner.
        TextButton(
            onClick = { onDismiss() },
            modifier = Modifier.offset(x = 1.dp, y = 31.dp),
            content = {
                BestVersionUpsellCloseIcon()
            }
        )
    }
}

/**
 * Each preview builds the model with the SIGNUP referrer, the INDIVIDUAL plan and mock trackers;
 * only the paid-product mock and the frame size differ. At 780dp this one is at or above the 760dp
 * free-trial threshold, so it shows the regular layout.
 */
@Preview(heightDp = 780, name = "With free trial")
@Composable
fun BestVersionUpsell_WithFreeTrial_Preview() {
    BestVersionUpsellComposable(
        model = BestVersionUpsellViewModel(
            AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            SelectablePlanType.INDIVIDUAL,
            MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.withFreeTrial(LocalContext.current),
            ),
            MockTakeoverDidAppearTracker(LocalContext.current),
            AppSessionAttentionSeekerTracker()
        )
    )
}

/**
 * At 647dp tall it falls below both thresholds, so it shows the compact layout; the 375dp width
 * leaves the header image uncapped by the 320dp limit.
 */
@Preview(heightDp = 647, name = "With free trial - small", widthDp = 375)
@Composable
fun BestVersionUpsell_WithFreeTrial_Small_Preview() {
    BestVersionUpsellComposable(
        model = BestVersionUpsellViewModel(
            AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            SelectablePlanType.INDIVIDUAL,
            MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.withFreeTrial(LocalContext.current),
            ),
            MockTakeoverDidAppearTracker(LocalContext.current),
            AppSessionAttentionSeekerTracker()
        )
    )
}

/**
 * At 740dp it is regular only because there is no trial: 740 is at or above 720 but would be below
 * the free-trial 760.
 */
@Preview(heightDp = 740, name = "Without free trial")
@Composable
fun BestVersionUpsell_WithoutFreeTrial_Preview() {
    BestVersionUpsellComposable(
        model = BestVersionUpsellViewModel(
            AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            SelectablePlanType.INDIVIDUAL,
            MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.noFreeTrial(LocalContext.current),
            ),
            MockTakeoverDidAppearTracker(LocalContext.current),
            AppSessionAttentionSeekerTracker()
        )
    )
}

/**
 * The compact layout again, here without the free-trial spacing.
 */
@Preview(heightDp = 647, name = "Without free trial - small", widthDp = 375)
@Composable
fun BestVersionUpsell_WithoutFreeTrial_Small_Preview() {
    BestVersionUpsellComposable(
        model = BestVersionUpsellViewModel(
            AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            SelectablePlanType.INDIVIDUAL,
            MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.noFreeTrial(LocalContext.current),
            ),
            MockTakeoverDidAppearTracker(LocalContext.current),
            AppSessionAttentionSeekerTracker()
        )
    )
}

/**
 * Each row gets 30dp of bottom spacing. Only the last row (index == size - 1) drops to 22dp, and
 * only when a trial is available: with three points, index 2 gets 22dp. An empty list renders an
 * empty column.
 */
@Composable
fun BulletPoints(points: List<String>, isFreeTrialAvailable: Boolean) {
    Column {
        points.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.padding(
                    bottom = if (
                        isFreeTrialAvailable && index >= points.size - 1
                    ) 22.dp else 30.dp
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // The checkmark has a null contentDescription, so accessibility services skip it
                // and read only the text.
                Image(
                    painter = painterResource(R.drawable.ic_checkmark_orange_plus_dark_text),
                    contentDescription = null,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = item,
                    color = MPColor.walter,
                    style = MPTextStyle.w350_S15_H20,
                )
            }
        }
    }
}

/**
 * Shows three text links that each call their own callback. FlowRow spreads them across the full
 * width with SpaceBetween and wraps them to a new line when they do not fit.
 */
@Composable
fun Footer(
    planOptionsButtonPressed: () -> Unit,
    termsAndConditionsButtonPressed: () -> Unit,
    howToCancelButtonPressed: () -> Unit,
) {
    FlowRow(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // None of the three Texts sets a style, so all of them use this 12sp style; each sets its
        // own colour.
        ProvideTextStyle(MPTextStyle.w350_S12_H14) {
            // The clickable modifier makes only the text's own bounds tappable.
            Text(
                stringResource(co.prisator.monetization_ui.R.string.plus_upsell_compare_all_plans),
                modifier = Modifier.clickable { planOptionsButtonPressed() },
                color = MPColor.walter50,
            )
            Text(
                stringResource(co.prisator.monetization_ui.R.string.plus_upsell_terms),
                modifier = Modifier.clickable { termsAndConditionsButtonPressed() },
                color = MPColor.walter50,
            )
            Text(
                stringResource(co.prisator.monetization_ui.R.string.how_to_cancel),
                modifier = Modifier.clickable { howToCancelButtonPressed() },
                color = MPColor.walter50,
            )
        }
    }
}
