/*
 * Builds the admin-onboarding step where the admin picks pro members from a searchable, selectable
 * list and can add people from contacts. The screen composable passes the view model's selection,
 * search, toast and error streams into a shared scaffold. It also shows a contacts bottom sheet
 * while the contacts model asks for it. The top bar reads the current selection to switch its
 * trailing action between an add button with a count and a skip link. Both the system back gesture
 * and the back button go to the same view-model handler. The opt-ins cover experimental Material3
 * and layout APIs used here, such as the keyboard visibility check.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.itemSelection.ui.SelectAndSearchItemsScaffold
import co.prisator.designsystem.topbar.ProgressTopBarV2
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingRoute
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel
import co.prisator.proPlan.common.AddFromContactsCompactButton

@Composable
fun ProBetaAdminOnboardingAddProMembersScreen(viewModel: ProBetaAdminOnboardingViewModel) {
    val itemSelectionModel = viewModel.addMembersSelectionModel
    val itemSearchModel = viewModel.addMembersSearchModel

    // Keyed on Unit, so onAddProMembersAppear runs once when this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.onAddProMembersAppear()
    }

    // region Contacts
    val theContactsModel = viewModel.addContactsModel
    val contactsPhoneModel = viewModel.addContactsPhoneModel
    val theShowBottomSheet = theContactsModel.showContactsSheet.collectValue()
    // The sheet is composed only while showContactsSheet is true, so hiding it removes it from
    // composition entirely.
    if (theShowBottomSheet) {
        ProBetaAdminOnboardingAddContactsBottomSheet(theContactsModel, contactsPhoneModel)
    }
    // endregion Contacts

    val toastState = viewModel.toastState.collectValue()
    val errorState: ErrorDialogState? = viewModel.errorState.collectValue()

    SelectAndSearchItemsScaffold(
        selectionModel = itemSelectionModel,
        searchModel = itemSearchModel,
        toastState = toastState,
        errorDialogState = errorState,
        topBar = {
            AddMemberProgressTopBar(
                viewModel = viewModel
            )
        },
        buttonsArea = {
            item {
                // This button uses the same addContactsModel as the bottom sheet above, so tapping
                // it can drive the sheet's visibility through that shared model; animateItem
                // animates its placement inside the lazy buttons area.
                AddFromContactsCompactButton(
                    uiModel = viewModel.addContactsModel,
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .animateItem()
                )
            }
        }
    )
}

// region LayoutTopBar

@Composable
private fun ColumnScope.AddMemberProgressTopBar(
    viewModel: ProBetaAdminOnboardingViewModel
) {
    val itemSelectionModel = viewModel.addMembersSelectionModel
    val itemSearchModel = viewModel.addMembersSearchModel

    val selectedItems = itemSelectionModel.selectionState.collectValue()
    val selectionCount = selectedItems.size

    val focusManager = LocalFocusManager.current
    // Runs on first composition and again whenever the number of selected items changes: focus is
    // dropped and the search query cleared, so after each pick the full list comes back instead of
    // the filtered one.
    LaunchedEffect(selectionCount) {
        focusManager.clearFocus()
        itemSearchModel.clear()
    }

    // Sends the system back gesture through the same handler as the on-screen back button, so both
    // exits behave alike.
    BackHandler {
        viewModel.onAddProMembersBackPress()
    }
    ProgressTopBarV2(
        progress = ProBetaAdminOnboardingRoute.ManageProMembers.progress,
        leadingAction = {
            BackButton(
                onClick = { viewModel.onAddProMembersBackPress() },
                modifier = Modifier.align(Alignment.CenterStart)
            )
        },
        trailingAction = {
            val (text, color, textStyle) = if (selectionCount > 0) {
                // Caps the count shown in the label, e.g. 5 selected gives "(5)" while 150
                // selected gives "(99+)".
                val addButtonSuffix = if (selectionCount > 99) {
                    "(99+)"
                } else {
                    "($selectionCount)"
                }
                // Text, colour and style are returned together as a Triple and destructured, so a
                // single Text composable serves both the add and skip states.
                Triple(
                    stringResource(
                        R.string.pro_beta_admin_onboarding_add_member_top_bar_add,
                        addButtonSuffix
                    ),
                    DesignKitColor.blue_0d7,
                    DesignKitTheme.typography.bodyBold
                )
            } else {
                Triple(
                    stringResource(R.string.pro_beta_admin_onboarding_add_member_top_bar_skip),
                    DesignKitTheme.colorScheme.getSecondaryText(),
                    DesignKitTheme.typography.body
                )
            }

            Text(
                text = text,
                modifier = Modifier.clickable {
                    // Branches on the same selectionCount used to build the label, so the action
                    // always matches the text the user tapped.
                    if (selectionCount > 0) {
                        viewModel.onAddProMembersAddClick()
                    } else {
                        viewModel.onAddProMembersSkipClick()
                    }
                },
                color = color,
                style = textStyle.scaledForScreenSize(),
            )
        }
    )

    // Hides the addProMembersTitle content while the soft keyboard is visible, giving the search
    // list more room, and animates it back when the keyboard closes.
    AnimatedVisibility(
        visible = !WindowInsets.isImeVisible,
        content = addProMembersTitle,
    )
}

// endregion LayoutTopBar

@Composable
@Preview
fun ProBetaAdminOnboardingAddProMembersScreen_Preview() {
    DesignKitTheme {
    }
}
