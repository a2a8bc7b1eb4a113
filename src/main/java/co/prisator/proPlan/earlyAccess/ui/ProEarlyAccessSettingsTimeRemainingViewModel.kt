/*
 * Contract for a view model that shows the Pro early-access days remaining. Callers collect
 * daysRemaining and action, call onAppear with an optional analytics event, and forward taps to
 * onTap.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.compose.runtime.Stable
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.common.utils.ActionStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
interface ProEarlyAccessSettingsTimeRemainingViewModel {
  @Stable
  val daysRemaining: StateFlow<Int>
  @Stable
  val action: ActionStateFlow<Action>

  sealed interface Action {
    data object OpenProSeatsUpsell : Action
    data class OpenUrl(val url: String) : Action
  }

  fun onAppear(initEvent: AnalyticEventV2?)

  fun onTap()
}
