/*
 * Shows a contacts picker in a bottom sheet, wrapped in a contacts permission request, with a
 * manual phone-number option alongside it. If permission is refused, the contacts model is told.
 * Search and selection both come from the contacts model. The phone model's dialog flag decides
 * whether the phone entry dialog is drawn, and the same phone model backs the compact button
 * listed in the sheet. A preview renders it with mock models.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.itemSelection.ui.SelectAndSearchItemsBottomSheet
import co.prisator.permissions.tracking.PermissionRequest
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.phone.EnterPhoneDialog
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.proPlan.R
import co.prisator.proPlan.common.EnterPhoneCompactButton
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.mocks.MockEnterPhoneUIModel
import co.prisator.proPlan.mocks.ProPlanMocks

@Composable
fun ProBetaAdminOnboardingAddContactsBottomSheet(
  contactsModel: AddContactsUIModel,
  phoneModel: EnterPhoneUIModel,
  state: SheetState? = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
  PermissionRequest(
    permission = TrackingPermission.Contacts,
    onPermissionRefused = { contactsModel.onPermissionRefused() },
  ) {
    // The dialog is composed only while the phone model's flag reads true, and its appear, cancel
    // and confirm events go back to that model.
    if (phoneModel.showEnterPhoneDialog.collectValue()) {
      EnterPhoneDialog(
        title = stringResource(R.string.pro_plan_add_by_phone_dialog_title),
        onAppear = phoneModel::onEnterPhoneAppear,
        onCancel = phoneModel::onEnterPhoneCancel,
        onConfirm = phoneModel::onEnterPhoneConfirm,
      )
    }

    // The sheet fills 0.9 of the height, and a null state falls back to a fresh remembered state
    // that skips the partially expanded position, as the default does.
    SelectAndSearchItemsBottomSheet(
      title = stringResource(R.string.add_from_contacts),
      searchModel = contactsModel.searchModel,
      selectionModel = contactsModel.selectionModel,
      searchHint = stringResource(R.string.search_name_or_number),
      heightFraction = 0.9f,
      sheetState = state ?: rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
      item {
        EnterPhoneCompactButton(uiModel = phoneModel)
      }
    }
  }
}

@DesignKitPreviews
@Composable
fun ProBetaAdminOnboardingAddContactsBottomSheet_Preview() {
  DesignKitTheme {
    // No state is passed, so the default remembered sheet state is used.
    ProBetaAdminOnboardingAddContactsBottomSheet(
      contactsModel = ProPlanMocks.contactsModel(),
      phoneModel = MockEnterPhoneUIModel(),
    )
  }
}
