package co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone

import androidx.compose.runtime.Stable

import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState

interface FuxVerifyPhoneNumberScreen {

    @Stable
    data class UIState(
        val phoneNumber: String,
        val code: String,
        val isLoading: Boolean = false,
        val resendCountdownSeconds: Int? = null,
        val errorDialog: DialogUIState? = null,
        val isWhatsAppDelivery: Boolean = false,
    ) {
        /**
         * Only the loading state shows a toast; every other state shows none.
         */
        val toastState: ToastState?
            get() = when {
                isLoading -> ToastState.Loading()
                else -> null
            }

        /**
         * Resend is allowed when no countdown is set or it has reached zero; any other value,
         * including a negative one, blocks it.
         */
        val canResendCode: Boolean
            get() = resendCountdownSeconds == null || resendCountdownSeconds == 0
    }

    interface EventHandler {
        fun onAppear()
        fun onBackPressed()
        fun onRequestNewCodeClicked()
        fun onChangePhoneNumberClicked()
        fun onCodeChanged(code: String)
    }
}
