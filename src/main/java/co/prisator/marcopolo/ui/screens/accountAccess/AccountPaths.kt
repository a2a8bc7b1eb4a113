/*
 * Route path constants for the account-access screens.
 */
package co.prisator.marcopolo.ui.screens.accountAccess

object AccountPaths {
  const val accountCollision = "/account-access/account-collision"
  const val createAccount = "/account-access/create-account"
  const val sendVerificationEmail = "/account-access/send-verification-email"
  const val verifyEmailAddress = "/account-access/verify-email-address"
  const val verifyPhoneNumber = "/account-access/verify-phone-number"

  /**
   * Unlike the others, this route uses the account-recoupling prefix.
   */
  const val verifyPhoneCode = "/account-recoupling/verify-sms-code"
}
