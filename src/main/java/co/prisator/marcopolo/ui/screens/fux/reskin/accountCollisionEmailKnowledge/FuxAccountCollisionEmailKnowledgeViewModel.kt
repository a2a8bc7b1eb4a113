/*
 * Drives an email-confirmation step for an account collision. It records a show event on creation.
 * Each submit tracks a tap, marks loading, runs the confirm-email use case, and either stores a
 * typed error in UiState or emits a navigation event. The UI observes uiState for display.
 * Navigation arrives as events on the separate action flow rather than as state.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConfirmEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FuxAccountCollisionEmailKnowledgeViewModel(
    private val phoneNumber: String,
    private val analyticTracker: AnalyticTracker,
    private val confirmEmailUseCase: ConfirmEmailUseCase,
) : ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Tracking runs in init, so the show event fires once per ViewModel instance rather than once
     * per recomposition.
     */
    init {
        analyticTracker.track(AnalyticSchema.LoginCollision.ConfirmEmailShow)
    }

    fun onNextClicked(email: String) {
        analyticTracker.track(AnalyticSchema.LoginCollision.ConfirmEmailNextTap)
        // Runs in viewModelScope, so the use-case call is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Clearing the previous error here means a retry does not show the old message while
            // the new request is loading.
            _uiState.update { it.copy(isLoading = true, confirmEmailError = null) }
            confirmEmailUseCase(email)
                .onFailure { throwable ->
                    val confirmEmailError = when (throwable) {
                        is ConfirmEmailUseCase.ConfirmEmailException.EmailMismatchException -> {
                            // Only the mismatch case carries data: the phone number this ViewModel
                            // was constructed with.
                            ConfirmEmailError.EmailMismatch(phoneNumber)
                        }
                        is ConfirmEmailUseCase.ConfirmEmailException.TooManyAttemptsException -> {
                            ConfirmEmailError.TooManyAttempts
                        }
                        is ConfirmEmailUseCase.ConfirmEmailException.NetworkException -> {
                            ConfirmEmailError.NetworkError
                        }
                        is ConfirmEmailUseCase.ConfirmEmailException.UnknownException -> {
                            // Any other throwable also maps to UnknownError, so every failure
                            // still ends loading with some error set.
                            ConfirmEmailError.UnknownError
                        }
                        else -> ConfirmEmailError.UnknownError
                    }
                    // Both the failure and success branches reset isLoading, so the spinner stops
                    // whichever way the call ends.
                    _uiState.update { it.copy(isLoading = false, confirmEmailError = confirmEmailError) }
                }
                .onSuccess { userRecord ->
                    _uiState.update { it.copy(isLoading = false) }
                    // The registered flag from the returned record travels inside the request,
                    // leaving the choice of next screen to whoever handles the action.
                    _action.setEvent(Action.Navigate(NavigationRequest.OnConfirmEmailSuccess(userRecord.isRegistered)))
                }
        }
    }

    fun onNeedHelpClicked() {
        // Unlike submit, help sends no analytics event and leaves UiState unchanged. The source
        // value tags where the contact request came from.
        _action.setEvent(Action.Navigate(NavigationRequest.OnNeedHelpClicked(ContactUsSource.LOGIN_COLLISION_CONFIRM_EMAIL)))
    }

    sealed interface Action {
        data class Navigate(val navRequest: NavigationRequest) : Action
    }

    sealed interface NavigationRequest : FuxNavigationRequest {
        data object PopBack : NavigationRequest
        data class OnConfirmEmailSuccess(val isRegistered: Boolean) : NavigationRequest
        data class OnNeedHelpClicked(val source: ContactUsSource) : NavigationRequest
    }

    sealed interface ConfirmEmailError {
        data object NetworkError : ConfirmEmailError
        data object TooManyAttempts : ConfirmEmailError
        data object UnknownError : ConfirmEmailError
        data class EmailMismatch(val phoneNumber: String) : ConfirmEmailError
    }

    /**
     * The defaults describe the idle screen: not loading and no error.
     */
    @Stable
    data class UiState(
        val isLoading: Boolean = false,
        val confirmEmailError: ConfirmEmailError? = null,
    )
}
