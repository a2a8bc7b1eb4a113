/*
 * Renders a tappable free-trial upsell card showing the days left, a description, per-seat monthly
 * and yearly prices, and a full-width button. The card and its button share one onClick, so
 * tapping either runs the same action. Nothing is drawn when fewer than one day remains. A preview
 * shows the card inside the design theme with sample prices.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.common.proUpsellBackground
import co.prisator.proPlan.upsells.proSeats.formatted

import java.math.BigDecimal

@Composable
fun ProPlanAdminSettingsUpgradeBanner(
    daysLeft: Int,
    monthlyPrice: BigDecimal,
    yearlyPrice: BigDecimal,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero or negative counts return before any layout, so the card takes no space: daysLeft = 0
    // draws nothing, while 1 shows the card.
    if (daysLeft < 1) return

    // The day count is passed as the format argument of the string resource.
    val daysLeftText = stringResource(
        R.string.pro_plan_free_trial_card_days_left,
        daysLeft
    )

    // Modifier order matters: clipping comes before clickable and the background, so the ripple
    // and the upsell background stay inside the rounded shape. Padding is applied last, so it sits
    // inside both.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .clip(Shape.medium)
            .clickable(onClick = onClick)
            .proUpsellBackground()
            .padding(horizontal = 24.dp, vertical = 32.dp)
    ) {

        // Pill badge: a 40% opaque dark fill in a circle shape behind the text, with its own inner
        // padding.
        DesignKitText(
            text = daysLeftText,
            style = { subHeadlineBold.scaledForScreenSize() },
            color = { DarkTheme.primaryText },
            modifier = Modifier
                .background(
                    DarkTheme.backgroundDark.copy(alpha = 0.4f),
                    Shape.circleShape
                )
                .padding(horizontal = 8.dp, vertical = 5.dp)
        )
        // Spacer heights are scaled by screen size like the text styles, so the gaps keep their
        // proportion to the text.
        Spacer(Modifier.height(16.dp.scaledForScreenSize()))

        DesignKitText(
            text = stringResource(R.string.pro_plan_free_trial_card_description),
            style = { headline2.scaledForScreenSize() },
            color = { DesignKitColor.white },
        )
        Spacer(Modifier.height(12.dp.scaledForScreenSize()))

        // The monthly price uses the formatter's default digits, while the yearly price is
        // formatted with zero digits.
        DesignKitText(
            text = stringResource(
                R.string.pro_plan_free_trial_card_price_per_seat,
                monthlyPrice.formatted(),
                yearlyPrice.formatted(digits = 0)
            ),
            style = { callout },
            color = { DesignKitColor.white },
        )
        Spacer(Modifier.height(23.dp.scaledForScreenSize()))

        // Zero content padding leaves the scaled 48dp height and full width to set the button's
        // size.
        Button(
            onClick = onClick,
            colors = primaryButtonColors(),
            contentPadding = PaddingValues(0.dp),
            modifier = Modifier
                .height(48.dp.scaledForScreenSize())
                .fillMaxWidth(),
            content = ComposableSingletonsProPlanAdminSettingsUpgradeBannerKt.`lambda$-1820683238`,
        )
    }
}

@DesignKitPreviews
@Composable
fun ProPlanAdminSettingsUpgradeBanner_Preview() {
    DesignKitTheme {
        // One day is the smallest count that still renders the card.
        ProPlanAdminSettingsUpgradeBanner(
            daysLeft = 1,
            monthlyPrice = BigDecimal.valueOf(1.0),
            yearlyPrice = BigDecimal.valueOf(10.0),
            onClick = {},
        )
    }
}
