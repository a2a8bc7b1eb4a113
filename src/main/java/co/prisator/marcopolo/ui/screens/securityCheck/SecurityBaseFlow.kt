/*
 * Callbacks that security check screens use to drive a shared flow: moving between steps,
 * reporting progress, and showing or hiding the progress bar.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

interface SecurityBaseFlow {
    fun startSecurityCheck()

    fun onBackPressed()

    fun verifyEmailAddress(forced: Boolean = false)

    fun verifyPhoneNumber()

    fun emailSent()

    fun accountSecured()

    fun changePhoneNumber()

    fun phoneNumberChanged()

    fun completeFlow()

    fun updateProgress(step: SecurityCheckBaseActivity.ProgressStep)

    fun showProgressBar()

    fun hideProgressBar()
}
