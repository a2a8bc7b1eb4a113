/*
 * Drives the screen shown after a verification email is sent for an account collision. It tracks
 * VerifySent on creation, then checkIfVerified calls the email-verification use case and reports
 * success or failure to analytics. The UI reads loading and error-dialog state from uiState, while
 * navigation goes out as one-off Navigate actions on action. Some error dialogs emit PopBack when
 * confirmed, so navigation can also come from the dialog's callbacks.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.EmailVerificationErrorMapper
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FuxAccountCollisionEmailViewModel(
    private val analyticTracker: AnalyticTracker,
    private val checkIfEmailVerifiedUseCase: CheckIfEmailVerifiedUseCase,
) : ViewModel() {
    /**
     * A non-null errorDialog means a dialog is showing; showErrorDialog sets it and its own
     * callbacks set it back to null.
     */
    @Stable
    data class UiState(
        val isLoading: Boolean = false,
        val errorDialog: DialogUIState? = null,
    )

    sealed interface Action {
        data class Navigate(val navRequest: FuxAccountCollisionEmailViewModel.NavigationRequest) :
            Action
    }

    sealed interface NavigationRequest : FuxNavigationRequest {
        /**
         * isRegistered is copied from the use case's success response so the next screen can
         * branch on it.
         */
        data class OnVerifyEmailSuccess(val isRegistered: Boolean) : NavigationRequest

        data object PopBack : NavigationRequest

        data class OnNeedHelpClicked(val source: ContactUsSource) : NavigationRequest
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Navigation is sent as events through setEvent here rather than stored in uiState.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Runs once per ViewModel instance, so VerifySent is tracked when the screen's model is
     * created, not on each verification check.
     */
    init {
        analyticTracker.track(
            AnalyticSchema.LoginCollision.VerifySent,
        )
    }

    fun checkIfVerified() {
        viewModelScope.launch {
            // Loading is raised before the suspending call; each branch below lowers it again, and
            // the doomed case then raises it again.
            _uiState.value = _uiState.value.copy(isLoading = true)

            val result = checkIfEmailVerifiedUseCase.invoke()

            if (result.isSuccess) {
                val response = result.getOrThrow()
                _uiState.value = _uiState.value.copy(isLoading = false)
                // The second argument to VerifySuccess and VerifyFail is always passed as an empty
                // string in this class.
                analyticTracker.track(
                    AnalyticSchema.LoginCollision.VerifySuccess(
                        response.statusName, "",
                    ),
                )
                _action.setEvent(
                    Action.Navigate(
                        NavigationRequest.OnVerifyEmailSuccess(
                            response.isRegistered,
                        ),
                    ),
                )
            } else {
                val exception = result.exceptionOrNull()
                _uiState.value = _uiState.value.copy(isLoading = false)
                // Failures that are not an EmailVerificationException skip the mapper and take the
                // generic branch below, which tracks the literal status "EXCEPTION".
                if (exception is CheckIfEmailVerifiedUseCase.EmailVerificationException) {
                    analyticTracker.track(
                        AnalyticSchema.LoginCollision.VerifyFail(
                            exception.statusName, "",
                        ),
                    )
                    when (exception) {
                        is CheckIfEmailVerifiedUseCase.EmailVerificationException.DoomedException -> {
                            // Loading goes back to true with no dialog and no navigation, so the
                            // screen stays in its loading state after this failure.
                            _uiState.value = _uiState.value.copy(isLoading = true)
                            //no error popup for doomed user
                        }

                        else -> {
                            val (title, message) = EmailVerificationErrorMapper.map(exception)
                            // Network, InvalidEmail and Unknown failures pop back once OK is
                            // pressed; for any other subtype, OK only closes the dialog and the
                            // user stays here to retry.
                            val onDismiss: (() -> Unit)? = when (exception) {
                                is CheckIfEmailVerifiedUseCase.EmailVerificationException.NetworkException,
                                is CheckIfEmailVerifiedUseCase.EmailVerificationException.InvalidEmailException,
                                is CheckIfEmailVerifiedUseCase.EmailVerificationException.UnknownException,
                                -> ({ _action.setEvent(Action.Navigate(NavigationRequest.PopBack)) })

                                else -> null
                            }
                            showErrorDialog(
                                titleResId = title,
                                messageResId = message,
                                onDismiss = onDismiss,
                            )
                        }
                    }
                } else {
                    analyticTracker.track(
                        AnalyticSchema.LoginCollision.VerifyFail(
                            "EXCEPTION", "",
                        ),
                    )
                    // Unexpected failures show the generic cannot-connect dialog and always pop
                    // back when OK is pressed.
                    showErrorDialog(
                        R.string.sorry_cant_connect_title,
                        R.string.sorry_cant_connect_message,
                        { _action.setEvent(Action.Navigate(NavigationRequest.PopBack)) },
                    )
                }
            }
        }
    }

    private fun showErrorDialog(
        titleResId: Int,
        messageResId: Int,
        onDismiss: (() -> Unit)? = null,
    ) {
        // Local helper used as both the dismiss-request handler and the first step of the confirm
        // handler.
        fun hideDialog() {
            _uiState.update { it.copy(errorDialog = null) }
        }
        // onDismissRequest only hides the dialog and never calls onDismiss, so dismissing without
        // pressing OK never triggers the PopBack.
        _uiState.update {
            it.copy(
                errorDialog = DialogUIState(
                    onDismissRequest = ::hideDialog,
                    confirmButton = UIText(R.string.ok),
                    onConfirmClicked = {
                        hideDialog()
                        onDismiss?.invoke()
                    },
                    title = UIText(titleResId),
                    text = UIText(messageResId),
                ),
            )
        }
    }

    /**
     * Always emits OnNeedHelpClicked with the LOGIN_COLLISION_VERIFY_SENT source, so the contact
     * screen can tell where the request came from.
     */
    fun onNeedHelpClicked() {
        viewModelScope.launch {
            _action.setEvent(
                Action.Navigate(
                    navRequest = NavigationRequest.OnNeedHelpClicked(
                        ContactUsSource.LOGIN_COLLISION_VERIFY_SENT,
                    ),
                ),
            )
        }
    }
}
