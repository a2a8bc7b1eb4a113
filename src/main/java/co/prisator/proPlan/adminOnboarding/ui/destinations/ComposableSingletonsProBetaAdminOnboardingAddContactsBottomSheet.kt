/*
 * Supplies a preview lambda that shows the add-contacts bottom sheet with mock data; the
 * file-level opt-in covers the experimental Material 3 sheet-state API it uses.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable

import co.prisator.proPlan.mocks.MockEnterPhoneUIModel
import co.prisator.proPlan.mocks.ProPlanMocks

/**
 * The sheet state starts as Expanded, so the preview shows the sheet open.
 */
val addContactsBottomSheetPreview: @Composable () -> Unit = {
  ProBetaAdminOnboardingAddContactsBottomSheet(
    ProPlanMocks.contactsModel(),
    MockEnterPhoneUIModel(),
    rememberStandardBottomSheetState(SheetValue.Expanded),
  )
}
