/*
 * Holds composable lambdas for the add-Pro-members screen: a headline title used within an
 * animated-visibility scope, and a preview that renders the screen with a mock view model whose
 * first filtered section is already selected.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.mocks.MockProBetaAdminOnboardingViewModel

/**
 * The first padding sets 14dp top and 22dp bottom, and the second adds 12dp on both sides inside
 * it.
 */
val addProMembersTitle: @Composable AnimatedVisibilityScope.() -> Unit = {
  DesignKitText(
    text = stringResource(R.string.pro_beta_admin_onboarding_add_member_title),
    modifier = Modifier.padding(top = 14.dp, bottom = 22.dp).padding(horizontal = 12.dp),
    style = { headline1 },
  )
}

/**
 * The selection is sent before the screen call, and first() throws when the mock returns no
 * sections, so the mock must supply at least one.
 */
val addProMembersScreenPreview: @Composable () -> Unit = {
  val mockProBetaAdminOnboardingViewModel = MockProBetaAdminOnboardingViewModel()
  // Preselect the first section so the preview shows selected members
  val firstSection = mockProBetaAdminOnboardingViewModel.addMembersSearchModel.filteredSections.collectValue().first()
  mockProBetaAdminOnboardingViewModel.addMembersSelectionModel.onSelectEvent(
    SelectionEvent.OnSelectSection(firstSection.sectionKey, firstSection.items),
  )

  ProBetaAdminOnboardingAddProMembersScreen(
    mockProBetaAdminOnboardingViewModel,
  )
}
