/*
 * Defines what the admin onboarding screens need from their view model. Screens report appear,
 * click, back-press and text-change events through methods whose default bodies do nothing. They
 * read screen state from the StateFlow properties below. A property getter that is not overridden
 * builds a new flow with a fixed starting value on every read, so it never changes.
 * Implementations override only the events and state they handle, and must always supply the four
 * UI models.
 */
package co.prisator.proPlan.adminOnboarding.ui

import androidx.compose.runtime.Stable
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
interface ProBetaAdminOnboardingViewModel {
    interface Action {
        /**
         * A one-off signal to leave the onboarding flow.
         */
        data object Finish : Action
    }

    /**
     * An implementation has to override this to emit actions, because the default getter gives
     * each reader a separate flow.
     */
    val action: ActionStateFlow<Action>
        get() = MutableActionStateFlow()

    /**
     * Null until an implementation reports which phase onboarding started from.
     */
    val startingPhase: StateFlow<AnalyticSchema.Properties.ProAdminOnboardingPhase?>
        get() = MutableStateFlow(null)

    val setupCompleteData: StateFlow<SetupCompleteData?>
        get() = MutableStateFlow(null)

    fun onWelcomeToProAppear() {}

    fun onWelcomeToProSetupTeamClick() {}

    fun onWelcomeToProBackPress() {}

    fun onCompanyInfoAppear() {}

    fun onCompanyInfoCancel() {}

    fun onCompanyInfoContinueClick() {}

    fun onCompanyInfoNameChange(newText: String) {}

    val companyName: StateFlow<String>
        get() = MutableStateFlow("")

    val canContinueCompanyInfo: StateFlow<Boolean>
        get() = MutableStateFlow(false)

    val toastState: StateFlow<ToastState>
        get() = MutableStateFlow(ToastState.invisible)

    val errorState: StateFlow<ErrorDialogState?>
        get() = MutableStateFlow(null)

    /**
     * These four models have no default, so every implementation must supply them.
     */
    val addContactsModel: AddContactsUIModel

    val addContactsPhoneModel: EnterPhoneUIModel

    val addMembersSearchModel: SearchSelectableItemsUIModel<SelectUsersUser>

    val addMembersSelectionModel: SelectionUIModel<SelectUsersUser>

    fun onAddProMembersAppear() {}

    fun onAddProMembersSkipClick() {}

    fun onAddProMembersBackPress() {}

    fun onAddProMembersAddClick() {}

    fun onSetupCompleteAppear() {}

    fun onSetupCompleteNextClick() {}
}
