/*
 * Runs the code-entry step of the account recoupling flow. It shows the formatted phone number and
 * passes each edit of the code field to the shared VerifyPhoneViewModel. Once the code reaches the
 * expected length, it hands off to the flow for verification. A one-minute resend wait starts when
 * the view is created and restarts after each successful resend. A recurring timer, run between
 * onResume and onPause, refreshes the countdown text and re-enables the resend controls once the
 * wait has passed.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RegistrationSendType
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ClientDeviceValidationContext
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ClientDeviceValidationReason
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ClientDeviceValidationStatus
import co.prisator.marcopolo.databinding.AccountRecouplingCodeFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.accountAccess.AccountToolbar
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEdit
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.PhoneUtils
import java.time.Duration
import java.time.Instant

/**
 * Wait between code sends, measured from _lastCodeSend by both the timer tick and the countdown
 * text.
 */
internal val WAIT_FOR_RESEND = Duration.ofMinutes(1)
/**
 * Tick period of the resend timer, so the countdown text is refreshed four times a second.
 */
internal val TIMER_PERIOD = Duration.ofMillis(250)

class AccountRecouplingCodeFragment :
    AccountRecouplingFragment(R.layout.account_recoupling_code_fragment),
    LogProducer {

    // Scoped to the activity, so the phone number, country code and code are shared with other
    // fragments of the same activity that use this view model.
    private val _viewModel: VerifyPhoneViewModel by activityViewModels {
        requireAppComponent().verifyPhoneViewModelFactory()
    }
    private lateinit var _toolbar: AccountToolbar
    private var _timer: PlatformTimer? = null
    private val analyticTracker get() = requireAppComponent().analyticTracker

    // Start of the current resend wait; set in onViewCreated and reset only after a successful
    // resend.
    private var _lastCodeSend: Instant? = null

    // Only read here, in onPause, where it is unregistered from EventBus and cleared.
    private var _smsVerificationCodeListener: Any? = null

    // Set in onViewCreated and cleared in onDestroyView; the view getters below yield null
    // whenever it is null.
    private var _binding: AccountRecouplingCodeFragmentBinding? = null
    private val manualEntryView get() = _binding?.recouplingVerifyCodeManualEntryCode
    private val editPhoneView get() = _binding?.recouplingVerifyCodeEditPhone
    private val resendBySmsView get() = _binding?.recouplingVerifyCodeSendNewBySms
    private val phone get() = _binding?.recouplingVerifyCodeNumber
    private val resendTextView get() = _binding?.recouplingVerifyCodeResendMsg
    private val resendControls get() = _binding?.recouplingVerifyCodeResendControls

    private val accountAccessManager = AccountFeatures()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AccountRecouplingCodeFragmentBinding.bind(view)
        _binding = binding

        _toolbar = AccountToolbar(requireContext()).apply {
            showTitle(getString(R.string.recoupling_number_verification_toolbar_title))
        }

        // Only logs; auto-submit below still compares against the view model's codeLength.
        if (!_viewModel.codeLengthKnownViaServer) {
            log.error("Did NOT receive phone code length in intent. Required code length may be " +
                "incorrect.")
        }

        // show the number with formatting (e.g. dashes)
        // this doesn't enable edit of the number, only nice display.
        _viewModel.phoneNumber.map<String, String> {
            PhoneUtils.getFormattedNumber(it) ?: ""
        }.bind(phone, viewLifecycleOwner)

        // if they want to edit phone number... way back
        editPhoneView?.setOnClickListener {
            MPApplication.getInstance().currentActivity?.hideKeyboard(manualEntryView)
            requireAccountRecouplingFlow().editPhoneNumber()
        }

        // show resend controls when resending is allowed
        _viewModel.canResendCode.bindVisible(resendControls, viewLifecycleOwner)

        // they don't have the SMS yet (or think it didn't come). Resend SMS message:
        // a confirmation Toast will pop up if successful.
        resendBySmsView?.setOnClickListener {
            handleSendNew(RegistrationSendType.SMS)
        }

        _viewModel.code.bindEdit(manualEntryView, viewLifecycleOwner)

        manualEntryView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(cs: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(s: Editable) {
                _viewModel.setCode(s.toString())
                val user = ApplicationIntf.getUserManager()!!.getCurrentUser()
                // Auto-submit applies when there is no current user, the user is not registered,
                // or shouldShowNumberVerification is true; otherwise typing only updates the view
                // model.
                if (user == null ||
                    !user.isRegistered ||
                    accountAccessManager.shouldShowNumberVerification()
                ) {
                    with(_viewModel) {
                        // Submits only on an exact length match: with codeLength 6, the fifth
                        // digit does nothing and the sixth triggers verification, while pasted
                        // text longer than 6 never matches.
                        if (code.value!!.length == codeLength) {
                            MPApplication.getInstance().currentActivity?.hideKeyboard(editPhoneView)
                            requireAccountRecouplingFlow().verifyPhoneCode()
                        }
                    }
                }
            }
        })

        // start of the resend wait
        _lastCodeSend = Instant.now()
    }

    override fun onResume() {
        super.onResume()
        _toolbar.show()
        // The toolbar gets the first chance to handle the skip; if it declines, the flow returns
        // to phone number editing. Returning true marks the event as handled.
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
        // The timer is restarted on every resume because onPause stops it. It counts from
        // _lastCodeSend, so time spent away counts toward the wait.
        startResendUpdateTimer()
        // show the keyboard after a short delay
        PlatformUtils.runOnMain({
            MPApplication.getInstance().currentActivity?.showKeyboard(manualEntryView)
        }, Duration.ofMillis(500))
    }

    override fun onPause() {
        // Stops the ticks while the screen is paused; they resume from onResume.
        stopResendUpdateTimer()
        _smsVerificationCodeListener?.let {
            EventBus.getInstance().unregister(it)
            _smsVerificationCodeListener = null
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // After this the view getters return null, so the safe calls on them do nothing.
        _binding = null
        super.onDestroyView()
    }

    // Same order as the toolbar skip listener: the toolbar first, then back to phone number
    // editing.
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireAccountRecouplingFlow().editPhoneNumber()
    }

    private fun requireBarActivity() = requireActivity() as BaseActionBarActivity

    private fun handleSendNew(type: RegistrationSendType) {
        // Resend is disabled before the request so repeated taps cannot start a second send. It is
        // enabled again on error, or by the timer once the wait passes.
        _viewModel.setCanResendCode(false)
        // Requires the phone number and country code to be set in the view model already, or the
        // non-null assertion throws.
        val phoneNumber = _viewModel.phoneNumber.value!!
        val countryCode = _viewModel.countryCode.value!!
        val barActivity = requireBarActivity()
        barActivity.showProgress(getString(R.string.one_moment))
        // Tracked once per resend tap, before the request and regardless of its outcome.
        analyticTracker.track(
            AnalyticSchema.ClientDeviceValidation.Check(
                clientDeviceValidationStatus = ClientDeviceValidationStatus.SKIPPED,
                clientDeviceValidationContext = ClientDeviceValidationContext.REGISTRATION,
                clientDeviceValidationReason = ClientDeviceValidationReason.UNSUPPORTED_UI
            )
        )
        // The registration call runs on a background task; completeOnMain delivers the response
        // back on the main thread.
        Task.submit {
            ApplicationIntf.getUserManager()!!.startRegistrationForPhone(
                phoneNumber,
                countryCode,
                type,
                null,
                null,
                null,
                null
            )
        }.completeOnMain { response ->
            if (!barActivity.isActivityDestroyed) {
                // Progress belongs to the activity, so it is hidden even when this fragment has
                // been detached meanwhile.
                barActivity.hideProgress()
                // requireActivity and requireContext below would throw once the fragment is
                // detached.
                if (!isAdded) {
                    return@completeOnMain
                }

                if (response.status != StartRegistrationStatus.NO_ERROR) {
                    SignupVerifyPhoneActivity.showPhoneVerifyErrorAlert(
                        requireActivity(),
                        response.status
                    )
                    // After an error, resend is enabled right away without waiting for the timer.
                    _viewModel.setCanResendCode(true)
                } else {
                    // A successful send restarts the wait from now and restarts the countdown.
                    _lastCodeSend = Instant.now()
                    startResendUpdateTimer()
                    // Only SMS sends show a confirmation toast.
                    if (type == RegistrationSendType.SMS) {
                        Toast.makeText(
                            requireContext(),
                            R.string.signup_verify_phone_code_resend_sms_toast,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    private fun startResendUpdateTimer() {
        // Cancelling first keeps one timer running. Updating the message right away shows the text
        // without waiting for the first tick.
        stopResendUpdateTimer()
        updateResendMessage()
        val timer = PlatformTimer()
        timer.scheduleRecurring(
            {
                if (!requireBarActivity().isActivityDestroyed) {
                    // The tick hops to the UI thread because it changes view text and view model
                    // state.
                    requireActivity().runOnUiThread {
                        updateResendMessage()
                        // At the first tick past the wait, e.g. 60.25 s after the last send,
                        // resend is enabled and the timer stops itself. The message was already
                        // switched to the "now" text in the same tick.
                        if (Duration.between(_lastCodeSend, Instant.now()) > WAIT_FOR_RESEND) {
                            _viewModel.setCanResendCode(true)
                            stopResendUpdateTimer()
                        }
                    }
                }
            },
            TIMER_PERIOD, true
        )
        _timer = timer
    }

    private fun stopResendUpdateTimer() {
        _timer?.cancel()
        _timer = null
    }

    private fun updateResendMessage() {
        // Relies on _lastCodeSend being set, which onViewCreated does before any timer starts.
        val elapsedTime = Duration.between(_lastCodeSend, Instant.now())
        val waitMsg = if (elapsedTime > WAIT_FOR_RESEND) {
            getString(R.string.signup_verify_phone_code_request_new_now_msg)
        } else {
            getString(
                R.string.signup_verify_phone_code_request_new_soon_msg,
                WAIT_FOR_RESEND.minus(elapsedTime).seconds
            )
        }
        // The wait text is wrapped in the outer resend message.
        val msg =
            getString(R.string.signup_verify_phone_code_request_new_msg_text, waitMsg)
        resendTextView?.text = msg
    }

    // Returns the toolbar created in onViewCreated; as a lateinit property, reading it before then
    // throws.
    override fun getActionBarCustomView() = _toolbar
}
