/*
 * Shows an upsell screen: the first function collects free-trial availability and pricing state
 * from the view model and passes them, along with the view model's button handlers, to a stateless
 * overload. The overload builds the scaffold's top bar, heading, bullet list and purchase footer.
 * It reports the purchase button text once through onContentShown when it first enters
 * composition. The price bullet shows a spinner until a loaded price arrives. A preview renders
 * the stateless overload with fixed values.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.monetization_ui.aiFeaturesLaunch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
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
fun AIFeaturesLaunchUpsellScreen(viewModel: AIFeaturesLaunchUpsellViewModel, onContentShown: (String) -> Unit) {
    // Starts as false, so the free-trial bullet stays hidden until the flow emits true. Collection
    // runs only while the lifecycle is at least STARTED.
    val showFreeTrial by viewModel.isFreeTrialAvailable.collectAsStateWithLifecycle(false)
    // Called without an initial value, so purchasePricingText must be a StateFlow and always has a
    // current value.
    val pricingText by viewModel.purchasePricingText.collectAsStateWithLifecycle()
    // Any pricing state other than Loaded becomes null here, which the stateless screen draws as a
    // loading spinner. The method references bind each callback to this viewModel instance.
    AIFeaturesLaunchUpsellScreen(
        showFreeTrial = showFreeTrial,
        pricingText = (pricingText as? AIFeaturesLaunchUpsellViewModel.PricingTextState.Loaded)?.price,
        onContentShown = onContentShown,
        onCloseClicked = viewModel::dismissButtonPressed,
        onPurchaseButtonClicked = viewModel::purchaseButtonPressed,
        onComparePlansClicked = viewModel::planOptionsButtonPressed,
        onTermsClicked = viewModel::termsAndConditionsButtonPressed,
        onHowToCancelClicked = viewModel::howToCancelButtonPressed,
    )
}

/**
 * @param showFreeTrial determines whether a free trial bullet should appear before the price bullet
 */
@Composable
fun AIFeaturesLaunchUpsellScreen(
    showFreeTrial: Boolean,
    pricingText: StringResObject?,
    onContentShown: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit,
    onPurchaseButtonClicked: () -> Unit,
    onComparePlansClicked: () -> Unit,
    onTermsClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit
) {
    // The same resolved string is reported to onContentShown and used as the footer's purchase
    // button label, so the two always match.
    val upsellButtonText = stringResource(id = R.string.continue_text)
    // Keyed on Unit, the effect runs once each time the screen enters composition. Recomposition
    // does not run it again, so a later change to the string is not reported.
    LaunchedEffect(Unit) {
        onContentShown(upsellButtonText)
    }
    ColumnImageAndContentUpsellScaffold(
        modifier = modifier,
        topBar = {
            UpsellTopbar(
                false,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = darkUpsellScaffoldColors.backgroundColor,
                    titleContentColor = darkUpsellScaffoldColors.primaryTextColor
                ),
                onCloseClicked = onCloseClicked
            )
        },
        heading = {
            Text(text = stringResource(id = R.string.background_audio_takeover_header))
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // TopStart alignment stacks the small label over the top-left corner of the
                // bordered bullet instead of placing it in its own row.
                Box(contentAlignment = Alignment.TopStart) {
                    // The 28dp of outer padding plus 12dp inside the border gives the content a
                    // 40dp inset. That matches the 40dp padding of the plain bullets below, so all
                    // bullet text lines up.
                    Bullet(
                        Modifier
                            .padding(horizontal = 28.dp)
                            .border(
                                2.dp,
                                MPColor.pumpkinPlus,
                                Shape.small
                            )
                            .padding(horizontal = 12.dp, vertical = 12.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.whole_family_graphic_multitask_highlight_benefit)
                        )
                    }
                    // Offset moves only where the label is drawn, not its layout slot. With y =
                    // -6dp the label sits across the top border line. Background comes before
                    // padding, so the pumpkin fill also covers the 8dp and 2dp padding around the
                    // text.
                    Text(
                        text = stringResource(id = R.string.whole_family_graphic_multitask_highlight_benefit_new),
                        modifier = Modifier
                            .offset(x = 16.dp, y = -6.dp)
                            .background(MPColor.pumpkinPlus, Shape.small)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = TextStyle(fontSize = 11.sp, fontFamily = MPTextStyle.gothamRoundedFontFamily)
                    )
                }

                Bullet(Modifier.padding(horizontal = 40.dp)) {
                    Text(text = stringResource(id = R.string.background_audio_takeover_benefits_hd_audio))
                }

                Bullet(Modifier.padding(horizontal = 40.dp)) {
                    Text(text = stringResource(id = R.string.background_audio_takeover_benefits_full_length))
                }

                // When present, this bullet is placed between the benefit bullets and the price
                // bullet.
                if (showFreeTrial) {
                    Bullet(Modifier.padding(horizontal = 40.dp)) {
                        Text(text = stringResource(id = R.string.try_all_for_free))
                    }
                }

                Bullet(Modifier.padding(horizontal = 40.dp)) {
                    // A null price means pricing has not loaded yet. The 18dp spinner takes
                    // LocalContentColor, so it matches the color the text would have.
                    if (pricingText == null) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = LocalContentColor.current
                        )
                    } else {
                        // Resolves the resource-backed price against the current Context when the
                        // screen composes.
                        Text(text = pricingText.getString(LocalContext.current))
                    }
                }
            }
        },
        footer = {
            UpsellFooter(
                modifier = Modifier.padding(horizontal = 16.dp),
                purchaseButtonText = upsellButtonText,
                onPurchaseButtonClicked = onPurchaseButtonClicked,
                onComparePlansClicked = onComparePlansClicked,
                onTermsClicked = onTermsClicked,
                onHowToCancelClicked = onHowToCancelClicked
            )
        }
    )
}

@Preview
@Composable
private fun Preview_AIFeaturesLaunchUpsell_Screen() {
    // Passing a non-null price makes the preview show the text branch instead of the spinner.
    // Together with showFreeTrial = true, every bullet is visible.
    val price = StringResObject(R.string.background_audio_takeover_benefits_pricing_until_cancelled, arrayOf("$59.99", "$5"))
    AIFeaturesLaunchUpsellScreen(
        showFreeTrial = true,
        pricingText = price,
        onContentShown = { },
        onCloseClicked = { },
        onPurchaseButtonClicked = { },
        onComparePlansClicked = { },
        onTermsClicked = { },
        onHowToCancelClicked = { }
    )
}
