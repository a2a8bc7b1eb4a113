/*
 * Declares what a Pro plan admin settings screen observes and calls: state flows for its sections,
 * banner, member avatars and the leave-Pro dialog, plus an action stream for requests such as
 * navigation. Subclasses must supply proMembershipState and leaveProDialogState. Every other flow
 * starts at a fixed default: sections shown, the why_get_pro title, no banner and no members. The
 * lifecycle and event callbacks do nothing unless a subclass overrides them.
 */
package co.prisator.proPlan.settings.ui

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.designsystem.common.UIText
import co.prisator.proPlan.R
import co.prisator.proPlan.settings.domain.ProPlanUpgradeBannerData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
abstract class ProPlanAdminSettingsScreenViewModel : ViewModel() {

    /**
     * Requests for the view to carry out, delivered through action; only OpenUrl carries data, the
     * url to open.
     */
    sealed interface Action {
        data object NavigateBack : Action
        data object ShowEarlyAccessOffer : Action
        data object UpgradeToPro : Action
        data object ShowContactUs : Action
        data object ShowProPlanManagement : Action
        data class OpenUrl(val url: String) : Action
    }

    abstract val proMembershipState: StateFlow<ProMembershipState>

    open val action: ActionStateFlow<Action> = MutableActionStateFlow()

    open val shouldBadgeFeaturesRow: StateFlow<Boolean> = MutableStateFlow(true)

    open val showUpgradeToProSection: StateFlow<Boolean> = MutableStateFlow(true)

    open val showCancelTrialSection: StateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Nullable so a subclass can emit null in place of a title.
     */
    open val proFeaturesSectionTitle: StateFlow<UIText?> = MutableStateFlow(
        UIText(R.string.why_get_pro)
    )

    /**
     * When present, the view should display an upgrade banner with the data included in this object.
     * When null, we should display no banner.
     */
    open val upgradeBannerData: StateFlow<ProPlanUpgradeBannerData?> = MutableStateFlow(null)

    /**
     * The ProPlanMembersSection should be displayed when planMembersAvatars is not empty.
     */
    open val planMembersAvatars: StateFlow<List<AvatarUser>> = MutableStateFlow(emptyList())

    open fun onViewResumed() {
        // no-op
    }

    open fun onAppear() {
        // no-op
    }

    /**
     * Receives ProPlanSettingsEvent taps; the base does nothing, so an override must handle each
     * event a subclass supports.
     */
    open fun onEvent(event: ProPlanSettingsEvent) {
        // no-op
    }

    open fun onLeaveProDialogEvent(event: ProPlanLeaveProDialogEvent) {
        // no-op
    }

    /**
     * Nullable; otherwise it holds one of the four ProPlanLeaveProDialogState steps.
     */
    abstract val leaveProDialogState: StateFlow<ProPlanLeaveProDialogState?>
}
