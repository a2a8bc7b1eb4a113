/*
 * Actions that recoupling screens call to move through the phone-number and SMS verification
 * steps.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

interface AccountRecouplingFlow {
  fun verifyPhoneNumber()
  fun verifyPhoneCode()
  fun phoneCodeVerified()
  fun backFromVerifyPhoneNumber()
  fun sendVerificationSMS()
  fun editPhoneNumber()
}
