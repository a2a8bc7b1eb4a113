/*
 * Drives the admin settings screen of a pro plan: it turns use-case flows into screen state, maps
 * screen and dialog events to one-shot actions and analytics, and runs the trial opt-out flow.
 * Each derived state is a StateFlow shared in viewModelScope only while the UI subscribes, with a
 * starting value shown until the use case emits. Navigation and URL opening go out through the
 * action stream. The leave-pro dialog moves through AreYouSure, PleaseShareWhy, Cancelling and
 * FailedToLeave, with null meaning no dialog. onViewResumed syncs first and then sends the user
 * back if no admin is found.
 */
package co.prisator.proPlan.settings.ui

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import co.prisator.proPlan.settings.domain.ProPlanAdminSettingsUseCases
import co.prisator.proPlan.settings.domain.ProPlanUpgradeBannerData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppProPlanAdminSettingsScreenViewModel(
    private val proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer,
    private val useCases: ProPlanAdminSettingsUseCases,
    private val tracker: AnalyticTracker,
    private val environmentUrl: EnvironmentUrlIntf,
    private val featureManager: ProPlanFeatureManager,
    private val proTrialOptOutReferrer: AnalyticSchema.Properties.ProTrialOptOutReferrer = AnalyticSchema.Properties.ProTrialOptOutReferrer.PRO_ADMIN_SETTINGS,
    private val proLeaveMemberReferrer: AnalyticSchema.Properties.ProLeavePlanReferrer = AnalyticSchema.Properties.ProLeavePlanReferrer.PRO_MEMBER_SETTINGS,
) : ProPlanAdminSettingsScreenViewModel(), LogProducer {

    /**
     * Every navigation and URL event from the handlers below goes out through setEvent on this
     * flow.
     */
    private val _action: MutableActionStateFlow<Action> = MutableActionStateFlow()
    override val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * Holds None until the use case emits and the UI is collecting.
     */
    override val proMembershipState: StateFlow<ProMembershipState> =
        useCases.proMembershipState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ProMembershipState.None)

    /**
     * Null hides the dialog; only the event handlers and unsubscribeToFreeTrial in this class
     * write it.
     */
    private val _leaveProDialogState: MutableStateFlow<ProPlanLeaveProDialogState?> =
        MutableStateFlow(null)
    override val leaveProDialogState: StateFlow<ProPlanLeaveProDialogState?> =
        _leaveProDialogState.asStateFlow()

    override val shouldBadgeFeaturesRow: StateFlow<Boolean> =
        useCases.showBadgeProEarlyAccessInSettings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * A null day count counts as zero, so both an absent trial and one with 0 days left hide the
     * section, while 3 days shows it; showCancelTrialSection below uses the same condition.
     */
    override val showUpgradeToProSection: StateFlow<Boolean> = useCases.proEarlyAccessFreeTrialDaysRemaining.map {
        (it ?: 0) > 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    override val showCancelTrialSection: StateFlow<Boolean> = useCases.proEarlyAccessFreeTrialDaysRemaining.map {
        (it ?: 0) > 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Follows showUpgradeToProSection: true gives the why_get_pro title and false gives
     * pro_exclusives; it is null only before the first value arrives.
     */
    override val proFeaturesSectionTitle: StateFlow<UIText?> = showUpgradeToProSection
        .map { if (it) UIText(R.string.why_get_pro) else UIText(R.string.pro_exclusives) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    override val upgradeBannerData: StateFlow<ProPlanUpgradeBannerData?> =
        useCases.upgradeBannerData.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Starts as an empty list.
     */
    override val planMembersAvatars: StateFlow<List<AvatarUser>> =
        useCases.planMembersAvatars.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    override fun onAppear() {
        viewModelScope.launch {
            // Reads the first value from the use-case flows, not from the cached StateFlows, so it
            // suspends until they emit instead of reporting the starting defaults. The third
            // argument checks only that a day count exists, so a trial with 0 days left is
            // reported as true even though the sections above are hidden.
            tracker.track(
                AnalyticSchema.ProSettings.Show(
                    proSettingsReferrer,
                    useCases.proMembershipState.first().analyticType,
                    useCases.proEarlyAccessFreeTrialDaysRemaining.first() != null,
                ),
            )
        }
    }

    override fun onViewResumed() {
        viewModelScope.launch {
            // Sync runs before the admin check so that the check sees refreshed data; a null admin
            // after sync emits NavigateBack.
            useCases.sync()
            val planAdmin = useCases.admin.first()
            if (planAdmin == null) {
                _action.setEvent(Action.NavigateBack)
            }
        }
    }

    override fun onEvent(event: ProPlanSettingsEvent) {
        when (event) {
            ProPlanSettingsEvent.TopBarBackButtonClicked -> {
                _action.setEvent(Action.NavigateBack)
            }

            ProPlanSettingsEvent.ManageMembersClicked -> {
                _action.setEvent(Action.ShowProPlanManagement)
            }

            ProPlanSettingsEvent.FeaturesClicked -> {
                viewModelScope.launch {
                    tracker.track(
                        AnalyticSchema.ProSettings.ProFeaturesTap(
                            useCases.proMembershipState.first().analyticType,
                        ),
                    )
                    // The badge is cleared only after the tracking call and the URL event, and
                    // after a further 300 ms pause.
                    _action.setEvent(Action.OpenUrl("https://community.example/pro-early-access-features"))
                    delay(300)
                    useCases.showBadgeProEarlyAccessInSettings(false)
                }
            }

            ProPlanSettingsEvent.FAQClicked -> {
                tracker.track(AnalyticSchema.ProSettings.FaqTap)
                _action.setEvent(Action.OpenUrl(environmentUrl.proFAQ))
            }

            ProPlanSettingsEvent.UpdateToProClicked -> {
                viewModelScope.launch {
                    tracker.track(AnalyticSchema.ProSettings.UpgradeTap)
                    _action.setEvent(Action.UpgradeToPro)
                }
            }

            // Opens the first step of the opt-out dialog; the confirm-show event uses the referrer
            // from the constructor, which is PRO_ADMIN_SETTINGS by default.
            ProPlanSettingsEvent.CancelTrialClicked -> {
                tracker.track(AnalyticSchema.ProSettings.OptOutTap)
                _leaveProDialogState.value = ProPlanLeaveProDialogState.AreYouSure
                tracker.track(AnalyticSchema.ProTrial.ConfirmOptOutShow(proTrialOptOutReferrer))
            }
        }
    }

    /**
     * Advances the leave-pro dialog: dismissing either step sets the state to null, confirming
     * AreYouSure moves to the survey step, and confirming the survey starts the unsubscribe.
     */
    override fun onLeaveProDialogEvent(event: ProPlanLeaveProDialogEvent) {
        when (event) {
            is ProPlanLeaveProDialogEvent.DismissAreYouSure -> {
                _leaveProDialogState.value = null
                tracker.track(AnalyticSchema.ProTrial.ConfirmOptOutCancel)
            }

            is ProPlanLeaveProDialogEvent.ConfirmAreYouSure -> {
                tracker.track(AnalyticSchema.ProTrial.ConfirmOptOutConfirm)
                _leaveProDialogState.value = ProPlanLeaveProDialogState.PleaseShareWhy
                tracker.track(AnalyticSchema.ProTrial.OptOutSurveyShow)
                showSurvey()
            }

            is ProPlanLeaveProDialogEvent.PleaseShareWhyRejectCancellation -> {
                _leaveProDialogState.value = null
                tracker.track(AnalyticSchema.ProTrial.OptOutSurveyCancel)
            }

            is ProPlanLeaveProDialogEvent.PleaseShareWhyConfirmCancellation -> {
                viewModelScope.launch {
                    // selectedOption may be null, in which case a null referrer is tracked.
                    tracker.track(AnalyticSchema.ProTrial.OptOutSurveySubmit(event.selectedOption?.analyticReferrer))
                    // NavigateBack is emitted only when unsubscribing succeeds.
                    unsubscribeToFreeTrial {
                        _action.setEvent(Action.NavigateBack)
                    }
                }
            }
        }
    }

    /**
     * Shows Cancelling while the use case runs, then reads its Result: success clears the dialog
     * and calls onFinish, while failure shows FailedToLeave for 2000 ms and then clears it. The
     * calling coroutine stays suspended through that delay.
     */
    private suspend fun unsubscribeToFreeTrial(onFinish: () -> Unit) {
        _leaveProDialogState.value = ProPlanLeaveProDialogState.Cancelling
        val unsubscribeToFreeTrial = useCases.unsubscribeToFreeTrial()
        if (unsubscribeToFreeTrial.isSuccess) {
            _leaveProDialogState.value = null
            onFinish()
        }
        // On failure, show the error state briefly before closing the dialog
        unsubscribeToFreeTrial.exceptionOrNull()?.let {
            _leaveProDialogState.value = ProPlanLeaveProDialogState.FailedToLeave
            delay(2000)
            _leaveProDialogState.value = null
        }
    }

    /**
     * Sets the survey step of the dialog and tracks its show event.
     */
    private fun showSurvey() {
        _leaveProDialogState.value = ProPlanLeaveProDialogState.PleaseShareWhy
        tracker.track(AnalyticSchema.ProTrial.OptOutSurveyShow)
    }
}
