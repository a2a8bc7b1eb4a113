/*
 * Renders a purchase footer: a full-width call-to-action button above a centered row of three
 * tappable links separated by dot strings. The composable holds no state, and each click only
 * invokes the matching lambda passed in by the caller. The link row sets a partly transparent
 * white content color and a centered medium text style once, so every Text inside inherits both. A
 * private preview shows the footer on a dark surface with a sample price label.
 */
package co.prisator.monetization_ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.monetization_ui.R

/**
 * The caller supplies the button label already formatted, since the footer shows
 * purchaseButtonText verbatim. The modifier applies only to the outer Column, not to the button or
 * the link row.
 */
@Composable
fun UpsellFooter(
    modifier: Modifier = Modifier,
    purchaseButtonText: String,
    onPurchaseButtonClicked: () -> Unit,
    onComparePlansClicked: () -> Unit,
    onTermsClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The vertical padding sits outside the button, and contentPadding sits inside it, so the
        // spacing around the button and its own height are set separately.
        Button(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 16.dp),
            onClick = onPurchaseButtonClicked,
            colors = ButtonDefaults.buttonColors(
                containerColor = MPColor.pumpkinPlus,
                contentColor = MPColor.walter,
            ),
            shape = Shape.small,
        ) {
            Text(
                text = purchaseButtonText,
                style = TextStyle(
                    fontFamily = MPTextStyle.gothamRoundedFontFamily,
                    fontSize = 17.sp,
                ),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Providing the color here, rather than on each Text, keeps the links and the
            // separators the same color.
            CompositionLocalProvider(
                LocalContentColor provides Color(0xB3FFFFFF),
            ) {
                ProvideTextStyle(
                    value = MPTextStyle.medium14.copy(
                        textAlign = TextAlign.Center,
                    ),
                ) {
                    // The separators have no weight, so Row measures them first. The remaining
                    // width is then split 2:1:2. For example, 250dp left over gives 100dp to
                    // compare, 50dp to terms and 100dp to cancel. Because clickable comes after
                    // weight, the whole cell is tappable, not just the glyphs.
                    Text(
                        modifier = Modifier.weight(weight = 2f).clickable { onComparePlansClicked() },
                        text = stringResource(R.string.plus_upsell_compare_all_plans),
                    )
                    Text(
                        text = stringResource(R.string.plus_upsell_dot_separator),
                    )
                    Text(
                        modifier = Modifier.weight(weight = 1f).clickable { onTermsClicked() },
                        text = stringResource(R.string.plus_upsell_terms),
                    )
                    Text(
                        text = stringResource(R.string.plus_upsell_dot_separator),
                    )
                    Text(
                        modifier = Modifier.weight(weight = 2f).clickable { onHowToCancelClicked() },
                        text = stringResource(R.string.how_to_cancel),
                    )
                }
            }
        }
    }
}

/**
 * The lambdas are empty, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun Preview_UpsellFooter() {
    Surface(
        color = MPColor.deepOcean,
    ) {
        UpsellFooter(
            purchaseButtonText = "$0.99 / month",
            onPurchaseButtonClicked = {},
            onComparePlansClicked = {},
            onTermsClicked = {},
            onHowToCancelClicked = {},
        )
    }
}
