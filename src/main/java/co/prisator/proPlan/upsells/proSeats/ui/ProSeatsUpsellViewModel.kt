/*
 * Keeps the pro-seats upsell screen's state: a nullable seat state, toast and error-dialog holders
 * and a one-off action flow, each backing a read-only property, three of which override
 * ProUpsellUIModel. Subclasses set the seat state and override the click handlers they need.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.dialogs.MutableErrorDialogState
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastState
import co.prisator.proPlan.upsells.core.ui.ProUpsellUIModel
import co.prisator.proPlan.upsells.proSeats.domain.ProSeatsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Stable
abstract class ProSeatsUpsellViewModel : ViewModel(), ProUpsellUIModel {

    /**
     * Null until something sets it; onSeatChange cannot create it.
     */
    val _seatState = MutableStateFlow<ProSeatsState?>(null)
    val _toastState = MutableToastState()
    val _errorState = MutableErrorDialogState()
    val _action = MutableActionStateFlow<ProUpsellUIModel.Action>()

    val seatState: StateFlow<ProSeatsState?> get() = _seatState.asStateFlow()
    override val toastState: StateFlow<ToastState> get() = _toastState.asStateFlow()
    override val errorState: StateFlow<ErrorDialogState?> get() = _errorState.state
    override val action: ActionStateFlow<ProUpsellUIModel.Action> get() = _action

    /**
     * A null state stays null, since copy runs only through the safe call; otherwise the count
     * goes in as copy's first argument and other fields are kept.
     */
    open fun onSeatChange(newSeatCount: Int) {
        _seatState.update { it?.copy(newSeatCount) }
    }

    // No-op defaults; subclasses override the ones they handle
    open fun onCloseClicked() {}
    open fun onWhatProHasToOfferClick() {}
    open fun onPurchaseButtonClick() {}
    open fun onFAQClick() {}
    open fun onTermsClick() {}
    open fun onPrivacyClick() {}
}
