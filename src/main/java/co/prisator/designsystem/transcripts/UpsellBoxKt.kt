/*
 * Draws a full-width, rounded, tinted card as a centred Compose column holding a description, an
 * icon button, a price line and a row of two tappable links. Every tap goes through the single
 * onClick callback with a ClickEvent naming the element that was tapped, so the caller alone
 * decides what each tap does. The card keeps no state. Its texts come from parameters, except the
 * two link labels, which are read from string resources. A preview renders it with sample text and
 * the default colour and callback.
 */
@file:JvmName("UpsellBoxKt")

package co.prisator.designsystem.transcripts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape

@Composable
fun UpsellBox(
    descriptionText: String,
    buttonText: String,
    priceText: String,
    backgroundColor: Color = MPColor.walter.copy(0.12f),
    onClick: (UpsellBox.ClickEvent) -> Unit = {},
) {
    // Clip comes before background so the tint is painted only inside the rounded shape. Padding
    // is applied to the top only, and the closing Spacer supplies the bottom gap.
    Column(
        modifier = Modifier
            .clip(Shape.small)
            .background(backgroundColor)
            .padding(top = 22.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = descriptionText,
            modifier = Modifier.padding(horizontal = 36.dp),
            color = MPColor.walter,
            textAlign = TextAlign.Center,
            style = MPTextStyle.w350_S13_H20,
        )

        Spacer(Modifier.height(16.dp))

        // Fixed at 32dp tall. PaddingValues is given only a horizontal value, so vertical content
        // padding is zero and the button itself centres the icon and label.
        Button(
            onClick = { onClick(UpsellBox.ClickEvent.TryPlus) },
            modifier = Modifier.Companion.height(32.dp),
            shape = Shape.small,
            colors = ButtonDefaults.buttonColors(
                containerColor = MPColor.pumpkinPlus,
            ),
            contentPadding = PaddingValues(
                horizontal = 12.dp,
            ),
        ) {
            // Button content is laid out as a row, so the icon, the 8dp gap and the label sit side
            // by side.
            Image(
                painter = painterResource(id = R.drawable.ic_plus_white),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = buttonText,
                color = MPColor.walter,
                style = MPTextStyle.w350_S13_H16,
            )
        }

        Spacer(Modifier.height(16.dp))

        Text(
            text = priceText,
            color = MPColor.walter,
            style = MPTextStyle.w350_S11_H16,
        )

        Spacer(Modifier.height(8.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Only the label text is clickable, so its touch area is the text's own bounds. The
            // separator next to it reports no event.
            Text(
                text = stringResource(id = R.string.plan_options),
                modifier = Modifier.clickable { onClick(UpsellBox.ClickEvent.PlanOptions) },
                color = MPColor.pumpkinPlus,
            )
            Text(
                text = "   ・   ",
                color = MPColor.walter,
            )
            Text(
                text = stringResource(id = R.string.terms_and_conditions),
                modifier = Modifier.clickable { onClick(UpsellBox.ClickEvent.TermsAndConditions) },
                color = MPColor.pumpkinPlus,
            )
        }

        // Gives the card its bottom inset, since the Column pads only its top.
        Spacer(Modifier.height(16.dp))
    }
}

@Preview
@Composable
fun UpsellBox_Preview() {
    UpsellBox(
        descriptionText = stringResource(R.string.upsell_box_transcript_description),
        buttonText = stringResource(R.string.try_plus_family_for_free),
        priceText = "Foo",
    )
}
