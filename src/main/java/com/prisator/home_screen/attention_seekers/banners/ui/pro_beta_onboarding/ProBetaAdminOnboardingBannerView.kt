/*
 * Renders a rounded banner row with a 56 dp image beside a two-line text column, whose second line
 * pairs a bold action label with a small chevron. Its colors are inverted from the usual scheme:
 * the card is filled with the theme's primary text color, and the text and chevron use the light
 * background color. Taps are forwarded to the caller's onTap, and a themed preview renders the
 * banner with a no-op handler.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.modifiers.noAnimationClickable
import co.prisator.designsystem.text.DesignKitText

import com.prisator.home_screen.R

/**
 * Stateless: the caller decides what a tap does and may pass extra modifiers, which are applied
 * before the banner's own padding.
 */
@Composable
fun ProBetaAdminOnboardingBannerView(
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The first two paddings sit outside the background and act as a
    // margin (16 dp on the sides, 8 dp on top, 16 dp below), while the padding after the
    // background insets the content within the card. Because the clickable comes last, its hit
    // area is the content box inside that inner padding.
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 16.dp)
            .background(
                color = getPrimaryText(DesignKitTheme.colorScheme),
                shape = Shape.large
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .noAnimationClickable { onTap() },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_pro_beta_onboarding_icon),
            contentDescription = "",
            modifier = Modifier.size(56.dp)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,

        ) {
            DesignKitText(
                stringResource(R.string.pro_admin_onboarding_banner_title),
                style = { subHeadline },
                color = { getBackgroundLight(this) }
            )

            // Keeps the action label and chevron on one vertically centered line, 4 dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DesignKitText(
                    stringResource(R.string.pro_admin_onboarding_banner_title_action),
                    style = { subHeadlineBold },
                    color = { getBackgroundLight(this) }
                )

                Icon(
                    painter = painterResource(R.drawable.ic_disclosure_indicator_16),
                    tint = getBackgroundLight(DesignKitTheme.colorScheme),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp)
                )
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ProBetaAdminOnboardingBannerView_Preview() {
    DesignKitTheme {
        ProBetaAdminOnboardingBannerView(
            onTap = {}
        )
    }
}
