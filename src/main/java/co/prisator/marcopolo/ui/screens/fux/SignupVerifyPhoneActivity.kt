/*
 * Turns a failed phone-registration start status into a localized alert title and message, then
 * shows them in an alert with no action buttons. NO_ERROR returns at once and shows nothing.
 * INVALID_PHONE_NUMBER, CODE_GENERATION_LIMIT_EXCEEDED and NETWORK_ERROR only show the alert.
 * PHONE_NUMBER_DOES_NOT_EXIST and every other status also build a StatusException tagged with the
 * activity's simple class name, and report it to analytics before the alert appears.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.utils.showNoActionAlert
import kotlin.jvm.JvmStatic

object SignupVerifyPhoneActivity {
    /**
     * Lets Java callers invoke this as a static method on SignupVerifyPhoneActivity.
     */
    @JvmStatic
    fun showPhoneVerifyErrorAlert(activity: Activity, status: StartRegistrationStatus) {
        if (status == StartRegistrationStatus.NO_ERROR) {
            return
        }

        val titleResId: Int
        val messageResId: Int
        // Stays null for the statuses that are shown but not reported, so it also acts as the flag
        // for logging below.
        var statusException: StatusException? = null
        when (status) {
            StartRegistrationStatus.INVALID_PHONE_NUMBER -> {
                titleResId = R.string.signup_invalid_phone_number_error_title
                messageResId = R.string.signup_invalid_phone_number_error
            }
            StartRegistrationStatus.CODE_GENERATION_LIMIT_EXCEEDED -> {
                titleResId = R.string.signup_too_many_codes_error_title
                messageResId = R.string.signup_too_many_codes_error
            }
            StartRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                statusException = StatusException(ErrorCode.INVALID_REQUEST, activity.javaClass.simpleName)
                titleResId = R.string.signup_phone_does_not_exist_error_title
                messageResId = R.string.signup_phone_does_not_exist_error
            }
            StartRegistrationStatus.NETWORK_ERROR -> {
                titleResId = R.string.signup_no_connection_error_title
                messageResId = R.string.signup_no_connection_error
            }
            else -> {
                // Catches every status not matched above, so titleResId and messageResId are
                // always assigned before use.
                statusException = StatusException(ErrorCode.UNKNOWN_ERROR, activity.javaClass.simpleName)
                titleResId = R.string.signup_general_error_title
                messageResId = R.string.signup_general_error
            }
        }

        val title = activity.getString(titleResId)
        val message = activity.getString(messageResId)

        if (statusException != null) {
            // Requires Analytics.instance to be set by this point, because the !! throws
            // otherwise; the logged title and message are the same resolved strings the user sees.
            Analytics.instance!!.errorAlert(title, message, statusException)
        }

        activity.showNoActionAlert(title, message)
    }

}
