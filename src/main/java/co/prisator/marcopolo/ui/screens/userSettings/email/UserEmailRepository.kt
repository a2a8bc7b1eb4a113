/*
 * Gives the view model one contract for reading the user's email and its verification state,
 * recording analytics, submitting changes and storing the banner step.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

interface UserEmailRepository {
    fun getUserEmail(): String?
    fun isEmailVerified(): Boolean
    fun settingsEmailUpdateEvent(status: String)
    fun profileEditEmailEvent(source: String, emailChanged: Boolean)
    fun updateEmail(email: String)
    fun updateEmailVerificationBannerStep()
}
