/*
 * Renders a plan-picking screen from state held in a PickPlanViewModel. The composable collects
 * the model's flows and shows a spinner until there are offers and benefits to show. It then lays
 * out a close button, a branding header, a plan-term switch, either monthly or storage offer
 * cards, a benefits table, and a fixed footer with the purchase button and two link buttons. User
 * choices flow back by writing the model's selectedPlanTerm and selectedPlan values directly,
 * while button taps call the model's handler methods. The previews build real view models over
 * mock dependencies to show monthly and storage offers with and without a free trial.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.attentionSeeker.mocks.MockTakeoverDidAppearTracker
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.MonetizationButton
import co.prisator.monetization_ui.core.PlanTermSegmentControl
import co.prisator.monetization_ui.core.PlusBrandingLabel
import co.prisator.monetization_ui.mocks.MockUpsellDependencies

/**
 * Full-screen plan picker for the given view model. logDidShowEvent receives the resolved purchase
 * button text whenever that text changes, and by default it does nothing.
 */
@Composable
@Suppress("LongMethod")
public fun PickPlanView(viewModel: PickPlanViewModel, logDidShowEvent: (String) -> Unit = {}) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the host
    // lifecycle is below the started state. Any emitted change recomposes the parts of the screen
    // that read that value.
    val selectedPlanTerm = viewModel.selectedPlanTerm.collectAsStateWithLifecycle()
    val monthlyOfferViewEntities = viewModel.monthlyOfferViewEntities.collectAsStateWithLifecycle()
    val storageOfferViewEntities = viewModel.storageOfferViewEntities.collectAsStateWithLifecycle()
    val benefits = viewModel.benefits.collectAsStateWithLifecycle()
    val purchaseButtonTitle = viewModel.purchaseButtonText.collectAsStateWithLifecycle()
    val showLoadingState = viewModel.shouldShowPurchaseButtonLoadingState.collectAsStateWithLifecycle()
    // The same context resolves the purchase button title both for logging and for the button
    // label, so the logged text matches what is drawn.
    val context = LocalContext.current

    // Reports the shown purchase button text each time it changes.
    LaunchedEffect(purchaseButtonTitle.value) {
        logDidShowEvent(purchaseButtonTitle.value.getString(context))
    }

    // The content appears only when at least one offer list and the benefits list are non-empty.
    // For example, no monthly offers, three storage offers and five benefits shows the content,
    // while two monthly offers and no benefits keeps the spinner.
    if ((monthlyOfferViewEntities.value.isNotEmpty() || storageOfferViewEntities.value.isNotEmpty()) && benefits.value.isNotEmpty()) {
        // The close button row and the main column share this box, and the gradient canvas is
        // pinned to its bottom.
        Box(
            modifier =
                Modifier
                    .background(MPColor.walter)
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The weighted spacer takes all free width, pushing the 28dp round close button to the
            // end edge, 16dp in from it.
            Row(
                modifier = Modifier.padding(top = 22.dp, end = 16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = {
                        viewModel.dismissButtonPressed()
                    },
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MPColor.transparent,
                        ),
                    shape = CircleShape,
                    modifier = Modifier.size(28.dp),
                    contentPadding = PaddingValues(0.dp),
                    content = ComposableSingletonsPickPlanView.closeModalLambda,
                )
            }

            // Main column: a fixed header at the top, a weighted scrolling middle, and the fixed
            // footer at the bottom.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The branding label always uses the individual plan type here, whichever offer is
                // shown.
                PlusBrandingLabel(
                    plan = SubscriptionPlanType.INDIVIDUAL,
                    modifier =
                        Modifier
                            .padding(top = 20.dp),
                )
                Text(
                    text = stringResource(id = R.string.pick_your_plan),
                    color = MPColor.deepOcean,
                    style = MPTextStyle.bold28,
                    modifier =
                        Modifier
                            .padding(top = 33.dp),
                )
                // Switching the segment writes the new term straight into the view model's state,
                // which then recomposes this screen with the new selection.
                val selectedTerm = selectedPlanTerm.value
                PlanTermSegmentControl(
                    selectedTerm,
                    Modifier.padding(top = 22.dp),
                ) { viewModel.selectedPlanTerm.value = it }

                // The weight gives this scroll area whatever height is left after the header and
                // the 142dp footer. Only the offers and benefits scroll; the footer stays put.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .verticalScroll(rememberScrollState())
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Monthly offers take precedence: when the monthly list has any entry, the
                    // storage list is not drawn even if it also has entries.
                    if (monthlyOfferViewEntities.value.isNotEmpty()) {
                        Row(
                            verticalAlignment = Alignment.Top,
                        ) {
                            Spacer(modifier = Modifier.widthIn(9.dp))
                            // Each monthly card sits in an equally weighted wrapper, so the cards
                            // split the row width evenly. Each card is followed by a 4.5dp spacer,
                            // and the row has 9dp spacers at both ends.
                            monthlyOfferViewEntities.value.forEach {
                                Row(
                                    modifier = Modifier.weight(1f),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Tapping a card stores its plan type in the view model's
                                    // selectedPlan value, the same path the storage cards use.
                                    PickPlanMonthlyOfferView(
                                        it,
                                        onSelected = { type -> viewModel.selectedPlan.value = type },
                                    )
                                }
                                Spacer(modifier = Modifier.widthIn(4.5.dp))
                            }
                            Spacer(modifier = Modifier.widthIn(9.dp))
                        }
                    } else if (storageOfferViewEntities.value.isNotEmpty()) {
                        // The scroll state is created here so the effect below can drive the card
                        // row it is attached to.
                        val scrollState = rememberScrollState()
                        val localDensity = LocalDensity.current
                        val deviceConfiguration = LocalConfiguration.current
                        // Cards are 250dp wide on large screens and 55% of the screen width
                        // otherwise. A 360dp-wide screen gives 198dp, since 360 × 0.55 is below
                        // 250.
                        val storageCardWidth = minOf(250.dp, deviceConfiguration.screenWidthDp.dp * 0.55f)

                        // Scroll the selected storage plan into view.
                        LaunchedEffect(Unit) {
                            // This effect is keyed on Unit, so it runs once when the storage
                            // branch enters composition and uses the list as it is at that moment;
                            // later selection changes do not scroll the row again. indexOfFirst
                            // gives -1 when no card is selected, and index 0 is already in view at
                            // position 0, so the check scrolls only for a later card.
                            val selectedPlanIndex = storageOfferViewEntities.value.indexOfFirst { it.data.isSelected }
                            if (selectedPlanIndex > 0) {
                                // The row starts with a 6dp spacer, and each card is followed by
                                // another 6dp spacer. Scrolling to the index times (card width +
                                // 6dp) therefore leaves the selected card 6dp from the start edge.
                                // With 198dp cards at density 2, the stride is 204dp or 408px, so
                                // index 2 scrolls to 816px.
                                scrollState.animateScrollTo(
                                    with(localDensity) { (storageCardWidth + 6.dp).roundToPx() } * selectedPlanIndex,
                                )
                            }
                        }

                        // The row scrolls sideways through the cards. Its height is set to the
                        // largest intrinsic height among its children, so it is as tall as the
                        // tallest card.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(scrollState)
                                    .height(IntrinsicSize.Max),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Spacer(modifier = Modifier.widthIn(6.dp))
                            storageOfferViewEntities.value.forEach {
                                // Each wrapper gets an equal weight only when there are exactly
                                // two storage cards; with any other count, each wrapper takes its
                                // card's own width.
                                Row(
                                    modifier =
                                        if (storageOfferViewEntities.value.size == 2) {
                                            Modifier.weight(1f)
                                        } else {
                                            Modifier
                                        },
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    PickPlanStorageOfferView(
                                        viewEntity = it,
                                        width = storageCardWidth,
                                        onSelected = { type -> viewModel.selectedPlan.value = type },
                                    )
                                }
                                Spacer(modifier = Modifier.widthIn(6.dp))
                            }
                            Spacer(modifier = Modifier.widthIn(6.dp))
                        }
                    }

                    // True for the storage offer and for every plan-selection offer, whatever that
                    // offer carries; all other offers leave it false.
                    val boldTowardStorage =
                        (viewModel.offer == PickPlanViewModel.Offer.Storage) ||
                            (viewModel.offer is PickPlanViewModel.Offer.PlanSelection)

                    // Column headings for the benefits table. The weighted spacer pushes them to
                    // the end edge, 12dp in, with 22dp between headings.
                    Row(
                        modifier =
                            Modifier
                                .padding(end = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(22.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(id = R.string.plus),
                            color = MPColor.deepOcean,
                            style = if (boldTowardStorage) MPTextStyle.bold14 else MPTextStyle.medium14,
                            modifier =
                                Modifier
                                    .padding(top = 40.dp, end = 6.dp),
                        )
                        // The middle heading appears only when boldTowardStorage is true. It is
                        // capped at 70dp wide, so longer text wraps instead of widening the row.
                        if (boldTowardStorage) {
                            Text(
                                text = stringResource(id = R.string.pick_plan_unlimited_storage_only),
                                color = MPColor.deepOcean,
                                style = if (boldTowardStorage) MPTextStyle.bold14 else MPTextStyle.medium14,
                                modifier =
                                    Modifier
                                        .padding(top = 40.dp, end = 6.dp)
                                        .widthIn(max = 70.dp),
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.free),
                            color = MPColor.deepOcean,
                            style = if (boldTowardStorage) MPTextStyle.bold14 else MPTextStyle.medium14,
                            modifier =
                                Modifier
                                    .padding(top = 40.dp, end = 6.dp),
                        )
                    }

                    // Benefits are drawn in the order the view model supplies them, each through
                    // PickPlanBenefitView.
                    Column(
                        modifier =
                            Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        benefits.value.forEach {
                            PickPlanBenefitView(benefit = it)
                        }
                        // This empty spacer with bottom padding adds 16dp after the last benefit,
                        // so the scroll content does not end flush against it.
                        Spacer(modifier = Modifier.padding(bottom = 16.dp))
                    }
                }

                // Footer of fixed 142dp height. Its shadow and the gradient canvas both mark the
                // edge between it and the scrolling content.
                Column(
                    modifier =
                        Modifier
                            .height(142.dp)
                            .shadow(
                                elevation = 5.dp,
                                shape = RectangleShape,
                            )
                            .background(MPColor.walter),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // While this is true, the purchase button shows its loading state. Tapping the
                    // button calls purchaseButtonPressed on the view model.
                    val isLoadingState = showLoadingState.value
                    MonetizationButton(
                        text = purchaseButtonTitle.value.getString(context),
                        style = MPTextStyle.medium20,
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = MPColor.pumpkinPlus,
                                contentColor = MPColor.walter,
                            ),
                        height = 56.dp,
                        withIcon = true,
                        showLoadingState = isLoadingState,
                        action = {
                            viewModel.purchaseButtonPressed()
                        },
                        modifier =
                            Modifier
                                .padding(horizontal = 22.dp),
                    )
                    // Two link buttons separated by a bullet, spaced 6dp apart and centered as a
                    // group under the purchase button.
                    Row(
                        modifier =
                            Modifier
                                .padding(top = 20.dp)
                                .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Button(
                            onClick = {
                                viewModel.termsAndConditionsButtonPressed()
                            },
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = MPColor.transparent,
                                ),
                            modifier = Modifier.height(24.dp),
                            contentPadding = PaddingValues(0.dp),
                            content = ComposableSingletonsPickPlanView.termsAndConditionsLambda,
                        )
                        // The bullet gets the same 24dp height as the buttons and is centered
                        // vertically within it, so it lines up with their labels.
                        Text(
                            text = "•",
                            modifier = Modifier.height(24.dp).wrapContentHeight(Alignment.CenterVertically),
                        )
                        Button(
                            onClick = {
                                viewModel.howToCancelButtonPressed()
                            },
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = MPColor.transparent,
                                ),
                            modifier = Modifier.height(24.dp),
                            contentPadding = PaddingValues(0.dp),
                            content = ComposableSingletonsPickPlanView.howToCancelLambda,
                        )
                    }
                }
            }

            // A 14dp band fades from transparent to 12% black, raised 142dp from the bottom so it
            // sits just above the footer. zIndex 1 draws it above the scrolling content it
            // overlaps.
            Canvas(
                modifier =
                    Modifier
                        .padding(bottom = 142.dp)
                        .fillMaxWidth()
                        .height(14.dp)
                        .align(Alignment.BottomStart)
                        .zIndex(1f),
                onDraw = {
                    drawRect(
                        brush =
                            Brush.verticalGradient(
                                colors =
                                    listOf(
                                        MPColor.transparent,
                                        MPColor.black.copy(alpha = 0.12f),
                                    ),
                            ),
                    )
                },
            )
        }
    } else {
        // Fallback shown while both offer lists are empty or the benefits list is empty: a
        // centered spinner on the same background as the content.
        Column(
            modifier =
                Modifier
                    .background(MPColor.walter)
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // progressSemantics marks the spinner as an indeterminate progress indicator for
            // accessibility services.
            CircularProgressIndicator(
                modifier =
                    Modifier.progressSemantics(),
                color = MPColor.pumpkinPlus,
            )
        }
    }
}

/**
 * Each preview builds a real PickPlanViewModel, so what it shows depends on the chosen mock
 * dependencies and mock paid product manager. This one shows the monthly upsell starting on the
 * family plan, with product data that has no free trial.
 */
@Preview(name = "Monthly Upsell Offer - No Free Trial")
@Composable
private fun MonthlyUpsellOfferNoFreeTrialPreview() {
    val context = LocalContext.current

    PickPlanView(
        viewModel =
            PickPlanViewModel(
                offer = PickPlanViewModel.Offer.MonthlyUpsell(trackerKey = null, startingPlanType = SelectablePlanType.FAMILY),
                offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                dependencies =
                    MockUpsellDependencies(
                        context = context,
                        paidProductManager = MockPaidProductManager.noFreeTrial(context),
                    ),
                MockTakeoverDidAppearTracker(context),
            ),
    )
}

@Preview(name = "Monthly Upsell Offer - With Free Trial")
@Composable
private fun MonthlyUpsellOfferWithFreeTrialPreview() {
    val context = LocalContext.current

    // Same monthly upsell as the previous preview, but with free-trial product data. Passing a
    // no-op logger behaves the same as the default.
    PickPlanView(
        viewModel =
            PickPlanViewModel(
                offer = PickPlanViewModel.Offer.MonthlyUpsell(trackerKey = null, startingPlanType = SelectablePlanType.FAMILY),
                offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                dependencies =
                    MockUpsellDependencies(
                        context = context,
                        paidProductManager = MockPaidProductManager.withFreeTrial(context),
                    ),
                MockTakeoverDidAppearTracker(context),
            ),
        logDidShowEvent = { _ -> },
    )
}

/**
 * Storage offer with no free trial. Storage offers make the table headings bold and add the
 * storage-only heading.
 */
@Preview(name = "Storage Upsell Offer - No Free Trial")
@Composable
private fun StorageUpsellOfferNoFreeTrialPreview() {
    val context = LocalContext.current

    PickPlanView(
        viewModel =
            PickPlanViewModel(
                offer = PickPlanViewModel.Offer.Storage,
                offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                dependencies =
                    MockUpsellDependencies(
                        context = context,
                        paidProductManager = MockPaidProductManager.noFreeTrial(context),
                    ),
                MockTakeoverDidAppearTracker(context),
            ),
    )
}

/**
 * Storage offer where the mock product manager reports an already purchased storage plan.
 */
@Preview(name = "Storage Upsell Offer - On Purchased Storage Plan")
@Composable
private fun StorageUpsellOfferOnPurchasedStoragePlanPreview() {
    val context = LocalContext.current

    PickPlanView(
        viewModel =
            PickPlanViewModel(
                offer = PickPlanViewModel.Offer.Storage,
                offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                dependencies =
                    MockUpsellDependencies(
                        context = context,
                        paidProductManager = MockPaidProductManager.withPurchasedStoragePlan(context),
                    ),
                MockTakeoverDidAppearTracker(context),
            ),
    )
}

/**
 * Storage offer with free-trial product data.
 */
@Preview(name = "Storage Upsell Offer - With Free Trial")
@Composable
private fun StorageUpsellOfferWithFreeTrialPreview() {
    val context = LocalContext.current

    PickPlanView(
        viewModel =
            PickPlanViewModel(
                offer = PickPlanViewModel.Offer.Storage,
                offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                dependencies =
                    MockUpsellDependencies(
                        context = context,
                        paidProductManager = MockPaidProductManager.withFreeTrial(context),
                    ),
                MockTakeoverDidAppearTracker(context),
            ),
    )
}
