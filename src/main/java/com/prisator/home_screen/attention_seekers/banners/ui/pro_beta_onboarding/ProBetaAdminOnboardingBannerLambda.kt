/*
 * Wraps the admin onboarding banner in a Column that carries the theme background. The Column has
 * no size modifier, so its width comes from the caller's constraints, and the banner fills
 * whatever width the Column receives.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

/**
 * Shows a full-width ProBetaAdminOnboardingBannerView on the light background, with a no-op tap action.
 */
@Composable
fun ProBetaAdminOnboardingBannerLambda() {
    // Top and Start are already Column's default arrangement and alignment, so these arguments
    // only make the layout explicit.
    Column(
        modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundLight()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProBetaAdminOnboardingBannerView(
            modifier = Modifier.fillMaxWidth(),
            onTap = { },
        )
    }
}
