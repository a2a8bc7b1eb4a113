/*
 * Base view model for the early-access offer flow. It holds a navigator over
 * ProEarlyAccessOfferRoute that starts at Offer, exposes action, toast and error streams, and
 * declares no-op event hooks for the offer, confirmation and notify screens. Subclasses override
 * only the events they handle.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.toast.ToastState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
abstract class ProEarlyAccessOfferScreenViewModel(
  val navigator: Navigator<ProEarlyAccessOfferRoute> = DefaultNavigator(
    startRoute = ProEarlyAccessOfferRoute.Offer
  )
) : ViewModel() {
  /**
   * Each read of these default getters builds a new flow, so the base class keeps no state between
   * reads; subclasses must override them with stored flows for emissions to reach collectors.
   */
  open val action: ActionStateFlow<Action>
    get() = MutableActionStateFlow()

  open val toastState: StateFlow<ToastState>
    get() = MutableStateFlow(ToastState.invisible)
  open val errorState: StateFlow<ErrorDialogState?>
    get() = MutableStateFlow(null)

  interface Action {
    data object StartAdminOnboarding : Action
  }

  // offer screen
  open fun onOfferAppear() {}
  open fun onOfferClose() {}
  open fun onOfferOptOutClick() {}
  open fun onOfferOptInClick() {}

  // confirmation screen
  open fun onConfirmAppear() {}
  open fun onConfirmCloseOrBackPress() {}

  // notify on non-business gates
  open fun onNotifyAppear() {}
  open fun onNotifyBackPress() {}
  open fun onNotifyYesPress() {}
  open fun onNotifyNoThanksPress() {}
}
