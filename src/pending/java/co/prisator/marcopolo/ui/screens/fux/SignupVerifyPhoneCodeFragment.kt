/*
 * Runs the signup step where the user types the phone verification code and can ask for a new one.
 * View-model LiveData for the phone number, the code and the resend flags is bound to the views.
 * Once the typed code reaches codeLength for a user who is not yet registered, it is submitted
 * through the fux flow. A recurring timer, started on resume and after each successful resend,
 * refreshes a countdown and re-enables resending once WAIT_FOR_RESEND has passed since
 * _lastCodeSend. The timer is cancelled on pause.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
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
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SignupVerifyPhoneCodeFragmentBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEdit
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.PhoneUtils

import java.time.Duration
import java.time.Instant

class SignupVerifyPhoneCodeFragment : FirstUserExperienceFragment(R.layout.signup_verify_phone_code_fragment), LogProducer {
    /**
     * Resending is re-enabled only once strictly more than this has passed since _lastCodeSend,
     * and the countdown shows the seconds left of it.
     */
    private val WAIT_FOR_RESEND = Duration.ofMinutes(1)
    /**
     * Four ticks a second, so the whole seconds shown in the countdown never lag by more than a
     * quarter second.
     */
    private val TIMER_PERIOD = Duration.ofMillis(250)
    private var _timer: PlatformTimer? = null
    private var _smsVerificationCodeListener: Any? = null
    private var _binding: SignupVerifyPhoneCodeFragmentBinding? = null
    /**
     * Start of the resend countdown; it is set when the view is created and again after each
     * successful resend.
     */
    private var _lastCodeSend: Instant? = null

    private val clientVerificationCodeAnalytics by lazy { AnalyticSchema.ClientVcode() }

    override val needsKeyboard: Boolean = true

    private val viewModel by activityViewModels<VerifyPhoneViewModel>()

    /**
     * These accessors read through the nullable binding, so clicks or timer ticks arriving after
     * onDestroyView get null and skip the view.
     */
    private val editPhoneView: Button? get() = _binding?.signupVerifyPhoneCodeActivityEditPhone
    private val manualEntryView: EditText? get() = _binding?.signupVerifyPhoneCodeActivityManualEntryCode
    private val phone: TextView? get() = _binding?.signupVerifyPhoneCodeActivityNumber
    private val resendControls: LinearLayout? get() = _binding?.signupVerifyPhoneCodeActivityResendControls
    private val resendByPhoneView: Button? get() = _binding?.signupVerifyPhoneCodeActivitySendNewByPhone
    private val resendBySmsView: Button? get() = _binding?.signupVerifyPhoneCodeActivitySendNewBySms
    private val resendTextView: TextView? get() = _binding?.signupVerifyPhoneCodeActivityResendMsg

    override val uiMode: UiMode = UiMode.SIGNUP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SignupVerifyPhoneCodeFragmentBinding.bind(view)

        with(viewModel) {
            if (!codeLengthKnownViaServer) {
                log.error("Did NOT receive phone code length in intent. Required code length may be incorrect.")
            }

            phoneNumber.map(PhoneUtils::getFormattedNumber).bind(phone, viewLifecycleOwner)

            editPhoneView?.setOnClickListener {
                // Hides the keyboard on the current activity before the flow moves to editing the
                // number.
                val activity = MPApplication.getInstance().currentActivity
                if (activity != null) {
                    activity.hideKeyboard(manualEntryView)
                }
                requireFuxFlow().editPhoneNumber()
            }

            canResendCode.bindVisible(resendControls, viewLifecycleOwner)
            resendBySmsView?.setOnClickListener {
                handleSendNew(RegistrationSendType.SMS)
            }
            canResendByPhone.bindVisible(resendByPhoneView, viewLifecycleOwner)

            // When the feature flag disables text-to-speech, the phone button gets no click
            // handler, but its visibility still follows canResendByPhone.
            if (!FeatureManager.ttsDisableAndroid.get()) {
                resendByPhoneView?.setOnClickListener {
                    handleSendNew(RegistrationSendType.TEXT_TO_SPEECH)
                }
            }

            // The binding and the watcher work together: the field shows the view model's code,
            // and every edit is pushed back through setCode.
            code.bindEdit(manualEntryView, viewLifecycleOwner)
            manualEntryView?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    setCode(s.toString())
                    val user = ApplicationIntf.getUserManager()!!.currentUser
                    // Only users who are not yet registered get auto-submit, and only on an exact
                    // length match. With codeLength 6, typing the sixth digit calls
                    // verifyPhoneCode; pasting seven characters does not.
                    if (user?.isRegistered != true) {
                        // Submit automatically once the full code has been entered
                        if (code.value!!.length == codeLength) {
                            requireFuxFlow().verifyPhoneCode()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            })
        }
        // The first countdown is measured from the moment this view was created.
        _lastCodeSend = Instant.now()
        clientVerificationCodeAnalytics.show()
    }

    override fun onResume() {
        super.onResume()
        startResendUpdateTimer()
        // The keyboard is requested 500 ms after resume on the main thread, and only if the field
        // still exists at that point.
        PlatformUtils.runOnMain(Runnable {
            manualEntryView?.let {
                val activity = MPApplication.getInstance().currentActivity
                if (activity != null) {
                    activity.showKeyboard(it)
                }
            }
        }, Duration.ofMillis(500))
    }

    override fun onPause() {
        stopResendUpdateTimer()
        // Unregistered from the EventBus and cleared here, so a later pause does nothing for it.
        _smsVerificationCodeListener?.let {
            EventBus.getInstance().unregister(it)
            _smsVerificationCodeListener = null
        }
        super.onPause()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun requireBarActivity(): BaseActionBarActivity = requireActivity() as BaseActionBarActivity

    private fun handleSendNew(type: RegistrationSendType) {
        // Hides the resend controls at once, because canResendCode drives their visibility, so the
        // button can't be tapped again while the request runs.
        viewModel.setCanResendCode(false)
        // Both phone number and country code must already be set; the non-null assertions throw
        // otherwise.
        val phone = viewModel.phoneNumber.value!!
        val countryCode = viewModel.countryCode.value!!
        val barActivity = requireBarActivity()
        barActivity.showProgress(getString(R.string.one_moment))
        // The registration call runs in the background, and the response is handled on the main
        // thread.
        Task.submit {
            ApplicationIntf.getUserManager()!!.startRegistrationForPhone(phone, countryCode, type)
        }.completeOnMain { response ->
            if (barActivity.isActivityDestroyed) {
                return@completeOnMain
            }
            barActivity.hideProgress()
            // If the fragment is detached, the progress is hidden but no alert or toast is shown,
            // since requireActivity and requireContext would throw.
            if (!isAdded) {
                return@completeOnMain
            }
            if (response.status != StartRegistrationStatus.NO_ERROR) {
                // On failure the controls are shown again so the user can retry at once. On
                // success the countdown restarts from the new send time.
                SignupVerifyPhoneActivity.showPhoneVerifyErrorAlert(requireActivity(), response.status)
                viewModel.setCanResendCode(true)
            } else {
                _lastCodeSend = Instant.now()
                startResendUpdateTimer()

                if (type === RegistrationSendType.TEXT_TO_SPEECH) {
                    Toast.makeText(requireContext(), R.string.signup_verify_phone_code_resend_phone_toast, Toast.LENGTH_LONG).show()
                } else if (type === RegistrationSendType.SMS) {
                    Toast.makeText(requireContext(), R.string.signup_verify_phone_code_resend_sms_toast, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun startResendUpdateTimer() {
        // Cancelling first ensures at most one timer ticks, even when resume and a successful
        // resend both start one.
        stopResendUpdateTimer()
        if (context != null) {
            updateResendMessage()
        }
        val timer = PlatformTimer()
        timer.scheduleRecurring(Runnable {
            if (requireBarActivity().isActivityDestroyed) {
                return@Runnable
            }

            // Each tick switches to the UI thread before it touches the views or the view model.
            requireActivity().runOnUiThread(Runnable {
                if (context != null) {
                    updateResendMessage()
                }
                val delta = Duration.between(_lastCodeSend, Instant.now())
                // Example: a send at t=0 and a tick at t=60.25s give a delta over one minute, so
                // resend is enabled and the timer cancels itself.
                if (delta > WAIT_FOR_RESEND) {
                    viewModel.setCanResendCode(true)
                    stopResendUpdateTimer()
                    return@Runnable
                }
            })
        }, TIMER_PERIOD, true)
        _timer = timer
    }

    private fun stopResendUpdateTimer() {
        // Safe to call repeatedly; with no timer it only leaves _timer null.
        if (_timer != null) {
            _timer!!.cancel()
        }
        _timer = null
    }

    private fun updateResendMessage() {
        val delta = Duration.between(_lastCodeSend, Instant.now())
        val timeText: String
        if (delta > WAIT_FOR_RESEND) {
            timeText = getString(R.string.signup_verify_phone_code_request_new_now_msg)
        } else {
            // Example: delta 12.4s leaves 47.6s, and getSeconds truncates that to 47 for the
            // message.
            timeText = getString(R.string.signup_verify_phone_code_request_new_soon_msg, WAIT_FOR_RESEND.minus(delta).getSeconds())
        }
        resendTextView?.text = getString(R.string.signup_verify_phone_code_request_new_msg_text, timeText)
    }
}
