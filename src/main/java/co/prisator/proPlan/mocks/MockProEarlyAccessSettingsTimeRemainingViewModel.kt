/*
 * Stubs the early-access time-remaining view model with a fixed ten-day count and callbacks that
 * do nothing, so its state never changes.
 */
package co.prisator.proPlan.mocks

import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessSettingsTimeRemainingViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MockProEarlyAccessSettingsTimeRemainingViewModel :
    ProEarlyAccessSettingsTimeRemainingViewModel {
    /**
     * The getter builds a new MutableActionStateFlow on every read, so two reads never return the
     * same instance.
     */
    override val action: ActionStateFlow<ProEarlyAccessSettingsTimeRemainingViewModel.Action>
        get() = MutableActionStateFlow()

    override val daysRemaining: StateFlow<Int> = MutableStateFlow(10)
    override fun onAppear(analyticEvent: AnalyticEventV2?) = Unit
    override fun onTap() = Unit
}
