/*
 * Backs the admin settings view model with fixed flows. Membership and leave-dialog state come
 * from the constructor, while banner and avatar data are constants. Nothing here writes to these
 * flows after construction, so each keeps its first value.
 */
package co.prisator.proPlan.mocks

import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.proPlan.settings.domain.ProPlanUpgradeBannerData
import co.prisator.proPlan.settings.ui.ProPlanAdminSettingsScreenViewModel
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogState
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MockProPlanAdminSettingsScreenViewModel(
    state: ProMembershipState,
    leaveProDialogState: ProPlanLeaveProDialogState? = null
) : ProPlanAdminSettingsScreenViewModel() {
    override val proMembershipState: StateFlow<ProMembershipState> = MutableStateFlow(state)
    /**
     * The default of null is what collectors see when no dialog state is passed.
     */
    override val leaveProDialogState: StateFlow<ProPlanLeaveProDialogState?> = MutableStateFlow(leaveProDialogState)
    /**
     * Prices are built from decimal strings, so 1.67 stays exact instead of passing through a
     * binary double.
     */
    override val upgradeBannerData: StateFlow<ProPlanUpgradeBannerData> =
        MutableStateFlow(
            ProPlanUpgradeBannerData(
                daysRemaining = 15,
                monthlyPrice = BigDecimal("1.67"),
                yearlyPrice = BigDecimal("20")
            )
        )
    override val planMembersAvatars: StateFlow<List<AvatarUser>> =
        MutableStateFlow(listOf(AvatarUser.fake(0, null), AvatarUser.fake(1, null)))
}
