/*
 * Provides a preview of the setup-complete screen that uses the shared mock admin-onboarding view
 * model. It also provides two slot lambdas: an empty top-bar box and the completion button's text.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.ProPlanMocks

val setupCompletePreview: @Composable () -> Unit = {
  ProBetaAdminOnboardingSetupCompleteScreen(
    ProPlanMocks.adminOnboardingViewModel,
  )
}

/**
 * Draws nothing, so the progress top bar stays blank.
 */
val emptyProgressTopBarContent: @Composable BoxScope.() -> Unit = {
}

val setupCompleteButtonText: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.pro_admin_onboarding_setup_complete_button_text))
}
