/*
 * Drives an account-collision prompt where the user either claims the existing account or creates
 * a new one. The stored phone number is formatted once in init, and the prompt view is tracked
 * there too. Screen state lives in `uiState`, which holds the loading flag, the confirm-create
 * dialog flag and an optional error dialog. One-off navigation goes out through `action`. "This is
 * my account" either sends a verification email or navigates straight on. Creating an account
 * needs `onCreateNewAccountClicked` to show the dialog first, then either `createNewAccount` or
 * `onNewAccountCancelled`. Non-success statuses from either use case are mapped to error dialogs
 * by the `handle*` methods and `showErrorDialog`.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.mp.CollisionResolutionResponse
import co.prisator.hbmx.mp.CollisionResolutionStatus
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CreateNewAccountForAccountCollisionUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.nonBreakingPhoneNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * `maskedEmail` is only passed through unchanged into navigation requests, and `verificationFlow`
 * picks which branch `onThisIsMyAccountClicked` takes.
 */
class FuxAccountCollisionViewModel(
    private val maskedEmail: String,
    private val verificationFlow: CollisionVerificationFlow,
    userManager: UserManagerIntf,
    private val analyticTracker: AnalyticTracker,
    private val sendVerificationEmailUseCase: SendVerificationEmailUseCase,
    private val createNewAccountForAccountCollisionUseCase: CreateNewAccountForAccountCollisionUseCase
) : ViewModel() {

    /**
     * Read once at construction, and a null phone becomes an empty string, so formatting and
     * `OnConfirmEmailRequired` never see null.
     */
    private val phoneNumber = userManager.getPhone().orEmpty()

    /**
     * Starts empty and is overwritten in init before any collector can act on user input.
     */
    private val _formattedPhoneNumber = MutableStateFlow("")
    val formattedPhoneNumber: StateFlow<String> = _formattedPhoneNumber.asStateFlow()

    /**
     * Destinations this screen can request; each is wrapped in `Action.Navigate` before being
     * emitted.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data class OnConfirmEmailRequired(val maskedEmail: String, val phoneNumber: String) :
            NavigationRequest

        data class OnSendEmailSuccess(val maskedEmail: String) : NavigationRequest
        data class OnCreateNewAccountSuccess(val response: CollisionResolutionResponse) :
            NavigationRequest

        data class OnNeedHelpClicked(val contactUsSource: ContactUsSource) : NavigationRequest
    }
    /**
     * One-shot actions kept apart from `UiState`, so navigation is not replayed as persistent
     * state.
     */
    sealed interface Action {
        data class Navigate(val navRequest: NavigationRequest) : Action
    }

    /**
     * All defaults are off; a non-null `errorDialog` means a dialog is on screen until its dismiss
     * lambda clears it.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val showConfirmCreateAccountDialog: Boolean = false,
        val errorDialog: DialogUIState? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Events are pushed with `setEvent`, both directly from click handlers and from inside
     * `viewModelScope` coroutines.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    init {
        // formatted number to non breaking string
        _formattedPhoneNumber.value = phoneNumber.let { phoneNumberIn ->
            val formattedNumber = PhoneUtils.getFormattedNumber(phoneNumberIn) ?: phoneNumberIn
            formattedNumber.nonBreakingPhoneNumber()
        }

        // Tracked once per ViewModel instance, at creation rather than on each recomposition.
        analyticTracker.track(AnalyticSchema.LoginCollision.Prompt)
    }

    /**
     * The logic branches to the correct action based on the [CollisionVerificationFlow]
     * for this verification flow
     */
    fun onThisIsMyAccountClicked() {
        // `EmailLink` makes a network call, while `EmailKnowledge` navigates at once with the
        // unformatted `phoneNumber`, not `formattedPhoneNumber`.
        when (verificationFlow) {
            CollisionVerificationFlow.EmailLink -> sendVerificationEmail()
            CollisionVerificationFlow.EmailKnowledge -> {
                _action.setEvent(Action.Navigate(NavigationRequest.OnConfirmEmailRequired(maskedEmail, phoneNumber)))
            }
        }
    }

    /**
     * Launch request to send the email verification link to the user
     */
    private fun sendVerificationEmail() {
        // Tracked before the coroutine starts, so every tap is counted even when the request later
        // fails.
        analyticTracker.track(AnalyticSchema.LoginCollision.RequestVerify)
        viewModelScope.launch {
            // Loading is switched on before the call and cleared in both branches before any
            // navigation or dialog is set.
            _uiState.value = _uiState.value.copy(isLoading = true)
            val response = sendVerificationEmailUseCase()
            when {
                // Success is judged by the absence of an exception; the `!!` then relies on a
                // successful response always holding a status.
                response.exceptionOrNull() == null -> {
                    val status = response.getOrNull()!!
                    _uiState.value = _uiState.value.copy(isLoading = false)

                    // Only `NO_ERROR` navigates; any other status is tracked under its enum name
                    // and then mapped to UI by `handleVerificationEmailError`.
                    when (status) {
                        CollisionResolutionStatus.NO_ERROR -> {
                            _action.setEvent(Action.Navigate(NavigationRequest.OnSendEmailSuccess(maskedEmail)))
                        }
                        else -> {
                            analyticTracker.track(AnalyticSchema.LoginCollision.RequestVerifyFail(status.name))
                            handleVerificationEmailError(status)
                        }
                    }
                }
                else -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    // The literal "EXCEPTION" label separates thrown failures from service
                    // statuses in the same fail event.
                    analyticTracker.track(AnalyticSchema.LoginCollision.RequestVerifyFail("EXCEPTION"))
                    // Any exception from the use case
                    showErrorDialog(
                        R.string.sorry_cant_connect_title,
                        R.string.sorry_cant_connect_message
                    )
                }
            }
        }
    }

    /**
     * Show the dialog confirming the creation of a new account
     */
    fun onCreateNewAccountClicked() {
        // Two events are tracked, but only the dialog flag changes; no request is made until
        // `createNewAccount`.
        analyticTracker.track(AnalyticSchema.LoginCollision.NewUser)
        analyticTracker.track(AnalyticSchema.LoginCollision.NewUserConfirmShow)
        _uiState.value = _uiState.value.copy(showConfirmCreateAccountDialog = true)
    }

    /**
     * User has confirmed they want to create a new account, so trigger it
     */
    fun createNewAccount() {
        analyticTracker.track(AnalyticSchema.LoginCollision.NewUserConfirm)
        viewModelScope.launch {
            // Hiding the confirm dialog and showing loading happen in one copy, so the dialog
            // never shows on top of the spinner.
            _uiState.value = _uiState.value.copy(isLoading = true, showConfirmCreateAccountDialog = false)
            val response = createNewAccountForAccountCollisionUseCase()
            when {
                response.exceptionOrNull() == null -> {
                    val status = response.getOrNull()!!
                    _uiState.value = _uiState.value.copy(isLoading = false)

                    // The response carries a `status` and an optional `userRecord`, and only
                    // `status` decides the branch.
                    when (status.status) {
                        CollisionResolutionStatus.NO_ERROR -> {
                            analyticTracker.track(AnalyticSchema.LoginCollision.NewUserSuccess(status.status.name))
                            // `ClientAccount.Show` is tracked only when a user record is present
                            // and not registered; a null record skips it.
                            status.userRecord?.let { userRecord ->
                                if (!userRecord.isRegistered) {
                                    analyticTracker.track(AnalyticSchema.ClientAccount.Show)
                                }
                            }
                            // The whole response, not just the status, is forwarded so the next
                            // screen can read the user record.
                            _action.setEvent(Action.Navigate(NavigationRequest.OnCreateNewAccountSuccess(status)))
                        }
                        else -> {
                            analyticTracker.track(AnalyticSchema.LoginCollision.NewUserFail(status.status.name))
                            handleCreateAccountError(status.status)
                        }
                    }
                }
                else -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    analyticTracker.track(AnalyticSchema.LoginCollision.NewUserFail("EXCEPTION"))
                    // Any exception from the use case
                    showErrorDialog(
                        R.string.sorry_cant_connect_title,
                        R.string.sorry_cant_connect_message
                    )
                }
            }
        }
    }

    /**
     * User chose not to create a new account, so hide the dialog
     */
    fun onNewAccountCancelled() {
        analyticTracker.track(AnalyticSchema.LoginCollision.NewUserCancel)
        // Only the dialog flag is cleared; loading and any error dialog are left as they are.
        _uiState.value = _uiState.value.copy(showConfirmCreateAccountDialog = false)
    }

    /**
     * Handle error from calling verification email,
     * shows relevant UI error messages based on the service status
     */
    private fun handleVerificationEmailError(status: CollisionResolutionStatus) {
        // `NO_ERROR` and `DOOMED` produce no dialog, so after loading clears the screen simply
        // stays as it was.
        when (status) {
            CollisionResolutionStatus.NO_ERROR -> {}
            // These three statuses share the generic can't-connect dialog.
            CollisionResolutionStatus.NETWORK_ERROR,
            CollisionResolutionStatus.UNKNOWN_ERROR,
            CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED -> {
                // Show cant connect error
                showErrorDialog(
                    R.string.sorry_cant_connect_title,
                    R.string.sorry_cant_connect_message
                )
            }
            CollisionResolutionStatus.DOOMED -> {} // No op
            // This is the send-email specific collision error text.
            CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                // Uh oh, this shouldn't happen, show error dialog
                showErrorDialog(
                    R.string.account_collision_error_send_email_title,
                    R.string.account_collision_error_send_email_message
                )
            }
            // On the email path `INVALID_EMAIL` gets its own dialog, unlike in
            // `handleCreateAccountError`.
            CollisionResolutionStatus.INVALID_EMAIL -> {
                // Uh oh, this shouldn't happen, show error dialog
                showErrorDialog(
                    R.string.account_collision_error_invalid_email_title,
                    R.string.account_collision_error_invalid_email_message
                )
            }
        }
    }

    /**
     * Handle status update from creating a new account,
     * shows relevant UI error messages based on the service status
     */
    private fun handleCreateAccountError(status: CollisionResolutionStatus) {
        // Mirrors the email handler, but here `INVALID_EMAIL` joins the generic can't-connect
        // group.
        when (status) {
            CollisionResolutionStatus.NO_ERROR -> {}
            CollisionResolutionStatus.NETWORK_ERROR,
            CollisionResolutionStatus.UNKNOWN_ERROR,
            CollisionResolutionStatus.INVALID_EMAIL,
            CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED -> {
                // Show cant connect error
                showErrorDialog(
                    R.string.sorry_cant_connect_title,
                    R.string.sorry_cant_connect_message
                )
            }
            CollisionResolutionStatus.DOOMED -> {} // No op
            // Uses the create-new specific text rather than the send-email one.
            CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                // Uh oh, this shouldn't happen, show error dialog
                showErrorDialog(
                    R.string.account_collision_error_create_new_title,
                    R.string.account_collision_error_create_new_message
                )
            }
        }
    }

    /**
     * Replace [UiState.errorDialog] with an error dialog
     *
     * @param titleResId string resource for dialog title
     * @param messageResId string resource for dialog message
     */
    private fun showErrorDialog(
        titleResId: Int,
        messageResId: Int
    ) {
        // One lambda serves both dismiss and OK, so either action closes the dialog the same way
        // by nulling `errorDialog`.
        val dismissDialog = {
            _uiState.update { it.copy(errorDialog = null) }
        }

        // `update` does an atomic read-modify-write; a new dialog replaces any one already shown
        // instead of stacking.
        _uiState.update { it.copy(errorDialog = DialogUIState(
            onDismissRequest = dismissDialog,
            confirmButton = UIText(R.string.ok),
            onConfirmClicked = dismissDialog,
            title = UIText(titleResId),
            text = UIText(messageResId),
        ))}
    }

    /**
     * No analytics is tracked here; the source constant tells the contact screen which prompt the
     * user came from.
     */
    fun onNeedHelpClicked() {
        viewModelScope.launch {
            _action.setEvent(
                Action.Navigate(
                    NavigationRequest.OnNeedHelpClicked(
                        ContactUsSource.LOGIN_COLLISION_PROMPT
                    )
                )
            )
        }
    }
}
