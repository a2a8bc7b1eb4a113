/*
 * Turns a failed StartRegistrationStatus into a localized no-action alert on the given activity.
 * The status selects a title and message string pair. For a missing phone number or any unlisted
 * status, it also builds a StatusException and reports it through Analytics before showing the
 * alert. NO_ERROR shows nothing.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.app.Activity
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.utils.showNoActionAlert

internal object SignupVerifyPhoneActivity {
    @JvmStatic
    fun showPhoneVerifyErrorAlert(activity: Activity, status: StartRegistrationStatus) {
        // Success needs no alert, so this returns before any strings are resolved.
        if (status == StartRegistrationStatus.NO_ERROR) {
            return
        }

        val titleId: Int
        val messageId: Int
        // Stays null for invalid numbers, code limits and network errors, so those cases are not
        // reported to analytics.
        var exception: StatusException? = null

        when (status) {
            StartRegistrationStatus.INVALID_PHONE_NUMBER -> {
                titleId = R.string.signup_invalid_phone_number_error_title
                messageId = R.string.signup_invalid_phone_number_error
            }
            StartRegistrationStatus.CODE_GENERATION_LIMIT_EXCEEDED -> {
                titleId = R.string.signup_too_many_codes_error_title
                messageId = R.string.signup_too_many_codes_error
            }
            StartRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                exception = StatusException(ErrorCode.INVALID_REQUEST, activity.javaClass.simpleName)
                titleId = R.string.signup_phone_does_not_exist_error_title
                messageId = R.string.signup_phone_does_not_exist_error
            }
            StartRegistrationStatus.NETWORK_ERROR -> {
                titleId = R.string.signup_no_connection_error_title
                messageId = R.string.signup_no_connection_error
            }
            else -> {
                exception = StatusException(ErrorCode.UNKNOWN_ERROR, activity.javaClass.simpleName)
                titleId = R.string.signup_general_error_title
                messageId = R.string.signup_general_error
            }
        }

        val title = activity.getString(titleId)
        val message = activity.getString(messageId)

        if (exception != null) {
            // Analytics.instance must be set by this point, because !! throws otherwise.
            Analytics.instance!!.errorAlert(title, message, exception)
        }

        activity.showNoActionAlert(title, message)
    }
}
