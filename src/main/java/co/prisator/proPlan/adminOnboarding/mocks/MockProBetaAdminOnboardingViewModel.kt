/*
 * Implements ProBetaAdminOnboardingViewModel with fixed mock data instead of live state: each
 * model is built once at construction and nothing in this class changes it afterwards, and both
 * search models draw their sections from ProPlanMocks.
 */
package co.prisator.proPlan.adminOnboarding.mocks

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import co.prisator.designsystem.itemSelection.mocks.MockSearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionDefaultUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.mocks.MockEnterPhoneUIModel
import co.prisator.proPlan.mocks.ProPlanMocks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class MockProBetaAdminOnboardingViewModel : ViewModel(), ProBetaAdminOnboardingViewModel {

  /**
   * Suppresses the VisibleForTests lint check for building SelectionDefaultUIModel here.
   */
  @SuppressLint("VisibleForTests")
  override val addMembersSelectionModel: SelectionUIModel<SelectUsersUser> = SelectionDefaultUIModel()
  /**
   * This is its own mock instance, over the same ProPlanMocks sections that the search model
   * inside addContactsModel also uses.
   */
  override val addMembersSearchModel: SearchSelectableItemsUIModel<SelectUsersUser> =
    MockSearchSelectableItemsUIModel(ProPlanMocks.getAdminOnboardingAddMemberSections())
  /**
   * Its selection model is a separate SelectionDefaultUIModel, so items selected through it are
   * not seen by addMembersSelectionModel.
   */
  override val addContactsModel: AddContactsUIModel = AddContactsUIModel(
    searchModel = MockSearchSelectableItemsUIModel(ProPlanMocks.getAdminOnboardingAddMemberSections()),
    selectionModel = SelectionDefaultUIModel(),
  )
  /**
   * Supplies MockEnterPhoneUIModel as the phone-entry model for adding contacts.
   */
  override val addContactsPhoneModel: EnterPhoneUIModel = MockEnterPhoneUIModel()

  /**
   * The setup-complete screen shows a fixed company name and five mock users built with base
   * name "Chris".
   */
  override val setupCompleteData: StateFlow<SetupCompleteData> = MutableStateFlow(
    SetupCompleteData(
      companyName = "Acme Gardens",
      addedUsers = ProPlanMocks.selectedUsers(baseName = "Chris", count = 5),
    ),
  )
}
