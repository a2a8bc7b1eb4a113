/*
 * Draws the top bar of the pro admin onboarding flow: a progress indicator fed by an animated
 * fraction, a Cancel button on the left and a Continue button on the right. A preview renders it
 * inside the design theme.
 */
package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.animation.animatedFloat
import co.prisator.designsystem.progress.AnimatedProgress
import co.prisator.designsystem.topbar.ProgressTopBar
import co.prisator.designsystem.topbar.TopBarButton
import co.prisator.proPlan.R

/**
 * Continue stays disabled unless the caller passes enabled = true, and both click handlers default
 * to doing nothing.
 */
@Composable
internal fun ProBetaAdminOnboardingNavigationBar(
    progress: AnimatedProgress,
    enabled: Boolean = false,
    isLoading: Boolean = false,
    hideProgress: Boolean = false,
    onCancelClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
) {
    // The fraction is built from progress.start and progress.target through animatedFloat, and its
    // current value is what the bar shows.
    val animatedProgress = animatedFloat(
        initialValue = progress.start,
        targetValue = progress.target,
    )
    // Cancel is drawn in the theme's secondary text color, while Continue uses its default color
    // and follows enabled.
    ProgressTopBar(
        title = stringResource(R.string.pro_admin_onboarding_top_bar_title),
        progress = animatedProgress.value,
        hideProgress = hideProgress,
        navigationIcon = {
            TopBarButton(
                text = stringResource(R.string.cancel),
                enabledColor = DesignKitTheme.colorScheme.secondaryText,
                onClick = onCancelClick,
            )
        },
        actions = {
            TopBarButton(
                text = stringResource(R.string.continue_text),
                enabled = enabled,
                onClick = onContinueClick,
            )
        },
    )
}

@DesignKitPreviews
@Composable
fun ProBetaAdminOnboardingNavigationBar_Preview() {
    DesignKitTheme {
        // Start and target are both 0.5f, so the bar sits at half with nothing to animate.
        ProBetaAdminOnboardingNavigationBar(
            progress = AnimatedProgress(0.5f, 0.5f),
            enabled = true,
        )
    }
}
