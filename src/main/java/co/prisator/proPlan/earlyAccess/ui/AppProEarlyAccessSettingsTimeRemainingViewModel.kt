/*
 * Shows how many free-trial days remain on the Pro early-access settings banner. A tap logs an
 * analytics event built from the learn-more URL, then sends a one-time action that opens the Pro
 * seats upsell. The UI calls onAppear and onTap, and daysRemaining follows the repository flow
 * while it is collected.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessSettingsTimeRemainingViewModel.Action
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppProEarlyAccessSettingsTimeRemainingViewModel(
    private val analyticTapEvent: (learnMoreUrl: String) -> AnalyticEventV2,
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val tracker: AnalyticTracker,
    private val featureManager: ProPlanFeatureManager,
) : ViewModel(), ProEarlyAccessSettingsTimeRemainingViewModel {
    private val _action = MutableActionStateFlow<Action>()

    override val action: ActionStateFlow<Action> = _action

    override fun onAppear(event: AnalyticEventV2?) {
        event?.let { tracker.track(event) }
    }

    /**
     * A null from the repository becomes 0. The value is also 0 before anything arrives, and the
     * repository flow is collected only while the UI subscribes.
     */
    override val daysRemaining: StateFlow<Int> =
        proMembershipRepository.proEarlyAccessFreeTrialDaysRemaining
            .map { it ?: 0 }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    override fun onTap() {
        viewModelScope.launch {
            // The coroutine waits here for the first URL, so neither the tap event nor the upsell
            // action happens until one is emitted. Tracking always comes before the action.
            val learnMoreUrl = proMembershipRepository.proEarlyAccessFreeTrialLearnMoreUrl.first()
            tracker.track(analyticTapEvent(learnMoreUrl))
            _action.setEvent(Action.OpenProSeatsUpsell)
        }
    }
}
