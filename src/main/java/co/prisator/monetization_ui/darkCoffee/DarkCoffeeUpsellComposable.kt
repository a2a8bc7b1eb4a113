/*
 * Renders a full-screen upsell offer in Compose, driven entirely by a DarkCoffeeUpsellViewModel.
 * Three view model flows (purchase button text, bullet points and pricing text) are collected here
 * and turned into strings with getString(context) at render time. Taps on the close button,
 * purchase button and footer links go straight to view model methods, and the screen keeps no
 * state of its own. A show event is sent through logDidShowEvent for each distinct button title.
 * BulletPoints and CloseButton are reusable pieces, and the two previews build the view model from
 * mock dependencies.
 */
package co.prisator.monetization_ui.darkCoffee

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.MonetizationButton
import co.prisator.monetization_ui.mocks.MockUpsellDependencies

/**
 * Defaults logDidShowEvent to a no-op, so callers that don't need the show analytics can omit it.
 */
@Composable
fun DarkCoffeeUpsellComposable(
    viewModel: DarkCoffeeUpsellViewModel,
    logDidShowEvent: (buttonTitle: String) -> Unit = {}
) {
    // With collectAsStateWithLifecycle, collection pauses while the lifecycle is below its active
    // state, so these values only drive recomposition while the screen is showing.
    val purchaseButtonText by viewModel.purchaseButtonText.collectAsStateWithLifecycle()
    val bulletPoints by viewModel.bulletPoints.collectAsStateWithLifecycle()
    val pricingText by viewModel.pricingText.collectAsStateWithLifecycle()

    val view = LocalView.current
    // isInEditMode is true when the view is drawn by design tools, so the Activity cast and the
    // window change below are skipped there. Elsewhere the cast needs the view's context to be an
    // Activity.
    if (!view.isInEditMode) {
        // Tint the status bar to match the screen background
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = MPColor.deepOceanDark.toArgb()
        }
    }

    val context = LocalContext.current

    // Keyed on the title, so this effect runs on first composition and again only when the view
    // model emits a title that isn't equal to the last one. A recomposition with the same title
    // doesn't log a second time.
    LaunchedEffect(purchaseButtonText) {
        logDidShowEvent(purchaseButtonText.getString(context))
    }

    // The two weighted spacers share the leftover height equally. For example, 200dp of free space
    // gives 100dp above the heading and 100dp below the button.
    Column(
        modifier = Modifier
            .background(MPColor.deepOceanDark)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(20.dp))
        // The title is centered in the whole padded Box, not in the space after the close button.
        // With 16dp of start padding, its center sits 8dp right of the screen's center.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CloseButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(28.dp),
                onClick = viewModel::dismissButtonPressed
            )
            // The name string is followed by a space, then the plus string, which is colored
            // pumpkinPlus. Text outside that span takes the walter color.
            Text(
                text = buildAnnotatedString {
                    append(
                        text = stringResource(id = R.string.marco_polo) + " "
                    )
                    withStyle(style = SpanStyle(color = MPColor.pumpkinPlus)) {
                        append(
                            text = stringResource(id = R.string.plus)
                        )
                    }
                },
                modifier = Modifier
                    .align(Alignment.Center),
                color = MPColor.walter,
                style = MPTextStyle.w350_S16_H20
            )
        }

        Spacer(Modifier.height(36.dp))
        // A null contentDescription marks the artwork as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(id = R.drawable.dark_coffee),
            contentDescription = null
        )
        // With fill = true, this spacer takes its full share of the leftover height, even when the
        // column content could use less.
        Spacer(Modifier.weight(1f, true))

        Text(
            text = stringResource(id = R.string.dark_coffee_takeover_invest_in_your_relationships),
            modifier = Modifier.padding(start = 23.dp, end = 25.dp),
            color = MPColor.walter,
            style = MPTextStyle.w400_S24_H34,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(27.dp))

        // Each bullet is resolved to a plain string here, so BulletPoints needs no context or view
        // model.
        BulletPoints(bulletPoints.map { it.getString(context) })

        Spacer(Modifier.height(29.dp))

        // At alpha 0.58 the pricing line reads as secondary to the bullets above it.
        Text(
            text = pricingText.getString(context),
            modifier = Modifier.padding(start = 42.dp, end = 50.dp),
            color = MPColor.walter.copy(alpha = 0.58f),
            style = MPTextStyle.w350_S14_H20,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))

        // The button is filled with the same pumpkinPlus used for the title's accent and walter
        // text.
        val colors = ButtonDefaults.buttonColors(
            containerColor = MPColor.pumpkinPlus,
            contentColor = MPColor.walter
        )
        // The named withIcon and showLoadingState sit in their own parameter positions, so the unnamed
        // arguments after them still bind by order. Reordering any of these changes what they bind
        // to.
        MonetizationButton(
            purchaseButtonText.getString(context),
            MPTextStyle.medium20,
            colors,
            56.dp,
            withIcon = true,
            showLoadingState = false,
            Modifier.padding(start = 32.dp, end = 33.dp),
            viewModel::purchaseButtonPressed,
        )
        // This spacer is the pair of the one above the heading, and it holds the footer links at
        // the bottom.
        Spacer(Modifier.weight(1f, true))

        // Only the three label Texts are clickable. The dot separators between them take no taps.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // All five Texts in this row inherit this style, because none of them passes its own.
            ProvideTextStyle(MPTextStyle.w400_S14_H14) {
                Text(
                    stringResource(id = R.string.plan_options),
                    Modifier.clickable { viewModel.planOptionsButtonPressed() },
                    color = MPColor.walter
                )
                Text(
                    text = " ・ ",
                    color = MPColor.walter
                )
                Text(
                    stringResource(id = R.string.terms_and_conditions),
                    Modifier.clickable { viewModel.termsAndConditionsButtonPressed() },
                    color = MPColor.walter
                )
                Text(
                    text = " ・ ",
                    color = MPColor.walter
                )
                Text(
                    stringResource(id = R.string.how_to_cancel),
                    Modifier.clickable { viewModel.howToCancelButtonPressed() },
                    color = MPColor.walter
                )
            }
        }
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Draws one row per string: a checkmark, a 12dp gap, then the text. A 20dp spacer follows every
 * row, including the last. An empty list leaves only the padded, empty Column.
 */
@Composable
fun BulletPoints(points: List<String>) {
    Column(
        modifier = Modifier.padding(start = 29.dp, end = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (bullet in points) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_orange_plus),
                    contentDescription = null
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = bullet,
                    color = MPColor.walter,
                    style = MPTextStyle.w350_S14_H20
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The default painter is loaded during composition. The localized content description lets screen
 * readers announce the image as a close control. Without an onClick, tapping does nothing.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    painter: Painter = painterResource(id = R.drawable.ic_close_circle_light_black)
) {
    Image(
        painter = painter,
        contentDescription = stringResource(id = R.string.content_description_close_button),
        modifier = modifier.clickable { onClick() }
    )
}

/**
 * Builds a real view model with the SIGNUP referrer and mock dependencies. It differs from the
 * next preview only in the MockPaidProductManager factory used.
 */
@Preview(name = "No free trial")
@Composable
fun DarkCoffeeUpsell_NoFreeTrial_Preview() {
    DarkCoffeeUpsellComposable(
        viewModel = DarkCoffeeUpsellViewModel(
            referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            dependencies = MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.noFreeTrial(LocalContext.current),
            )
        )
    )
}

/**
 * Uses the withFreeTrial mock, so the view model's flows show the free-trial variant of the texts.
 */
@Preview(name = "With free trial")
@Composable
fun DarkCoffeeUpsell_WithFreeTrial_Preview() {
    DarkCoffeeUpsellComposable(
        viewModel = DarkCoffeeUpsellViewModel(
            referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP,
            dependencies = MockUpsellDependencies(
                context = LocalContext.current,
                paidProductManager = MockPaidProductManager.withFreeTrial(LocalContext.current),
            )
        )
    )
}
