/*
 * Runs the step of a phone-number change where the user enters the code sent to the new number,
 * and reports the outcome to the calling screen as the activity result. Launch data arrives as
 * intent extras written by buildStartIntent. Typing into the code field submits automatically once
 * the text reaches the expected length. verifyCode checks the code on a background task and maps
 * the returned status to dialogs and a result. A recurring timer counts down from the last send
 * time and reveals the resend controls once the wait has passed. handleSendNew requests a new code
 * and restarts that countdown.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.data.models.toAnalytics
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.VerifyRegistrationStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ChangePhoneVerifyActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckFeatures
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * this verify screen is launched from changing the phone number
 */
class ChangePhoneVerifyActivity : BaseNotificationActionBarActivity() {
    /**
     * Two screen layouts. MANUAL_ENTRY shows the entry field with the resend controls hidden and
     * runs the countdown timer. MANUAL_ENTRY_WITH_RESEND shows both and stops the timer.
     */
    enum class UIConfiguration {
        MANUAL_ENTRY,
        MANUAL_ENTRY_WITH_RESEND
    }

    /**
     * Assigned in onCreate; every other method reads it, so none of them may run before onCreate.
     */
    private lateinit var _viewBinding: ChangePhoneVerifyActivityBinding

    /**
     * True from the moment a code is submitted until its result callback runs. Both accessors
     * assert the main thread, so the check-then-set in verifyCode cannot interleave with another
     * submission.
     */
    private var verifying: Boolean = false
        get() {
            PlatformUtils.AssertMainThread()
            return field
        }
        set(value) {
            PlatformUtils.AssertMainThread()
            field = value
        }

    /**
     * The text length that triggers automatic submission. It is read from the CODE_LENGTH extra
     * and replaced by the length returned after a successful resend.
     */
    private var _codeLength: Int = 5
    /**
     * Wall-clock time of the last code send. The resend countdown is measured from it, and it is
     * reset after each successful resend.
     */
    private var _lastCodeSendMs: Long = 0
    /**
     * Null until the first countdown starts; afterwards it holds the most recently scheduled
     * recurring timer.
     */
    private var _timer: PlatformTimer? = null
    private val securityCheckFeatures = SecurityCheckFeatures()
    private val analyticTracker: AnalyticTracker
        get() = appComponent.analyticTracker

    internal val whatsAppVerificationUseCases: WhatsAppVerificationUseCases by lazy { appComponent.whatsAppVerificationUseCases }

    @Suppress("ktlint:standard:property-naming")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before any listener or coroutine below touches _viewBinding.
        _viewBinding = ChangePhoneVerifyActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        ActivityUtils.setCustomActionBarTitle(this, resources.getString(R.string.change_phone_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // Falls back to 5 when the caller supplied no CODE_LENGTH.
        _codeLength = intent.getIntExtra(CODE_LENGTH, 5)
        val phoneNumber = PhoneUtils.getFormattedNumber(intent.getStringExtra(PHONE))
        val countryCode = intent.getStringExtra(COUNTRY_CODE)
        // The block restarts each time the activity reaches STARTED and is cancelled when it
        // stops, so the delivery config is fetched again on every return to the foreground. The
        // WhatsApp wording is used only when a country code extra exists and the config reports
        // WhatsApp-only delivery; otherwise the generic wording is used.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val isWhatsAppOnly = countryCode != null &&
                    whatsAppVerificationUseCases.getDeliveryConfig(CountryCode(countryCode)).isWhatsAppOnly

                if (isWhatsAppOnly) {
                    _viewBinding.changePhoneVerifyPhoneNumber.text =
                        getString(R.string.change_phone_verify_code_sent_via_whatsapp, phoneNumber)
                } else {
                    _viewBinding.changePhoneVerifyPhoneNumber.text =
                        getString(R.string.change_phone_verify_code_sent, phoneNumber)
                }
            }
        }

        val that = this

        // Leaving to edit the number cancels this step, so the caller receives RESULT_CANCELED
        // rather than a success.
        _viewBinding.changePhoneVerifyEditPhone.setOnClickListener {
            that.hideKeyboard(_viewBinding.changePhoneVerifyManualEntryCode)
            that.setResult(RESULT_CANCELED)
            that.finish()
        }

        // This is the only resend trigger wired up here, and it always asks for SMS delivery.
        _viewBinding.changePhoneVerifySendNewBySms.setOnClickListener { handleSendNew(DeliveryMethod.SMS) }

        _viewBinding.changePhoneVerifyManualEntryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Submits only on an exact length match. With _codeLength 5, four digits do nothing,
            // the fifth submits, and a pasted six-digit string never submits. Repeated edits while
            // a request is in flight are ignored by the verifying check in verifyCode.
            override fun afterTextChanged(s: Editable) {
                val code = _viewBinding.changePhoneVerifyManualEntryCode.text

                if (code.length == _codeLength) {
                    verifyCode(code.toString())
                }
            }
        })

        // The countdown starts from the moment the screen is created, since the code is treated as
        // having been sent just before launch.
        _lastCodeSendMs = System.currentTimeMillis()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow follows the same path as the system back action.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override val uiMode: UiMode = UiMode.SETTINGS

    override fun willShow() {
        super.willShow()

        // SEND_TYPE holds an ordinal written by buildStartIntent, turned back into a
        // DeliveryMethod by indexing entries. Writer and reader must therefore agree on the enum
        // order. A missing extra means SMS.
        val sendTypeOrdinal = intent.getIntExtra(SEND_TYPE, DeliveryMethod.SMS.ordinal)
        val deliveryMethod = DeliveryMethod.entries[sendTypeOrdinal]
        analyticTracker.track(AnalyticSchema.ChangePhone.VerifyShow(deliveryMethod.toAnalytics()))
        // Restarts the countdown timer each time the screen is shown, because didHide stops it.
        setUIConfiguration(UIConfiguration.MANUAL_ENTRY)
        val that = this
        // The keyboard is requested 500 ms later rather than immediately.
        PlatformUtils.runOnMain(
            {
                that.showKeyboard(
                    that._viewBinding.changePhoneVerifyManualEntryCode
                )
            },
            Duration.ofMillis(500)
        )
        setVisible(true)
    }

    override fun didHide() {
        // Stops the countdown so no ticks update the screen while it is hidden.
        stopResendUpdateTimer()
        setVisible(false)
        super.didHide()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Whatever result code a screen launched from here returns becomes this activity's result,
        // and this screen then closes.
        super.onActivityResult(requestCode, resultCode, intent)
        setResult(resultCode)
        finish()
    }

    @MainThread
    private fun verifyCode(code: String) {
        // Drops a second submission while one is still pending.
        if (verifying) {
            return
        }

        verifying = true
        // PHONE and COUNTRY_CODE must be present or these lines throw. The formatted numbers may
        // be null; they only appear in the success message.
        val phone = intent.getStringExtra(PHONE)!!
        val countryCode = intent.getStringExtra(COUNTRY_CODE)!!
        val oldFormattedPhone = intent.getStringExtra(OLD_FORMATTED_PHONE)
        val newFormattedPhone = intent.getStringExtra(NEW_FORMATTED_PHONE)
        val that = this

        PlatformUtils.AssertMainThread()
        showProgress(R.string.change_phone_verifying)

        // The verification call runs inside Task.submit, and completeOnMain delivers its status
        // back on the main thread, where the UI work below happens.
        Task
            .submit {
                val userManager = ApplicationIntf.getUserManager()!!
                val verifyResponse =
                    userManager.verifyTransferCode(phone, countryCode, code, false)
                verifyResponse.status
            }.completeOnMain(
                TaskResult { status ->
                    that.verifying = false

                    // verifying is cleared before this check, so a late result never leaves the
                    // flag stuck. A destroyed activity skips the dialogs and the preference write.
                    if (that.isActivityDestroyed) {
                        return@TaskResult
                    }

                    that.hideProgress()

                    // These defaults produce the incorrect-code alert. Branches that show their
                    // own dialog set both to -1 to suppress the shared alert below. CODE_MISMATCH
                    // and unknown statuses keep the defaults.
                    var alertTitle = R.string.change_phone_incorrect_code_error_title
                    var alertMessage = R.string.change_phone_incorrect_code_error
                    var statusException: StatusException? = null

                    val preferences = Preferences.getInstance()
                    // Used only in the log message of the CODE_INPUT_INVALID branch.
                    val everReceivedVerifyCode = preferences
                        .getBoolean("EVER_RECEIVED_VERIFY_CODE")

                    when (status) {
                        // Success sets RESULT_OK before showing the dialog, and the dialog's OK
                        // button closes the screen.
                        VerifyRegistrationStatus.NO_ERROR -> {
                            that.analyticTracker.track(AnalyticSchema.ChangePhone.ConfirmShow)
                            that.securityCheckFeatures.phoneNumberChanged(true)
                            that.setResult(RESULT_OK)
                            AlertDialog
                                .Builder(that)
                                .setMessage(
                                    that.getString(
                                        R.string.change_phone_successful_msg,
                                        oldFormattedPhone,
                                        newFormattedPhone
                                    )
                                ).setPositiveButton(that.getString(R.string.ok)) { dialog, which ->
                                    that.setResult(RESULT_OK)
                                    that.finish()
                                }.create()
                                .show()
                            // The success dialog replaces the shared alert.
                            alertTitle = -1
                            alertMessage = -1
                        }

                        VerifyRegistrationStatus.NETWORK_ERROR -> {
                            // Clears the field and restarts the countdown. If the 60 s wait has
                            // already passed, the next tick brings the resend controls back.
                            that.configureForManualEntry()
                            alertTitle = R.string.change_phone_no_connection_error_title
                            alertMessage = R.string.change_phone_no_connection_error
                        }

                        // A wrong code uses the default incorrect-code alert and an empty field.
                        VerifyRegistrationStatus.CODE_MISMATCH -> {
                            that.configureForManualEntry()
                        }

                        VerifyRegistrationStatus.CODE_RETRY_LIMIT -> {
                            that.configureForManualEntry()
                            alertTitle = R.string.change_phone_too_many_retries_error_title
                            alertMessage = R.string.change_phone_too_many_retries_error
                        }

                        VerifyRegistrationStatus.CODE_EXPIRED -> {
                            that.configureForManualEntry()
                            alertTitle = R.string.change_phone_code_expired_error_title
                            alertMessage = R.string.change_phone_code_expired_error
                        }

                        // A taken number ends the flow: the dialog's OK cancels and closes the
                        // screen.
                        VerifyRegistrationStatus.PHONE_NUMBER_TAKEN -> {
                            val title =
                                that.getString(R.string.change_phone_code_number_already_taken_title)

                            val message =
                                that.getString(R.string.change_phone_code_number_already_taken_error)

                            val ex = StatusException(
                                ErrorCode.INVALID_PARAMETER,
                                ChangePhoneVerifyActivity::class.java.simpleName
                            )

                            val analytics = Analytics.instance
                            // Analytics.instance is nullable, and ?. skips the report when it is
                            // absent.
                            analytics?.errorAlert(title, message, ex)

                            AlertDialog
                                .Builder(that)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok) { dialog, which ->
                                    that.setResult(RESULT_CANCELED)
                                    that.finish()
                                }.create()
                                .show()

                            alertTitle = -1
                            alertMessage = -1
                        }

                        // The server rejected the code's format. The log message includes the
                        // code, the country code, the phone number and the stored flag. The
                        // dialog's OK only clears the field, so the user stays on this screen.
                        VerifyRegistrationStatus.CODE_INPUT_INVALID -> {
                            val message =
                                "Verification code (" + code + ") is the wrong format for (" + countryCode + ") " + phone + ", autoverify=" + false + ", everReceivedCode=" + everReceivedVerifyCode

                            that.log.error(message, Throwable(message))

                            val title = that.getString(R.string.change_phone_invalid_code)
                            val alertMsg =
                                that.getString(R.string.change_phone_enter_valid_code)
                            val ex =
                                StatusException(
                                    ErrorCode.INVALID_DATA_FORMAT,
                                    "invalid code format"
                                )
                            val analytics = Analytics.instance
                            analytics?.errorAlert(title, alertMsg, ex)
                            AlertDialog
                                .Builder(that)
                                .setTitle(title)
                                .setMessage(alertMsg)
                                .setPositiveButton(R.string.ok) { dialog, which ->
                                    that.configureForManualEntry()
                                }.create()
                                .show()

                            alertTitle = -1
                            alertMessage = -1
                        }

                        // An unknown code ends the flow the same way as a taken number: the result
                        // is cancelled and the screen closes after OK.
                        VerifyRegistrationStatus.CODE_NOT_FOUND -> {
                            val title =
                                that.getString(R.string.change_phone_code_not_found_error_title)

                            val message =
                                that.getString(R.string.change_phone_code_not_found_error)

                            val ex = StatusException(
                                ErrorCode.INVALID_PARAMETER,
                                ChangePhoneVerifyActivity::class.java.simpleName
                            )
                            val analytics = Analytics.instance
                            analytics!!.errorAlert(title, message, ex)

                            AlertDialog
                                .Builder(that)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok) { dialog, which ->
                                    that.setResult(RESULT_CANCELED)
                                    that.finish()
                                }.create()
                                .show()

                            alertTitle = -1
                            alertMessage = -1
                        }

                        else -> {
                            // Unlisted statuses keep the incorrect-code strings, but attach an
                            // UNKNOWN_ERROR exception that is passed on to showNoActionAlert.
                            statusException = StatusException(
                                ErrorCode.UNKNOWN_ERROR,
                                ChangePhoneVerifyActivity::class.java.simpleName
                            )
                        }
                    }

                    // Reached by the network, retry-limit, expired, mismatch and unknown cases.
                    if (alertTitle != -1 && alertMessage != -1) {
                        that.showNoActionAlert(
                            that.getString(alertTitle),
                            that.getString(alertMessage),
                            statusException
                        )
                    }

                    // Every result that gets past the destroyed check resets this flag, whatever
                    // the status.
                    preferences
                        .setBoolean("EVER_RECEIVED_VERIFY_CODE", false)
                }
            )
    }

    /**
     * Emptying the field leaves fewer characters than _codeLength, so the watcher does not submit
     * it again.
     */
    private fun configureForManualEntry() {
        _viewBinding.changePhoneVerifyManualEntryCode.setText("")
        setUIConfiguration(UIConfiguration.MANUAL_ENTRY)
    }

    /**
     * The resend controls are hidden before the request so a second tap cannot start another send
     * while this one runs. They reappear only if the send fails.
     */
    private fun handleSendNew(deliveryMethod: DeliveryMethod) {
        _viewBinding.changePhoneVerifyResendControls.visibility = View.GONE

        val phone = intent.getStringExtra(PHONE)!!
        val countryCode = intent.getStringExtra(COUNTRY_CODE)!!
        val that = this

        ChangePhoneUtils.sendPhoneVerification(this, phone, countryCode, deliveryMethod.toRegistrationSendType()) { status, _, codeLength ->
            if (status != StartRegistrationStatus.NO_ERROR) {
                that._viewBinding.changePhoneVerifyResendControls.visibility = View.VISIBLE
            } else {
                // Takes the code length from the new send, restarts the countdown from now, and
                // switches to MANUAL_ENTRY, which hides the resend controls and restarts the
                // timer.
                that._codeLength = codeLength
                that._lastCodeSendMs = System.currentTimeMillis()
                that.setUIConfiguration(UIConfiguration.MANUAL_ENTRY)

                // The toast appears only for SMS resends.
                if (deliveryMethod == DeliveryMethod.SMS) {
                    // Give explicit feedback when re-sending an SMS.
                    val sentSmsToast = Toast(that)
                    val title = that.getString(R.string.change_phone_resend_sms_toast)
                    sentSmsToast.makeText(that.layoutInflater, title).show()
                }
            }
        }
    }

    private fun setUIConfiguration(config: UIConfiguration) {
        when (config) {
            UIConfiguration.MANUAL_ENTRY -> {
                _viewBinding.changePhoneVerifyManualEntryControls.visibility = View.VISIBLE
                _viewBinding.changePhoneVerifyResendControls.visibility =
                    View.GONE
                // Refreshes the label at once so it is correct before the first 250 ms tick.
                updateResendMessage()
                startResendUpdateTimer()
            }

            UIConfiguration.MANUAL_ENTRY_WITH_RESEND -> {
                _viewBinding.changePhoneVerifyManualEntryControls.visibility = View.VISIBLE
                _viewBinding.changePhoneVerifyResendControls.visibility = View.VISIBLE
                // Once resend is offered the countdown text no longer changes, so the timer is
                // stopped.
                stopResendUpdateTimer()
            }
        }
    }

    private fun startResendUpdateTimer() {
        // Cancelling any earlier timer first keeps a single countdown timer scheduled by this
        // method.
        stopResendUpdateTimer()

        val that = this
        _timer = PlatformTimer()
        _timer!!.scheduleRecurring(
            {
                // Checked before posting to the UI thread, so ticks that arrive after destruction
                // touch no views.
                if (that.isActivityDestroyed) {
                    return@scheduleRecurring
                }
                that.runOnUiThread {
                    that.updateResendMessage()
                    val interval = System.currentTimeMillis() - that._lastCodeSendMs
                    // After 60 s the screen switches to the resend layout, which stops this timer;
                    // the countdown ends itself.
                    if (interval > WAIT_FOR_RESEND) {
                        that.setUIConfiguration(UIConfiguration.MANUAL_ENTRY_WITH_RESEND)
                    }
                }
            },
            TIMER_PERIOD,
            true
        )
    }

    /**
     * With no timer yet created there is nothing to cancel.
     */
    private fun stopResendUpdateTimer() {
        if (_timer == null) {
            return
        }

        _timer?.cancel()
    }

    /**
     * Builds the label from the time since the last send. For example, 15,250 ms after a send,
     * 60,000 - 15,250 = 44,750 ms remain, which toSeconds truncates to 44. Past 60,000 ms the
     * request-now text is used instead.
     */
    private fun updateResendMessage() {
        val interval: Long = System.currentTimeMillis() - _lastCodeSendMs
        val countdownMessage: String = if (interval > WAIT_FOR_RESEND) {
            getString(R.string.change_phone_request_new_now_msg)
        } else {
            val remainingSeconds =
                TimeUnit.MILLISECONDS.toSeconds(WAIT_FOR_RESEND - interval)
            getString(
                R.string.change_phone_request_new_soon_msg,
                remainingSeconds
            )
        }
        val message =
            getString(R.string.change_phone_verify_request_new_msg, countdownMessage)

        _viewBinding.changePhoneVerifyResendMsg.text = message
    }

    companion object {
        /**
         * Four ticks a second keep the whole-second countdown close to real time.
         */
        private val TIMER_PERIOD = Duration.ofMillis(250)

        /**
         * Intent extra keys shared by buildStartIntent and the readers in this class.
         */
        private const val PHONE = "PHONE"
        private const val COUNTRY_CODE = "COUNTRY_CODE"
        private const val OLD_FORMATTED_PHONE = "OLD_FORMATTED_PHONE"
        private const val NEW_FORMATTED_PHONE = "NEW_FORMATTED_PHONE"
        private const val VERIFICATION_PREFIX = "VERIFICATION_PREFIX"
        private const val CODE_LENGTH = "CODE_LENGTH"
        private const val SEND_TYPE = "SEND_TYPE"
        /**
         * The resend wait in milliseconds (60 s). It is an Int and is compared against Long
         * intervals.
         */
        private const val WAIT_FOR_RESEND = 60 * 1000
        /**
         * Builds the launch intent with every extra this screen reads. The delivery method is
         * stored as its ordinal, which willShow converts back.
         */
        fun buildStartIntent(
            activity: Activity,
            phone: String,
            countryCode: String,
            oldFormattedPhone: String,
            newFormattedPhone: String,
            prefix: String,
            codeLength: Int,
            deliveryMethod: DeliveryMethod
        ): Intent {
            val intent = BaseActivityLoadIntent(
                activity, ChangePhoneVerifyActivity::class
                    .java
            )
            intent
                .putExtra(PHONE, phone)
                .putExtra(COUNTRY_CODE, countryCode)
                .putExtra(OLD_FORMATTED_PHONE, oldFormattedPhone)
                .putExtra(NEW_FORMATTED_PHONE, newFormattedPhone)
                .putExtra(VERIFICATION_PREFIX, prefix)
                .putExtra(CODE_LENGTH, codeLength)
                .putExtra(SEND_TYPE, deliveryMethod.ordinal)

            return intent
        }
    }
}
