/*
 * Backs an email settings screen by asking the repository for the stored email and its
 * verification flag, sorting the result into empty, unverified or verified, and choosing screen
 * strings to match. The email and status are read fresh from the repository on every access, while
 * the string set is fixed the first time it is read. updateEmail records two events against the
 * current stored email, then saves the new address, optionally advances the verification banner,
 * and finally tells the delegate.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.R
import org.slf4j.LoggerFactory

class UserEmailViewModel(
    private val repository: UserEmailRepository,
    private val source: String,
    private val log: org.slf4j.Logger = LoggerFactory.getLogger(UserEmailViewModel::class.java),
    private val _shouldUpdateBannerStatus: Boolean
) : ViewModel() {

    /**
     * updateEmail calls back only if this is set, so it must be assigned before then for the
     * screen to hear that the update has finished.
     */
    var delegate: UserEmailViewModelDelegate? = null

    /**
     * Holds resource ids only; the three variants below differ just in title, message and submit
     * button text.
     */
    data class UserEmailStringResources(
        @StringRes val activityTitle: Int,
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val invalidEmailTitle: Int,
        @StringRes val invalidEmailMessage: Int,
        @StringRes val submitButtonTitle: Int,
        @StringRes val updateSuccessTitle: Int,
        @StringRes val updateSuccessMessage: Int
    )

    /**
     * Lazy, so the status is read once at first access; later email changes made through
     * updateEmail do not switch the strings.
     */
    val stringResources: UserEmailStringResources by lazy {
        when (userEmailStatus) {
            UserEmailStatus.EMPTY ->
                UserEmailStringResources(
                    R.string.user_email_activity_title,
                    R.string.user_email_activity_empty_title,
                    R.string.user_email_activity_empty_message,
                    R.string.user_email_activity_invalid_email_title,
                    R.string.user_email_activity_invalid_email_message,
                    R.string.user_email_activity_save_and_verify,
                    R.string.user_email_activity_update_success_title,
                    R.string.user_email_activity_update_success_message
                )

            UserEmailStatus.UNVERIFIED ->
                UserEmailStringResources(
                    R.string.user_email_activity_title,
                    R.string.user_email_activity_unverified_title,
                    R.string.user_email_activity_unverified_message,
                    R.string.user_email_activity_invalid_email_title,
                    R.string.user_email_activity_invalid_email_message,
                    R.string.user_email_activity_unverified_submit,
                    R.string.user_email_activity_update_success_title,
                    R.string.user_email_activity_update_success_message
                )

            UserEmailStatus.VERIFIED ->
                UserEmailStringResources(
                    R.string.user_email_activity_title,
                    R.string.user_email_activity_verified_title,
                    R.string.user_email_activity_verified_message,
                    R.string.user_email_activity_invalid_email_title,
                    R.string.user_email_activity_invalid_email_message,
                    R.string.user_email_activity_save_and_verify,
                    R.string.user_email_activity_update_success_title,
                    R.string.user_email_activity_update_success_message
                )

        }
    }

    val userEmail: String
        get() {
            val userEmail = repository.getUserEmail()
            // A missing email reads as an empty string, so callers never see null.
            return userEmail ?: ""
        }

    val userEmailStatus: UserEmailStatus
        get() {
            val userEmail = repository.getUserEmail()
            // A blank address such as "  " counts as EMPTY whatever the verified flag says;
            // isEmailVerified is queried only for a non-blank address.
            return if (userEmail.isNullOrBlank()) {
                UserEmailStatus.EMPTY
            } else {
                if (repository.isEmailVerified()) {
                    UserEmailStatus.VERIFIED
                } else {
                    UserEmailStatus.UNVERIFIED
                }
            }
        }

    /**
     * Label sent with the settings update event, derived from the status as it stands before the
     * update.
     */
    private val settingsEmailUpdateEventStatus: String
        get() = when (userEmailStatus) {
            UserEmailStatus.EMPTY -> "empty"
            UserEmailStatus.UNVERIFIED -> "unverified"
            UserEmailStatus.VERIFIED -> "verified"
        }

    fun updateEmail(email: String) {
        log.trace("updateEmail called")
        repository.settingsEmailUpdateEvent(
            settingsEmailUpdateEventStatus
        )
        // Compares against userEmail, which maps null to "", so submitting "" when nothing is
        // stored counts as unchanged.
        repository.profileEditEmailEvent(source, email != userEmail)
        repository.updateEmail(email)
        if (_shouldUpdateBannerStatus) {
            repository.updateEmailVerificationBannerStep()
        }
        // Runs after all repository calls above have returned.
        delegate?.onRequestEmailUpdateFinish()
    }

    /**
     * True only for this exact source string.
     */
    val shouldFinishAfterEmailUpdate: Boolean
        get() = source == "verify email banner"

}
