/*
 * Shows a full-height add-members bottom sheet inside a host BottomSheetDialogFragment and follows
 * the state of ProPlanAddMembersViewModel. One-shot actions from the view model hide the sheet,
 * dismiss the fragment, or open the system share sheet and then report success back. Its state
 * flows decide each pass whether to draw a toast alone, or the main search-and-select sheet plus
 * an enter-phone dialog or contacts sheet. The contacts sheet is drawn only behind a contacts
 * permission request.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.memberManagement.ui.addMembers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.PopUpToast
import co.prisator.designsystem.itemSelection.ui.SelectAndSearchItemsBottomSheet
import co.prisator.invites.extensions.sendShareLinkViaShareSheet
import co.prisator.permissions.tracking.PermissionRequest
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.phone.EnterPhoneDialog
import co.prisator.proPlan.R
import co.prisator.proPlan.common.AddFromContactsCompactButton
import co.prisator.proPlan.common.EnterPhoneCompactButton
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.mocks.ProPlanMocks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProPlanAddMembersBottomSheet(
    parent: BottomSheetDialogFragment,
    viewModel: ProPlanAddMembersViewModel,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // Collected here so the toast branch below can check it before any sheet is composed.
    val toastState = viewModel.toastState.collectValue()
    var hasBeenDismissed by remember { mutableStateOf(false) }
    val showEnterPhoneDialog = viewModel.enterPhoneModel.showEnterPhoneDialog.collectValue()

    // Each action emitted by viewModel.action is handled in this coroutine block, so suspending
    // calls such as sheetState.hide() can run in order.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
        when (action) {
            is ProPlanAddMembers.Action.Dismiss -> {
                // The flag is set before the hide animation, so recompositions during the
                // animation return early instead of redrawing the sheet.
                hasBeenDismissed = true
                // hide() suspends until the sheet is hidden, so the fragment is dismissed only
                // after the animation ends.
                sheetState.hide()
                parent.dismiss()
            }
            is ProPlanAddMembers.Action.HideWithoutDismiss -> {
                // The fragment stays open with the sheet hidden. If a toast is visible, the branch
                // below then draws only the toast.
                sheetState.hide()
            }
            is ProPlanAddMembers.Action.Invite -> {
                // The title and message are built from the fragment's context. The trailing lambda
                // sends OnInviteSuccess with the same inviteData back to the view model.
                parent.sendShareLinkViaShareSheet(
                    action.inviteData.title(parent.requireContext()),
                    action.inviteData.message(parent.requireContext())
                ) {
                    viewModel.onProPlanEvent(ProPlanAddMembers.Event.OnInviteSuccess(action.inviteData))
                }
            }
        }
    }

    // Stop drawing the sheet once a dismissal has started
    if (hasBeenDismissed) return

    // When the sheet is hidden and a toast is visible, this pass draws only the toast. The dialog
    // and both sheets are left out.
    if (!sheetState.isVisible && toastState.isVisible) {
        parent.PopUpToast(
            toastState = toastState
        )
        return
    }

    val enterPhoneModel = viewModel.enterPhoneModel
    val addContactsModel = viewModel.addContactsModel

    // The dialog's appear, cancel and confirm callbacks all go to enterPhoneModel.
    if (enterPhoneModel.showEnterPhoneDialog.collectValue()) {
        EnterPhoneDialog(
            title = stringResource(id = R.string.pro_plan_add_by_phone_dialog_title),
            onAppear = enterPhoneModel::onEnterPhoneAppear,
            onCancel = enterPhoneModel::onEnterPhoneCancel,
            onConfirm = enterPhoneModel::onEnterPhoneConfirm
        )
    }

    // While this flag is true, the contacts sheet is composed in addition to the main sheet.
    if (addContactsModel.showContactsSheet.collectValue()) {
        AddContactsBottomSheetDialog(addContactsModel)
    }

    // The toast state is also passed in here, so toasts raised while the sheet is visible go to
    // the sheet itself.
    SelectAndSearchItemsBottomSheet(
        title = stringResource(id = R.string.pro_plan_member_management_add_members),
        searchModel = viewModel.searchModel,
        selectionModel = viewModel.selectionModel,
        heightFraction = 0.94f,
        sheetState = sheetState,
        toastState = viewModel.toastState.collectValue(),
        content = {
            item {
                // The content block adds two fixed items: the phone entry button with a 16dp gap
                // below it, then the contacts button.
                EnterPhoneCompactButton(
                    uiModel = enterPhoneModel
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
            item {
                AddFromContactsCompactButton(
                    uiModel = addContactsModel
                )
            }
        }
    )
}

@Composable
private fun AddContactsBottomSheetDialog(
    uiModel: AddContactsUIModel
) {
    // The contacts sheet is composed only while the contacts permission is granted. A refusal is
    // reported to uiModel. No sheetState is passed in, so the sheet uses its own default.
    PermissionRequest(
        permission = TrackingPermission.Contacts,
        onPermissionRefused = { uiModel.onPermissionRefused() },
        grantedContent = {
            SelectAndSearchItemsBottomSheet(
                title = stringResource(id = R.string.add_from_contacts),
                searchModel = uiModel.searchModel,
                selectionModel = uiModel.selectionModel,
                searchHint = stringResource(id = R.string.search_name_or_number),
                heightFraction = 0.9f
            )
        }
    )
}

@DesignKitPreviews
@Composable
private fun ProPlanAddMembersBottomSheet_Preview() {
    // Wraps the preview in the design theme so it renders with the app's styling.
    DesignKitTheme {
        // An empty anonymous fragment and the mock-backed view model are enough to render the
        // preview.
        ProPlanAddMembersBottomSheet(
            parent = object : BottomSheetDialogFragment() {},
            viewModel = ProPlanMocks.addMembersModel()
        )
    }
}
