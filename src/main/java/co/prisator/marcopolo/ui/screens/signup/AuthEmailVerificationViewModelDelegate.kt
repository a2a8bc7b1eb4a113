/*
 * Callbacks the view model uses to report verification success or error.
 */
package co.prisator.marcopolo.ui.screens.signup

interface AuthEmailVerificationViewModelDelegate {
    fun onVerifyEmailError()
    fun onVerifyEmailSuccess()
}
