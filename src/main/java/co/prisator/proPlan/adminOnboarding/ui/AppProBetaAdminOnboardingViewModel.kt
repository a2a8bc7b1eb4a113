/*
 * Drives a Pro-plan admin onboarding flow through four screens: welcome, company name, adding
 * members and setup complete. Screens call navigate, pop and finish on the view model, which hands
 * them to the injected navigator. The welcome, company info and add-members appear callbacks save
 * the current phase through the use cases, and startRoute maps the saved phase back to a screen.
 * Init loads the starting Pro member set and the saved phase, and the member set is later passed
 * to completeOnboarding. Long operations show a loading toast, failures show a toast or error
 * dialog, and the final exit is sent through the action flow.
 */
package co.prisator.proPlan.adminOnboarding.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel.Action
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.dialogs.MutableErrorDialogState
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsDefaultModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent
import co.prisator.designsystem.itemSelection.presentation.SelectionTrackingUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProAdminOnboardingPhase as ProPhase
import co.prisator.phone.EnterPhoneTrackingUIModel
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppProBetaAdminOnboardingViewModel(
    private val trackingData: ProBetaAdminOnboardingTrackingData,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    private val tracker: AnalyticTracker,
    private val useCases: ProBetaAdminOnboardingUseCases,
    private val navigator: Navigator<ProBetaAdminOnboardingRoute> = DefaultNavigator(ProBetaAdminOnboardingRoute.WelcomeToPro),
) : ViewModel(),
    ProBetaAdminOnboardingViewModel,
    Navigator<ProBetaAdminOnboardingRoute> by navigator,
    LogProducer {

    private val _action = MutableActionStateFlow<Action>()
    override val action: ActionStateFlow<Action> = _action

    /**
     * Assigned only in the init coroutine and read in onAddMembersDone. Reading it before that
     * coroutine has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var membersWhenOnboardingStarted: Set<UserXid>

    // Add Pro Members
    override val addMembersSearchModel: SearchSelectableItemsUIModel<SelectUsersUser> = SearchSelectableItemsDefaultModel(viewModelScope) { useCases.getAddMembersSections() }

    /**
     * Holds the members chosen for the Pro plan. Their ids are sent by onAddProMembersAddClick,
     * and contacts confirmed in addContactsModel are added to it through its onFinish.
     */
    override val addMembersSelectionModel: SelectionUIModel<SelectUsersUser> = run {
        SelectionTrackingUIModel(tracker, trackingData.addMemberSelectReferrer)
    }

    /**
     * Contacts picker with its own search and selection state. Its picks reach
     * addMembersSelectionModel only when onFinish runs, so closing the picker without finishing
     * adds nobody.
     */
    override val addContactsModel: AddContactsUIModel = AddContactsUIModel(
        searchModel = SearchSelectableItemsDefaultModel(viewModelScope) { useCases.getAllContactsSection() },
        selectionModel = SelectionTrackingUIModel(
            tracker,
            AnalyticSchema.Properties.SelectUsersReferrer.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
        ),
        onFinish = { addMembersSelectionModel.select(it) }
    )

    /**
     * Phone entry writes into the contacts picker's selection, not into addMembersSelectionModel.
     * A typed number therefore joins the Pro member list only once the contacts picker finishes.
     */
    override val addContactsPhoneModel: EnterPhoneUIModel = EnterPhoneTrackingUIModel(
        tracker,
        referrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
    ) {
        // A number entered by phone becomes a selectable user. Its formatted number serves as both
        // full and short title, with no photo and subscription level None.
        addContactsModel.selectionModel.select(
            SelectUsersUser(
                id = UserIdType(it),
                fullTitle = it.formatted(),
                shortTitle = it.formatted(),
                imageUrl = null,
                subscriptionLevel = UserSubscriptionLevel.None
            )
        )
    }

    // Setup Complete
    private val _setupCompleteData = MutableStateFlow<SetupCompleteData?>(null)
    /**
     * Stays null until onAddMembersDone receives non-null data from completeOnboarding. It is set
     * before navigating to SetupComplete so that screen finds it filled.
     */
    override val setupCompleteData = _setupCompleteData.asStateFlow()

    // Overall ViewModel State
    private val _toastState = MutableToastState()
    override val toastState = _toastState.asStateFlow()
    private val _errorState = MutableErrorDialogState()
    override val errorState = _errorState.state

    // Company Info
    private val _companyName = MutableStateFlow("")
    override val companyName: StateFlow<String> = _companyName.asStateFlow()
    /**
     * True only when the name has at least one non-whitespace character, so "  " gives false and "
     * A " gives true. It reads false until a subscriber starts collection.
     */
    override val canContinueCompanyInfo =
        _companyName.map { it.isNotBlank() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Computed on every read, not cached. While init is still loading, startingPhase is null and
     * this gives WelcomeToPro.
     */
    override val startRoute get() = getToStartingRoute(startingPhase.value)

    private val _startingPhase = MutableStateFlow<ProPhase?>(null)
    override val startingPhase = _startingPhase.asStateFlow()

    /**
     * The members are loaded before the phase is published. A non-null startingPhase therefore
     * means membersWhenOnboardingStarted is already set. When no onboarding data is stored, or its
     * phase is null, the start falls back to WELCOME_TO_PRO.
     */
    init {
        viewModelScope.launch {
            membersWhenOnboardingStarted = useCases.initialProMembers()
            _startingPhase.value = useCases.onboardingData.first()?.currentPhase
                ?: ProPhase.WELCOME_TO_PRO
        }
    }

    // Welcome to Pro
    override fun onWelcomeToProAppear() {
        updatePhase(AnalyticSchema.Properties.ProAdminOnboardingPhase.COMPANY_INFO)
        tracker.track(AnalyticSchema.ProAdminOb.SetupIntroShow)
    }

    override fun onWelcomeToProSetupTeamClick() {
        tracker.track(AnalyticSchema.ProAdminOb.SetupIntroTap)
        navigator.navigate(ProBetaAdminOnboardingRoute.CompanyName)
    }

    override fun onWelcomeToProBackPress() {
        tracker.track(AnalyticSchema.ProAdminOb.SetupIntroDismiss)
        navigator.finish()
    }

    // Company Info
    override fun onCompanyInfoAppear() {
        updatePhase(AnalyticSchema.Properties.ProAdminOnboardingPhase.COMPANY_INFO)
        tracker.track(AnalyticSchema.ProAdminOb.CompanyInfoShow(true))
    }

    override fun onCompanyInfoNameChange(newText: String) {
        _companyName.value = newText
    }

    /**
     * The name is sent as it stands, without trimming. Only a successful setupPro moves on to
     * ManageProMembers, and a failure keeps the user on this screen with an error toast.
     */
    override fun onCompanyInfoContinueClick() {
        viewModelScope.launch {
            _toastState.loading()
            useCases.setupPro(_companyName.value).onSuccess {
                navigator.navigate(ProBetaAdminOnboardingRoute.ManageProMembers)
            }.onFailure {
                _toastState.failure(UIText(R.string.pro_early_access_offer_subscription_error))
            }
        }
    }

    override fun onCompanyInfoCancel() {
        tracker.track(AnalyticSchema.ProAdminOb.CompanyInfoBack)
        navigator.finish()
    }

    // Pro Members
    override fun onAddProMembersAppear() {
        tracker.track(AnalyticSchema.ProAdminOb.AddMembersShow(trackingData.onboardingReferrer))
        updatePhase(AnalyticSchema.Properties.ProAdminOnboardingPhase.ADD_PRO_MEMBERS)
    }

    /**
     * The dismiss event goes to the selection model before popping. Back returns to the previous
     * screen, while skip at onAddProMembersSkipClick ends the whole flow.
     */
    override fun onAddProMembersBackPress() {
        addMembersSelectionModel.onSelectEvent(SelectionEvent.OnDismissRequested())
        tracker.track(AnalyticSchema.ProAdminOb.AddMembersBack(trackingData.onboardingReferrer))
        navigator.pop()
    }

    override fun onAddProMembersSkipClick() {
        addMembersSelectionModel.onSelectEvent(SelectionEvent.OnDismissRequested())
        tracker.track(AnalyticSchema.ProAdminOb.AddMembersDismiss(trackingData.onboardingReferrer))
        navigator.finish()
    }

    /**
     * Sends the selected ids along with the current contacts permission level. OnFinish is sent to
     * the selection model after either branch runs, whether the call succeeded or failed. On
     * success, onAddMembersDone starts its own coroutine, so OnFinish may be sent before
     * completion finishes.
     */
    override fun onAddProMembersAddClick() {
        viewModelScope.launch {
            _toastState.loading()
            useCases.addUsersToProPlan(
                addMembersSelectionModel.selected.map { it.id },
                ConversationCreationLocation.PRO_BETA_ADMIN_OB,
                contactsPermissionLevel = contactsPermissionLevelProvider.getContactsPermissionLevel(),
                referrer = trackingData.manageReferrer
            ).onSuccess {
                onAddMembersDone()
            }.onFailure {
                _toastState.dismiss()
                _errorState.show(
                    title = UIText(R.string.pro_setup_failed),
                    description = UIText(R.string.error_please_try_again)
                )
            }
            addMembersSelectionModel.onSelectEvent(SelectionEvent.OnFinish())
        }
    }

    // Setup Complete
    override fun onSetupCompleteAppear() {
        tracker.track(AnalyticSchema.ProAdminOb.SetupCompleteShow)
    }

    /**
     * Exits through the action flow rather than the navigator, the same event used when completion
     * returns no data.
     */
    override fun onSetupCompleteNextClick() {
        _action.setEvent(Action.Finish)
    }

    // Misc
    private fun onAddMembersDone() {
        viewModelScope.launch {
            val setupCompleteData = useCases.completeOnboarding(membersWhenOnboardingStarted)
            if (setupCompleteData == null) {
                _action.setEvent(Action.Finish)
                return@launch
            }
            _setupCompleteData.value = setupCompleteData
            tracker.track(AnalyticSchema.ProAdminOb.AddMembersFinish(trackingData.onboardingReferrer, addMembersSelectionModel.selected.size))
            navigator.navigate(ProBetaAdminOnboardingRoute.SetupComplete)
        }
    }

    /**
     * Shows a loading toast while the phase is written and dismisses it afterwards. It returns the
     * launched Job, which callers ignore.
     */
    private fun updatePhase(phase: AnalyticSchema.Properties.ProAdminOnboardingPhase) = viewModelScope.launch {
        _toastState.loading()
        useCases.updateInProgressOnboardingData { it.copy(currentPhase = phase) }
        _toastState.dismiss()
    }

    /**
     * Turns a saved phase into the screen to resume on, for example ADD_PRO_MEMBERS opens
     * ManageProMembers. A null phase is treated like WELCOME_TO_PRO.
     */
    private fun getToStartingRoute(value: ProPhase?): ProBetaAdminOnboardingRoute = when (value) {
        ProPhase.WELCOME_TO_PRO, null -> ProBetaAdminOnboardingRoute.WelcomeToPro
        ProPhase.COMPANY_INFO -> ProBetaAdminOnboardingRoute.CompanyName
        ProPhase.ADD_PRO_MEMBERS -> ProBetaAdminOnboardingRoute.ManageProMembers
        ProPhase.SETUP_COMPLETE -> ProBetaAdminOnboardingRoute.SetupComplete
    }
}
