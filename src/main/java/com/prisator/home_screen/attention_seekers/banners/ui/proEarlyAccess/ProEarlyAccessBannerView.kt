/*
 * Draws a dismissible promotional card: a gradient-backed box holding a centred column of title,
 * image, description and action button, with a close icon laid over its top-right corner. Tapping
 * the card body or its button both go to onCardTap, and the close icon goes to onCloseTap, so the
 * caller decides what each tap does. A preview shows the card inside the design-kit theme.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.text.DesignKitText

import com.prisator.home_screen.R

@Composable
fun ProEarlyAccessBannerView(
    onCardTap: () -> Unit,
    onCloseTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding comes before the background in the chain, so the gradient and its
    // rounded shape sit 16dp in from each side of the caller's bounds rather than filling them.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        DesignKitColor.lightModePrimaryText,
                        DesignKitColor.purple,
                    ),
                ),
                shape = Shape.large,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // clickable comes before the inner 16dp padding, so the tap area covers the padded edges
        // of the content too, not just the text and image.
        Column(
            modifier = Modifier
                .clickable { onCardTap() }
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DesignKitText(
                text = stringResource(R.string.pro_early_access_title),
                style = { title3 },
                color = { Color.White },
                textAlign = TextAlign.Center,
            )
            Image(
                painter = painterResource(R.drawable.img_pro_early_access),
                contentDescription = "",
                modifier = Modifier.padding(vertical = 12.dp),
            )
            DesignKitText(
                text = stringResource(R.string.pro_early_access_description),
                style = { callout },
                color = { Color.White },
            )

            // Uses the same onCardTap as the column, so pressing the button and tapping anywhere
            // else on the card give the same result.
            SmallButton(
                onClick = onCardTap,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                colors = primaryButtonColors(
                    DesignKitColor.white,
                    DesignKitColor.purple,
                ),
            ) {
                Text(text = stringResource(R.string.pro_early_access_action))
            }
        }

        // Declared after the Column inside the Box, so it is drawn on top at the top-end corner,
        // and taps on it reach onCloseTap instead of the card's click handler.
        TextButton(
            onClick = onCloseTap,
            modifier = Modifier
                .align(Alignment.TopEnd),
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = "")
        }
    }
}

@DesignKitPreviews
@Composable
fun ProEarlyAccessBannerView_Preview() {
    // The theme wrapper lets the design-kit text styles and colours resolve in the preview, and
    // the no-op callbacks make taps do nothing.
    DesignKitTheme {
        ProEarlyAccessBannerView(
            onCloseTap = { },
            onCardTap = { },
        )
    }
}
