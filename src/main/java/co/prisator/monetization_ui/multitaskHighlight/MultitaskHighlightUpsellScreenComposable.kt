/*
 * Shows an upsell screen for a multitask highlight offer, in an individual or a family variant.
 * The first overload collects the view model's free-trial and pricing flows and passes plain
 * values and method-reference callbacks to the second, stateless overload. The stateless overload
 * fills a column scaffold with a top bar, a heading, an image, a footer and a list of benefit
 * bullets. It reports the purchase button text once through onContentShown. The previews call the
 * stateless overload directly with fixed values.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.monetization_ui.multitaskHighlight

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.components.Bullet
import co.prisator.monetization_ui.components.ColumnImageAndContentUpsellScaffold
import co.prisator.monetization_ui.components.UpsellFooter
import co.prisator.monetization_ui.components.UpsellTopbar
import co.prisator.monetization_ui.components.darkUpsellScaffoldColors

@Composable
fun MultitaskHighlightUpsellScreen(
    viewModel: MultitaskHighlightUpsellViewModel,
    onContentShown: (String) -> Unit,
) {
    // The value is false until the flow emits, so the free-trial bullet stays hidden at first.
    // Collection follows the lifecycle, so no values are collected while the screen is stopped.
    val freeTrialAvailable by viewModel.isFreeTrialAvailable.collectAsStateWithLifecycle(initialValue = false)

    // This collects without an explicit initial value, so the view model's purchasePricingText
    // must already supply a current value.
    val pricingTextState by viewModel.purchasePricingText.collectAsStateWithLifecycle()
    // Only a Loaded state yields a price. Any other state gives null, and the pricing bullet then
    // shows an empty string.
    val pricingText = (pricingTextState as? MultitaskHighlightUpsellViewModel.PricingTextState.Loaded)?.price

    // Delegating to the stateless overload keeps the layout independent of the view model, which
    // lets the previews render it with plain arguments.
    MultitaskHighlightUpsellScreen(
        isFamily = viewModel.isFamily(),
        showFreeTrial = freeTrialAvailable,
        pricingText = pricingText,
        onContentShown = onContentShown,
        onCloseClicked = viewModel::dismissButtonPressed,
        onPurchaseButtonClicked = viewModel::purchaseButtonPressed,
        onComparePlansClicked = viewModel::planOptionsButtonPressed,
        onTermsClicked = viewModel::termsAndConditionsButtonPressed,
        onHowToCancelClicked = viewModel::howToCancelButtonPressed,
    )
}

@Composable
fun MultitaskHighlightUpsellScreen(
    isFamily: Boolean,
    showFreeTrial: Boolean,
    pricingText: StringResObject?,
    onContentShown: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onPurchaseButtonClicked: () -> Unit,
    onComparePlansClicked: () -> Unit,
    onTermsClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit,
) {
    // Keying remember on isFamily rebuilds the UI state, and so the title and image, only when the
    // family flag changes, not on every recomposition.
    val uiState by remember(isFamily) {
        mutableStateOf(MultitaskHighlightUpsellUIState(isFamily))
    }
    // The text is resolved once here so that the footer button and the onContentShown report use
    // the same string.
    val purchaseButtonText = stringResource(R.string.continue_text)
    // With a Unit key the effect runs once each time the screen enters composition. It captures
    // the button text from that first composition, and recompositions do not report again.
    LaunchedEffect(Unit) {
        onContentShown(purchaseButtonText)
    }

    ColumnImageAndContentUpsellScaffold(
        topBar = {
            UpsellTopbar(
                isFamily = isFamily,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = darkUpsellScaffoldColors.backgroundColor,
                    titleContentColor = darkUpsellScaffoldColors.primaryTextColor,
                ),
                onCloseClicked = onCloseClicked,
            )
        },
        heading = {
            Text(
                text = stringResource(uiState.title),
                textAlign = TextAlign.Center,
            )
        },
        image = {
            val painter = painterResource(id = uiState.image)

            val scale = if (isFamily) ContentScale.Crop else ContentScale.Fit

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = scale,
            )
        },
        footer = {
            UpsellFooter(
                modifier = Modifier.padding(horizontal = 16.dp),
                purchaseButtonText = purchaseButtonText,
                onPurchaseButtonClicked = onPurchaseButtonClicked,
                onComparePlansClicked = onComparePlansClicked,
                onTermsClicked = onTermsClicked,
                onHowToCancelClicked = onHowToCancelClicked,
            )
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Highlighted bullet with a "new" badge overlapping its top border
                Box {
                    // Padding is applied around the border in layers: 28dp outside it, then 12dp
                    // inside it. That gives 28 + 12 = 40dp of horizontal inset, which matches the
                    // plain 40dp bullets below, so all bullet texts line up.
                    Bullet(
                        modifier = Modifier
                            .padding(horizontal = 28.dp)
                            .border(2.dp, MPColor.pumpkinPlus, Shape.small)
                            .padding(horizontal = 12.dp, vertical = 12.dp),
                        content = {
                            Text(text = stringResource(R.string.whole_family_graphic_multitask_highlight_benefit))
                        },
                    )
                    // The badge is declared after the bullet in the Box, so it draws on top. The
                    // offset moves it up 6dp so it sits across the bullet's top border. Offset
                    // does not change layout size, so the Box keeps the bullet's height.
                    Text(
                        text = stringResource(R.string.whole_family_graphic_multitask_highlight_benefit_new),
                        modifier = Modifier
                            .offset(x = 16.dp, y = -6.dp)
                            .background(MPColor.pumpkinPlus, Shape.small)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = TextStyle(
                            fontSize = 11.sp,
                            fontFamily = MPTextStyle.gothamRoundedFontFamily,
                        ),
                    )
                }
                // The second benefit's text depends only on isFamily, which chooses between the
                // family and individual strings.
                Bullet(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    content = {
                        Text(
                            text = stringResource(
                                if (isFamily) {
                                    // This string is used when isFamily is true.
                                    R.string.multitask_highlight_family_benefit
                                } else {
                                    // This string is used for the individual variant.
                                    R.string.multitask_highlight_benefit
                                },
                            ),
                        )
                    },
                )
                // This bullet is composed only while a free trial is available. Its text calls the
                // same handler as the footer's how-to-cancel action, so both entries lead to one
                // behaviour.
                if (showFreeTrial) {
                    // This bullet uses the same 40dp padding as its siblings, so its text lines up
                    // with theirs.
                    Bullet(
                        modifier = Modifier.padding(horizontal = 40.dp),
                        content = {
                            Text(
                                text = stringResource(R.string.free_trial_how_to_cancel),
                                modifier = Modifier.clickable(onClick = onHowToCancelClicked),
                            )
                        },
                    )
                }
                // The pricing bullet is always present. With pricingText null it renders an empty
                // string, so the list keeps its shape while the price loads. When a price is
                // present, the format args are spread into stringResource; for example, the two
                // preview args fill the pricing string's two placeholders.
                Bullet(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    content = {
                        Text(
                            text = pricingText?.let { stringResource(it.resId, *it.formatArgs) }.orEmpty(),
                        )
                    },
                )
            }
        },
    )
}

/**
 * Previews the individual variant with a free trial and a loaded price, built from a pricing
 * string and two format args.
 */
@Composable
@Preview
private fun Preview_IndividualMultitaskHighlightUpsellScreen() {
    MultitaskHighlightUpsellScreen(
        isFamily = false,
        showFreeTrial = true,
        pricingText = StringResObject(
            R.string.background_audio_takeover_benefits_pricing,
            arrayOf("\$59.99", "\$5"),
        ),
        onContentShown = { },
        onCloseClicked = { },
        onPurchaseButtonClicked = { },
        onComparePlansClicked = { },
        onTermsClicked = { },
        onHowToCancelClicked = { },
    )
}

/**
 * Previews the individual variant while the price is still loading: pricingText is null, so the
 * last bullet renders with empty text.
 */
@Composable
@Preview
private fun Preview_IndividualMultitaskHighlightUpsellScreen_LoadingPrice() {
    MultitaskHighlightUpsellScreen(
        isFamily = false,
        showFreeTrial = true,
        pricingText = null,
        onContentShown = { },
        onCloseClicked = { },
        onPurchaseButtonClicked = { },
        onComparePlansClicked = { },
        onTermsClicked = { },
        onHowToCancelClicked = { },
    )
}

/**
 * Previews the family variant, where the image uses ContentScale.Crop instead of Fit and the
 * second bullet shows the family benefit string.
 */
@Composable
@Preview
private fun Preview_FamilyMultitaskHighlightUpsellScreen() {
    MultitaskHighlightUpsellScreen(
        isFamily = true,
        showFreeTrial = true,
        pricingText = StringResObject(
            R.string.background_audio_takeover_benefits_pricing,
            arrayOf("\$59.99", "\$5"),
        ),
        onContentShown = { },
        onCloseClicked = { },
        onPurchaseButtonClicked = { },
        onComparePlansClicked = { },
        onTermsClicked = { },
        onHowToCancelClicked = { },
    )
}
