/*
 * Starts a phone transfer request for a given number and country code, shows a progress indicator
 * while it runs, and turns any failing status into an alert before handing the result to the
 * caller. The request goes through Task.submit to the user manager's startTransferPhone, and its
 * response is handled in completeOnMain. A taken number gets a two-button alert that can open the
 * contact screen. Other failures get a plain alert, some with a StatusException attached.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.MainThread
import co.prisator.analyticschema.ContactUsSource
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RegistrationSendType
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.utils.showActionAlert
import co.prisator.marcopolo.utils.showNoActionAlert

/**
 * Intent extra key under which the contact screen receives the analytics value of its source.
 */
private const val CONTACT_SOURCE = "CONTACT_SOURCE"

object ChangePhoneUtils {
    /**
     * Must be called on the main thread. onComplete receives the status even when it is an error
     * and an alert was shown, so callers must check it themselves. If the activity is already
     * destroyed when the response arrives, nothing else happens and onComplete is not called.
     */
    @MainThread
    fun sendPhoneVerification(
        activity: BaseActionBarActivity,
        phone: String,
        countryCode: String,
        type: RegistrationSendType,
        onComplete: (
            status: StartRegistrationStatus,
            codePrefix: String,
            codeLength: Int,
        ) -> Unit,
    ) {
        PlatformUtils.AssertMainThread()

        activity.showProgress(R.string.one_moment)
        Task
            .submit {
                // The !! throws if no user manager is available.
                val userManager = ApplicationIntf.getUserManager()!!
                return@submit userManager.startTransferPhone(phone, countryCode, type)
            }
            .completeOnMain { response ->
                if (activity.isActivityDestroyed) {
                    return@completeOnMain
                }

                activity.hideProgress()

                // The !! throws if the request returned no response.
                val status = response!!.status
                // A missing prefix becomes an empty string, so onComplete always gets a non-null
                // value.
                val codePrefix = response.codePrefix ?: ""
                var ex: StatusException? = null

                if (status != StartRegistrationStatus.NO_ERROR) {
                    var errorTitle: Int
                    var errorMessage: Int
                    var positiveVisitId: Int = R.string.ok
                    var positiveButtonMethod: (DialogInterface, Int) -> Unit = { _, _ ->
                        activity.setResult(Activity.RESULT_OK)
                    }
                    var negativeButtonMethod: (DialogInterface, Int) -> Unit = { _, _ ->
                        activity.setResult(Activity.RESULT_CANCELED)
                    }
                    val analyticTracker = activity.appComponent.analyticTracker

                    // Only NO_ERROR skips this block. For example, NETWORK_ERROR picks the
                    // no-connection title and message with no exception, shows a plain alert, and
                    // still calls onComplete(NETWORK_ERROR, prefix, length).
                    when (status) {
                        StartRegistrationStatus.PHONE_NUMBER_TAKEN -> {
                            errorTitle = R.string.change_phone_code_number_already_taken_title
                            errorMessage = R.string.change_phone_code_number_already_taken_error
                            positiveVisitId = R.string.contact_support
                            // Contact support first tracks the contact-support event, then opens
                            // the contact screen with the change-phone-error source value in the
                            // CONTACT_SOURCE extra.
                            positiveButtonMethod = { _, _ ->
                                analyticTracker.track(AnalyticSchema.ChangePhone.ErrorContactSupport)
                                val intent = Intent(
                                    activity.baseContext,
                                    ContactUsActivity::class.java,
                                )
                                intent.putExtra(
                                    CONTACT_SOURCE,
                                    ContactUsSource.CHANGE_PHONE_ERROR.getAnalyticValue(),
                                )
                                activity.startActivity(intent)
                            }
                            // Cancel tracks its own event and sets RESULT_CANCELED on the activity
                            // without finishing it.
                            negativeButtonMethod = { _, _ ->
                                analyticTracker.track(AnalyticSchema.ChangePhone.ErrorCancel)
                                activity.setResult(Activity.RESULT_CANCELED)
                            }
                        }
                        StartRegistrationStatus.NETWORK_ERROR -> {
                            errorTitle = R.string.change_phone_no_connection_error_title
                            errorMessage = R.string.change_phone_no_connection_error
                        }
                        StartRegistrationStatus.INVALID_PHONE_NUMBER -> {
                            errorTitle = R.string.change_phone_invalid_phone_number_error_title
                            errorMessage = R.string.change_phone_invalid_phone_number_error
                        }
                        StartRegistrationStatus.CODE_GENERATION_LIMIT_EXCEEDED -> {
                            errorTitle = R.string.change_phone_too_many_codes_error_title
                            errorMessage = R.string.change_phone_too_many_codes_error
                        }
                        StartRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                            // This case and the else case attach a StatusException to the alert;
                            // the three cases above pass none.
                            ex = StatusException(
                                ErrorCode.INVALID_REQUEST,
                                javaClass.simpleName,
                            )
                            errorTitle = R.string.change_phone_phone_does_not_exist_error_title
                            errorMessage = R.string.change_phone_phone_does_not_exist_error
                        }
                        else -> {
                            ex = StatusException(ErrorCode.UNKNOWN_ERROR, javaClass.simpleName)
                            errorTitle = R.string.change_phone_general_error_title
                            errorMessage = R.string.change_phone_general_error
                        }
                    }

                    val title: String = activity.getString(errorTitle)
                    val message: String = activity.getString(errorMessage)
                    val positiveButton: String = activity.getString(positiveVisitId)
                    val negativeButton: String = activity.getString(R.string.cancel)

                    // Only a taken number gets the two-button alert, tracked with an error-show
                    // event. Every other failure shows just the title, the message and any
                    // exception.
                    if (status == StartRegistrationStatus.PHONE_NUMBER_TAKEN) {
                        analyticTracker.track(AnalyticSchema.ChangePhone.ErrorShow)
                        activity.showActionAlert(
                            title = title,
                            message = message,
                            positiveButtonMessage = positiveButton,
                            positiveButtonAction = positiveButtonMethod,
                            negativeButtonMessage = negativeButton,
                            negativeButtonAction = negativeButtonMethod,
                            error = ex,
                        )
                    } else {
                        activity.showNoActionAlert(title, message, ex)
                    }
                }

                // Reached after the alert for a failure and directly for NO_ERROR; codeLength is
                // passed on as the response gives it.
                onComplete(status, codePrefix, response.codeLength)
            }
    }
}
