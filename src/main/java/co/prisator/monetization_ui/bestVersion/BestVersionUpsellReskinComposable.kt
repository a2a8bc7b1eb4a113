/*
 * Renders a full-screen upsell screen in Jetpack Compose from state that
 * BestVersionUpsellViewModel exposes as flows, and routes every tap back to a view model method.
 * The main composable collects the flows and lays out the header art, logo, title and bullet list.
 * It then adds the purchase button, the footer links and a floating close button.
 * ReskinBulletPoints and ReskinFooter are stateless helpers that receive plain strings and
 * callbacks. The four previews build the view model from mock dependencies, with or without a free
 * trial, at a normal size and a small size.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package co.prisator.monetization_ui.bestVersion

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.mocks.MockTakeoverDidAppearTracker
import co.prisator.common.utils.getString
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.secondaryText
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.mocks.MockUpsellDependencies

/**
 * Full-screen upsell: header art, logo, title, bullet points, purchase button and footer links,
 * with a close button on top. logDidShowEvent receives the resolved purchase
 * button text.
 */
@Composable
fun BestVersionUpsellReskinComposable(
    viewModel: BestVersionUpsellViewModel,
    logDidShowEvent: (String) -> Unit = { }
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the readers of that state.
    val selectedPlaySubscriptionType by viewModel.selectedPlaySubscriptionType.collectAsStateWithLifecycle()
    val bulletPoints by viewModel.bulletPoints.collectAsStateWithLifecycle()
    val purchaseButtonText by viewModel.purchaseButtonText.collectAsStateWithLifecycle()
    // The initial value true is used until the flow first emits, so the last bullet starts with
    // the shorter free-trial bottom spacing.
    val isFreeTrialAvailable by viewModel.isFreeTrialAvailable.collectAsStateWithLifecycle(true)
    val context = LocalContext.current

    // Keyed on purchaseButtonText, the effect runs on first composition and again whenever the
    // text changes by equality, so logDidShowEvent can fire more than once; a recomposition with
    // an equal value does not log again.
    LaunchedEffect(purchaseButtonText) {
        logDidShowEvent(purchaseButtonText.getString(context))
    }

    // The Scaffold has no bars here, so paddings only carry the content insets, which the Column
    // applies before sizing and scrolling.
    Scaffold(
        containerColor = DesignKitColor.darkModeBgMedium
    ) { paddings ->
        Column(
            Modifier
                .padding(paddings)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.FillHeight keeps the aspect ratio and matches the image height to its
            // bounds, with the Box pinning it to the top-start corner.
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.best_version_upsell_reskin_header),
                    contentDescription = null,
                    modifier = Modifier.fillMaxHeight(),
                    contentScale = ContentScale.FillHeight
                )
            }
            // The body column sits 40dp in from each side and 22dp below the header, and
            // left-aligns its children even though the outer column centers.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 22.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Logo and header images pass a null contentDescription, so accessibility services
                // treat them as decorative.
                Image(
                    painter = painterResource(R.drawable.ic_mp_logo_with_text_night),
                    modifier = Modifier.padding(bottom = 25.dp),
                    contentDescription = null
                )
                // fillMaxWidth makes the title wrap at the column width instead of shrinking to
                // its text.
                Text(
                    text = stringResource(R.string.best_version_upsell_try_the_best),
                    color = DesignKitColor.darkModePrimaryText,
                    style = DesignKitTheme.typography.title1,
                    modifier = Modifier
                        .padding(bottom = 22.dp)
                        .fillMaxWidth()
                )
                // Each bullet is resolved to a String with the current context on every
                // recomposition, and the free-trial flag only changes the spacing of the last row.
                ReskinBulletPoints(bulletPoints.map { it.getString(LocalContext.current) }, isFreeTrialAvailable)
                // Method references to the view model keep the click handlers the same object
                // across recompositions.
                LargeButton(
                    onClick = viewModel::purchaseButtonPressed,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 28.dp),
                    colors = primaryButtonColors()
                ) {
                    // The tint forces the plus icon to white whatever content color the button
                    // provides.
                    Icon(
                        painter = painterResource(R.drawable.plus_icon_centered),
                        contentDescription = null,
                        tint = DesignKitColor.white
                    )
                    // This is the same value that the LaunchedEffect above passes to
                    // logDidShowEvent, so the logged string matches the visible label.
                    Text(text = purchaseButtonText.getString(LocalContext.current))
                }
                // Footer taps are forwarded unchanged to the matching view model methods.
                ReskinFooter(
                    planOptionsButtonPressed = viewModel::planOptionsButtonPressed,
                    termsAndConditionsButtonPressed = viewModel::termsAndConditionsButtonPressed,
                    howToCancelButtonPressed = viewModel::howToCancelButtonPressed
                )
            }
        }

        // Declared after the Column inside the Scaffold content, so it is drawn over the header
        // and stays put while the Column scrolls. It ignores the Scaffold paddings.
        TextButton(
            onClick = viewModel::dismissButtonPressed,
            modifier = Modifier.offset(x = 1.dp, y = 31.dp)
        ) {
            // The close icon is the only content of the TextButton, so the whole button area
            // dismisses the screen.
            BestVersionUpsellReskinCloseIcon()
        }
    }
}

/**
 * Normal-height preview with a free-trial product. The view model is built directly in composition
 * from mock dependencies that share the preview context.
 */
@Preview(name = "With free trial", heightDp = 780)
@Composable
fun BestVersionReskinUpsell_WithFreeTrial_Preview() {
    val viewModel = BestVersionUpsellViewModel(
        offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
        planType = SelectablePlanType.INDIVIDUAL,
        upsellDependencies = MockUpsellDependencies(
            context = LocalContext.current,
            paidProductManager = MockPaidProductManager.withFreeTrial(
                context = LocalContext.current
            )
        ),
        takeoverDidAppearTracker = MockTakeoverDidAppearTracker(LocalContext.current),
        attentionSeekerTracker = AppSessionAttentionSeekerTracker()
    )
    // DesignKitTheme supplies the typography and color scheme that DesignKitTheme.typography and
    // secondaryText read inside the screen.
    DesignKitTheme {
        BestVersionUpsellReskinComposable(viewModel)
    }
}

/**
 * A 375 by 647 dp canvas checks how the scrolling layout behaves on a short screen.
 */
@Preview(name = "With free trial - small", heightDp = 647, widthDp = 375)
@Composable
fun BestVersionReskinUpsell_WithFreeTrial_Small_Preview() {
    val viewModel = BestVersionUpsellViewModel(
        offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
        planType = SelectablePlanType.INDIVIDUAL,
        upsellDependencies = MockUpsellDependencies(
            context = LocalContext.current,
            paidProductManager = MockPaidProductManager.withFreeTrial(
                context = LocalContext.current
            )
        ),
        takeoverDidAppearTracker = MockTakeoverDidAppearTracker(LocalContext.current),
        attentionSeekerTracker = AppSessionAttentionSeekerTracker()
    )
    DesignKitTheme {
        BestVersionUpsellReskinComposable(viewModel)
    }
}


/**
 * Built inline and rendered without a DesignKitTheme wrapper, unlike the other three previews.
 */
@Preview(name = "Without free trial", heightDp = 740)
@Composable
fun BestVersionReskinUpsell_WithoutFreeTrial_Preview() {
    BestVersionUpsellReskinComposable(BestVersionUpsellViewModel(
        offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
        planType = SelectablePlanType.INDIVIDUAL,
        upsellDependencies = MockUpsellDependencies(
            context = LocalContext.current,
            paidProductManager = MockPaidProductManager.noFreeTrial(
                context = LocalContext.current
            )
        ),
        takeoverDidAppearTracker = MockTakeoverDidAppearTracker(LocalContext.current),
        attentionSeekerTracker = AppSessionAttentionSeekerTracker()
    ))
}


/**
 * Same small canvas as the free-trial variant, but the mock product manager reports no free trial.
 */
@Preview(name = "Without free trial - small", heightDp = 647, widthDp = 375)
@Composable
fun BestVersionReskinUpsell_WithoutFreeTrial_Small_Preview() {
    val viewModel = BestVersionUpsellViewModel(
        offerReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
        planType = SelectablePlanType.INDIVIDUAL,
        upsellDependencies = MockUpsellDependencies(
            context = LocalContext.current,
            paidProductManager = MockPaidProductManager.noFreeTrial(
                context = LocalContext.current
            )
        ),
        takeoverDidAppearTracker = MockTakeoverDidAppearTracker(LocalContext.current),
        attentionSeekerTracker = AppSessionAttentionSeekerTracker()
    )
    DesignKitTheme {
        BestVersionUpsellReskinComposable(viewModel)
    }
}

/**
 * Draws one row per string, each a check image, a 12dp gap and white callout text; an empty list
 * draws nothing. Every row gets 30dp of bottom space, except the last row when a trial is
 * available. For example, with three points and a trial, rows 0 and 1 get 30dp and row 2 (2 >= 3 -
 * 1) gets 22dp; without a trial, all three get 30dp.
 */
@Composable
fun ReskinBulletPoints(points: List<String>, isFreeTrialAvailable: Boolean) {
    Column(horizontalAlignment = Alignment.Start) {
        points.forEachIndexed { i, point ->
            Row(
                Modifier.padding(
                    bottom = if (
                        isFreeTrialAvailable &&
                        i >= points.size - 1
                    ) 22.dp else 30.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The check image sizes to its own drawable, and Alignment.Top keeps it level with
                // the first line of multi-line text.
                Image(
                    painter = painterResource(id = R.drawable.ic_white_check_blue_bg),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = point, color = DesignKitColor.white, style = DesignKitTheme.typography.callout)
            }
        }
    }
}

/**
 * Lays out three tappable footer links. FlowRow moves links that do not fit onto a new line, and
 * SpaceBetween spreads the links on each line across the full width.
 */
@Composable
fun ReskinFooter(
    planOptionsButtonPressed: () -> Unit,
    termsAndConditionsButtonPressed: () -> Unit,
    howToCancelButtonPressed: () -> Unit
) {
    // The row sits 4dp in from each side with 16dp below it, so the links stay clear of the
    // screen's bottom edge.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The style and content color provided here apply to all three Text calls, which set
        // neither one themselves.
        ProvideTextStyle(value = DesignKitTheme.typography.footnote) {
            CompositionLocalProvider(LocalContentColor provides DesignKitTheme.colorScheme.secondaryText) {
                // clickable makes only the text bounds tappable, with no extra padding around the
                // label.
                Text(
                    text = stringResource(id = R.string.plus_upsell_compare_all_plans),
                    modifier = Modifier.clickable(onClick = planOptionsButtonPressed)
                )
                Text(
                    text = stringResource(id = R.string.plus_upsell_terms),
                    modifier = Modifier.clickable(onClick = termsAndConditionsButtonPressed)
                )
                Text(
                    text = stringResource(id = R.string.how_to_cancel),
                    modifier = Modifier.clickable(onClick = howToCancelButtonPressed)
                )
            }
        }
    }
}
