/*
 * Supplies a preview of the welcome-to-Pro screen, backed by the shared mock admin-onboarding view
 * model, and the confirm button's label as a row-scoped slot lambda.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.ProPlanMocks

val welcomeToProScreenPreview: @Composable () -> Unit = {
  ProBetaAdminOnboardingWelcomeToProScreen(ProPlanMocks.adminOnboardingViewModel)
}

val welcomeToProButtonText: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.welcome_to_pro_cta_confirm))
}
