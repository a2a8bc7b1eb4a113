/*
 * Defines what ProUpsellScreen needs from a model: an action stream, toast and error states, and
 * callbacks for appearing, resuming and back presses. Each has a default, so a bare object works.
 */
package co.prisator.proPlan.upsells.core.ui

import androidx.compose.runtime.Stable
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.toast.ToastState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * UI model for the common pro plan upsell screen.
 */
@Stable
public interface ProUpsellUIModel {

    /**
     * Each default is a getter, so every read builds a new flow holding only its starting value.
     */
    public val action: ActionStateFlow<Action> get() = MutableActionStateFlow()

    public val toastState: StateFlow<ToastState> get() = MutableStateFlow(ToastState.invisible)
    public val errorState: StateFlow<ErrorDialogState?> get() = MutableStateFlow(null)

    public fun onFirstAppear() { }
    public fun onViewResumed() { }
    public fun onBackPressed() { }

    public sealed interface Action {
        public data class OpenUrl(val url: String) : Action
        public data object Dismiss : Action
    }
}
