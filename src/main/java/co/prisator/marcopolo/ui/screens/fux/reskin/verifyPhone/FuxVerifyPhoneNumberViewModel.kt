/*
 * Drives the screen where the user enters a phone verification code and can ask for a new one.
 * Four private state flows (typed code, loading flag, resend countdown, error dialog) are combined
 * into one UI state. One-off actions, navigation and toasts, go out through a separate action
 * flow. Typing a code of the expected length starts verification. A failure becomes a dialog whose
 * confirm button does something different for each error kind. The resend countdown starts on
 * appear and again after each successful resend, and it is cancelled when the ViewModel is
 * cleared.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.data.models.toAnalytics
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.PlatformImpl
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.RegistrationErrorMapper
import co.prisator.marcopolo.ui.screens.fux.reskin.components.ValidationErrorMapper
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase.ValidationException.CodeInputInvalid
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase.ValidationException.CodeNotFound
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FuxVerifyPhoneNumberViewModel(
    private val countryCode: String,
    private val phoneNumber: String,
    private val codeLength: Int,
    private val deliveryMethod: DeliveryMethod,
    private val verifyPhoneCodeUseCase: VerifyPhoneCodeUseCase,
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val analyticTracker: AnalyticTracker
) : ViewModel(),
    FuxVerifyPhoneNumberScreen.EventHandler {

    /**
     * Holds the running countdown so that a restart, a generic verification error or onCleared can
     * cancel it.
     */
    private var resendTimerJob: Job? = null
    /**
     * Converted to 60 whole seconds when the countdown starts.
     */
    private val waitForResend = Duration.ofMinutes(1)

    private val codeEntered = MutableStateFlow("")
    private val isLoading = MutableStateFlow(false)
    /**
     * Null means no countdown is running; otherwise it holds the seconds left.
     */
    private val resendCountdownSeconds = MutableStateFlow<Int?>(null)
    /**
     * Null means no dialog is shown.
     */
    private val errorDialog = MutableStateFlow<DialogUIState?>(null)

    /**
     * Emits a new UI state whenever any of the four flows changes, while phone number and WhatsApp
     * delivery stay fixed from the constructor. WhileSubscribed stops collecting once no one
     * observes. The initial value leaves the remaining UIState fields at their defaults until
     * combine first emits.
     */
    val fuxVerifyPhoneNumberUIState: StateFlow<FuxVerifyPhoneNumberScreen.UIState> =
        combine(
            codeEntered,
            isLoading,
            resendCountdownSeconds,
            errorDialog
        ) { code, isLoading, timer, error ->
            FuxVerifyPhoneNumberScreen.UIState(
                phoneNumber = phoneNumber,
                code = code,
                isLoading = isLoading,
                resendCountdownSeconds = timer,
                errorDialog = error,
                isWhatsAppDelivery = deliveryMethod == DeliveryMethod.WHATSAPP
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = FuxVerifyPhoneNumberScreen.UIState(
                phoneNumber = phoneNumber,
                code = "",
                isWhatsAppDelivery = deliveryMethod == DeliveryMethod.WHATSAPP
            )
        )

    interface Action {
        data class Navigate(val navRequest: NavigationRequest) : Action

        data class ShowToast(@StringRes val message: Int) : Action
    }

    private val _action: MutableActionStateFlow<Action> =
        MutableActionStateFlow()
    val action: ActionStateFlow<Action> = _action

    /**
     * Each call tracks a Show event and restarts the countdown at 60; the old job is cancelled
     * first, so repeated calls never run two timers.
     */
    override fun onAppear() {
        analyticTracker.track(AnalyticSchema.ClientVcode.Show(deliveryMethod.toAnalytics()))
        startResendTimer()
    }

    override fun onCodeChanged(code: String) {
        codeEntered.value = code
        // Any edit closes an open error dialog.
        errorDialog.value = null
        // Only an exact match starts verification: with codeLength 6, the sixth character triggers
        // it, while 5 or 7 characters do not.
        if (code.length == codeLength) {
            verifyCode()
        }
    }

    override fun onChangePhoneNumberClicked() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnChangePhoneNumberClicked))
    }

    /**
     * This does not check the countdown, so a resend is sent whenever this is called.
     */
    override fun onRequestNewCodeClicked() {
        resendCode()
    }

    override fun onBackPressed() {
        // The stored retry counter goes up before the back navigation is emitted.
        logRetryCount()
        _action.setEvent(Action.Navigate(NavigationRequest.PopBack))
    }

    private fun logRetryCount() {
        val hbmx = Hbmx.instance!!
        val retryCount = hbmx.platform.incrementAndGetRetryCount()
        analyticTracker.track(
            AnalyticSchema.ClientVcode.Cancel(
                retryCount,
                deliveryMethod.toAnalytics()
            )
        )
    }

    // Persists the sign-in retry counter and returns the incremented value
    private fun PlatformImpl.incrementAndGetRetryCount(): Int {
        // A stored value of 2 is written back and returned as 3.
        val retryCount = getKeyValueInteger("SIGNIN_RETRY") + 1
        setKeyValueInteger("SIGNIN_RETRY", retryCount)
        return retryCount
    }

    private fun verifyCode() {
        viewModelScope.launch {
            isLoading.value = true
            errorDialog.value = null
            // Reads the code current when the coroutine runs, not the argument passed to
            // onCodeChanged.
            verifyPhoneCodeUseCase(code = codeEntered.value, codeLength = codeLength, false)
                .onSuccess {
                    _action.setEvent(Action.Navigate(NavigationRequest.OnVerifyPhoneCodeSuccess(it)))
                }
                .onFailure { error ->
                    if (error is VerifyPhoneCodeUseCase.ValidationException) {
                        handleVerificationError(error)
                    } else {
                        // Wrapping other throwables in UnknownError sends them to the generic
                        // branch of handleVerificationError.
                        handleVerificationError(VerifyPhoneCodeUseCase.ValidationException.UnknownError(error))
                    }
                }
            // Reset after either outcome, once the navigation event or dialog has been set.
            isLoading.value = false
        }
    }

    private fun resendCode() {
        viewModelScope.launch {
            sendVerificationCodeUseCase(
                phoneNumber = phoneNumber,
                countryCode = countryCode,
                sendType = deliveryMethod.toRegistrationSendType()
            ).onSuccess {
                // A successful resend shows a toast and restarts the 60-second countdown.
                _action.setEvent(Action.ShowToast(R.string.signup_verify_phone_code_resend_sms_toast))
                startResendTimer()
            }.onFailure { error ->
                showSendVerificationCodeError(error)
            }
        }
    }

    private fun showSendVerificationCodeError(error: Throwable) {
        // Only RegistrationException sets a dialog; any other failure leaves the state unchanged.
        if (error is SendVerificationCodeUseCase.RegistrationException) {
            RegistrationErrorMapper.map(error).let { pair ->
                val (title, message) = pair
                // Both dismissing and confirming just clear the dialog.
                errorDialog.value = DialogUIState(
                    onDismissRequest = {
                        errorDialog.value = null
                    },
                    confirmButton = UIText(R.string.ok),
                    onConfirmClicked = {
                        errorDialog.value = null
                    },
                    title = UIText(title),
                    text = UIText(message),
                )
            }
        }
    }

    private fun startResendTimer() {
        // Cancelling first ensures only one coroutine writes resendCountdownSeconds.
        resendTimerJob?.cancel()

        resendTimerJob = viewModelScope.launch {
            // Emits 60, 59 and so on down to 1, each held for about a second, then null. If the
            // job is cancelled during a delay, the last number stays until something else
            // overwrites it.
            var counter = waitForResend.seconds.toInt()
            while (counter > 0) {
                resendCountdownSeconds.value = counter
                delay(1000L)
                counter--
            }
            resendCountdownSeconds.value = null
        }
    }

    private fun showErrorDialog(
        exception: VerifyPhoneCodeUseCase.ValidationException,
        onConfirmClicked: () -> Unit = { }
    ) {
        val (title, message) = ValidationErrorMapper.map(exception)
        // Confirm clears the dialog and then runs the caller's extra step. Dismiss does nothing,
        // so the dialog stays until it is confirmed.
        errorDialog.value = DialogUIState(
            confirmButton = UIText(R.string.ok),
            onConfirmClicked = {
                errorDialog.value = null
                onConfirmClicked()
            },
            onDismissRequest = {},
            title = UIText(title),
            text = UIText(message),
        )
    }

    private fun handleVerificationError(exception: VerifyPhoneCodeUseCase.ValidationException) {
        when (exception) {
            is CodeInputInvalid -> {
                // An invalid code is cleared on confirm so the user types it again.
                showErrorDialog(
                    exception = exception,
                    onConfirmClicked = { codeEntered.value = "" }
                )
            }

            is CodeNotFound -> {
                // Confirming leaves the screen through a dedicated navigation request.
                showErrorDialog(
                    exception = exception,
                    onConfirmClicked = {
                        _action.setEvent(Action.Navigate(NavigationRequest.OnCodeNotFoundDialogConfirmed))
                    },
                )
            }

            else -> {
                // For any other error, confirm clears the code and stops the countdown, setting it
                // to null so no countdown is shown.
                showErrorDialog(
                    exception = exception,
                    onConfirmClicked = {
                        codeEntered.value = ""
                        resendTimerJob?.cancel()
                        resendTimerJob = null
                        resendCountdownSeconds.value = null
                    },
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown when the ViewModel is cleared.
        resendTimerJob?.cancel()
    }

    /**
     * Navigation requests this screen emits; only the success request carries data, the use case's
     * response.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data object PopBack : NavigationRequest

        data object OnChangePhoneNumberClicked : NavigationRequest

        data object OnCodeNotFoundDialogConfirmed : NavigationRequest

        data class OnVerifyPhoneCodeSuccess(
            val response: VerifyPhoneCodeUseCase.Response
        ) : NavigationRequest
    }
}
