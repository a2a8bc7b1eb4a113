/*
 * Previews the early-access company-info screen, passing it a newly constructed mock
 * admin-onboarding view model.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.runtime.Composable

import co.prisator.proPlan.adminOnboarding.mocks.MockProBetaAdminOnboardingViewModel

val earlyAccessCompanyInfoPreview: @Composable () -> Unit = {
  ProEarlyAccessCompanyInfoScreen(
    MockProBetaAdminOnboardingViewModel(),
  )
}
