/*
 * Signup screen that takes a country and phone number, formats the number as it is typed, and
 * passes a validated number to the signup flow to start SMS verification. The inflated view
 * binding is wrapped in SelectedLayout and held in _binding, which is set in onCreateView and
 * cleared in onDestroyView. Country code and phone number live in the activity-scoped
 * VerifyPhoneViewModel. The spinner and edit text write to it and observe it back. Submitting,
 * from the button or the keyboard's Done action, runs handleGoButtonClicked, which validates
 * through the view model with countryCodeToPrefix and then shows an error alert or starts
 * verification.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SignupVerifyPhoneFragmentInlineSpinnerBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter
import co.prisator.marcopolo.utils.bindEdit
import co.prisator.marcopolo.utils.bindEnabled
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.StringUtils

class SignupVerifyPhoneFragment : FirstUserExperienceFragment(
    R.layout.signup_verify_phone_fragment_inline_spinner
), LogProducer {
    override val uiMode: UiMode
        get() = UiMode.SIGNUP

    override val needsKeyboard = true
    /**
     * Created lazily on first use in onResume; the same instance then also records inputDone, so
     * both events come from one schema object.
     */
    private val _clientPhoneAnalytics by lazy {
        AnalyticSchema.ClientPh()
    }
    /**
     * Scoped to the host activity, so country and number outlive this fragment's view and are
     * shared with other fragments of that activity.
     */
    private val _viewModel: VerifyPhoneViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a null check so
     * late callbacks do nothing.
     */
    private var _binding: SelectedLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is ignored; the view returned is the root of the binding inflated
        // here.
        super.onCreateView(inflater, container, savedInstanceState)
        val accountAccessViewBinding =
            SignupVerifyPhoneFragmentInlineSpinnerBinding.inflate(inflater, container, false)

        val selectedLayout = SelectedLayout.AccountAccess(accountAccessViewBinding)
        _binding = selectedLayout

        return selectedLayout.root
    }

    /**
     * Set in onViewCreated; countryCodeToPrefix reads it, so validation must not run before the
     * view exists.
     */
    lateinit var _countryArrayAdapter: ResizingCountryArrayAdapter
    /**
     * Holds whichever formatter is currently attached to the phone field, so the spinner listener
     * can detach it before attaching a replacement.
     */
    lateinit var _watcher: PhoneNumberFormattingTextWatcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _countryArrayAdapter = ResizingCountryArrayAdapter(
            requireContext(),
            true
        )
        _countryArrayAdapter.setDropDownViewResource(R.layout.signup_spinner_dropdown_item)

        // Formats by the default locale until the spinner reports a country.
        _watcher = PhoneNumberFormattingTextWatcher()

        _binding?.let { binding ->
            binding.existingAccountNewNumberCta.visibility = View.VISIBLE
            binding.existingAccountNewNumberCta.setOnClickListener {
                verifyAccountAccess()
            }

            binding.signupVerifyPhoneActivityPrivacyAutosizeTextView.setMinTextSize(
                resources.getDimensionPixelSize(R.dimen.signup_gdpr_text_min_text_size)
            )

            binding.signupVerifyPhoneActivityCountrySpinner.adapter = _countryArrayAdapter

            // Moves the spinner to the view model's country. If this changes the selection, the
            // listener below swaps the formatter and writes the code back.
            _viewModel.countryCode.observe(viewLifecycleOwner) { countryCode ->
                binding.signupVerifyPhoneActivityCountrySpinner.setSelection(
                    _countryArrayAdapter.getCountryCodeIndex(countryCode)
                )
            }

            _viewModel.countrySpinnerEnabled.bindEnabled(
                binding.signupVerifyPhoneActivityCountrySpinner,
                viewLifecycleOwner
            )
            binding.signupVerifyPhoneActivityCountrySpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parentView: AdapterView<*>,
                        selectedItemView: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The old formatter is removed before the new one is added, so only one
                        // formatter rewrites the text. Picking a country builds a formatter for
                        // that country's code and stores the code in the view model.
                        parentView.getItemAtPosition(position)?.apply {
                            val country = this as Country
                            _watcher?.let {
                                binding.signupVerifyPhoneActivityPhoneEditText.removeTextChangedListener(
                                    it
                                )
                            }
                            _watcher = PhoneNumberFormattingTextWatcher(country.code)
                            binding.signupVerifyPhoneActivityPhoneEditText.addTextChangedListener(
                                _watcher
                            )
                            _viewModel.setCountryCode(country.code)
                        }
                    }

                    // With no selection, the field falls back to a formatter for the default
                    // locale.
                    override fun onNothingSelected(parentView: AdapterView<*>?) {
                        binding.signupVerifyPhoneActivityPhoneEditText.removeTextChangedListener(
                            _watcher
                        )
                        _watcher = PhoneNumberFormattingTextWatcher()
                        binding.signupVerifyPhoneActivityPhoneEditText.addTextChangedListener(
                            _watcher
                        )
                    }
                }
            // Pushes view model values into the edit text; the listener added below carries user
            // edits the other way.
            _viewModel.phoneNumber.bindEdit(
                binding.signupVerifyPhoneActivityPhoneEditText,
                viewLifecycleOwner
            )
            // Registered before the view-model listener, so on first setup the formatter gets each
            // edit before the text is copied out.
            binding.signupVerifyPhoneActivityPhoneEditText.addTextChangedListener(_watcher)
            binding.signupVerifyPhoneActivityPhoneEditText.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // A null editable is sent as an empty string, so the view model always
                    // receives a non-null value.
                    _viewModel.setPhoneNumber(editable?.toString().orEmpty())
                }
            })

            // Done runs the same path as the verify button and returns true to consume the action;
            // any other action returns false so the system handles it.
            binding.signupVerifyPhoneActivityPhoneEditText.setOnEditorActionListener { _, actionId, _ ->
                // Go button
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleGoButtonClicked()
                    return@setOnEditorActionListener true
                }
                false
            }

            // The three link phrases are substituted into the sentence. The clickify calls below
            // look for those same strings, so they must appear unchanged in the result.
            val privacyText = getString(
                R.string.signup_privacy_txt_new, getString(R.string.signup_terms),
                getString(R.string.signup_privacy_policy),
                getString(R.string.signup_policy)
            )
            binding.signupVerifyPhoneActivityPrivacyAutosizeTextView.text =
                "$privacyText ${getString(R.string.signup_data_rates_text)}"

            // Terms link: opens the environment's terms URL in an external viewer and logs the
            // view. updateDrawState keeps the default link styling but removes the underline.
            StringUtils.clickifyTextView(
                binding.signupVerifyPhoneActivityPrivacyAutosizeTextView,
                object : ClickableSpan() {
                    override fun onClick(v: View) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                            )
                        )
                        Analytics.instance!!.viewTermsOfService()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                getString(R.string.signup_terms)
            )

            // Both the privacy policy phrase and the policy phrase open the same privacy policy
            // screen in the flow.
            StringUtils.clickifyTextView(
                binding.signupVerifyPhoneActivityPrivacyAutosizeTextView,
                object : ClickableSpan() {
                    override fun onClick(v: View) {
                        requireFuxFlow().showPrivacyPolicy()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                getString(R.string.signup_privacy_policy)
            )

            StringUtils.clickifyTextView(
                binding.signupVerifyPhoneActivityPrivacyAutosizeTextView,
                object : ClickableSpan() {
                    override fun onClick(v: View) {
                        requireFuxFlow().showPrivacyPolicy()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                getString(R.string.signup_policy)
            )

            binding.signupVerifyPhoneActivityVerifyPhoneButton.setOnClickListener {
                handleGoButtonClicked()
            }
        }
    }

    /**
     * Records the new-number event with the FUX source, then opens the change-number-by-email page
     * in a browser.
     */
    private fun verifyAccountAccess() {
        requireActivity().getAppComponent().analyticTracker?.track(
            AnalyticSchema.Login.NewNumber(
                AnalyticSchema.Properties.LoginNewNumberSource.FUX
            )
        )
        launchWebBrowser("${MPApplication.getInstance().environment!!.changeNumberByEmailUrl}")
    }

    private fun launchWebBrowser(url: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        startActivity(intent)
    }

    /**
     * Runs on every resume, so returning to the screen logs another input-shown event and raises
     * the keyboard again.
     */
    override fun onResume() {
        super.onResume()
        _clientPhoneAnalytics.inputShow()
        _binding?.signupVerifyPhoneActivityPhoneEditText?.let {
            requireActivity().showKeyboard(it)
        }
    }

    /**
     * Asks for the keyboard again when the window regains focus, for example after an alert is
     * dismissed.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            _binding?.signupVerifyPhoneActivityPhoneEditText?.let {
                requireActivity().showKeyboard(it)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no binding is held once the view is being torn down.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Finds the adapter position for the code and returns that Country's prefix. The !! throws if
     * the adapter has no item at that position.
     */
    internal fun countryCodeToPrefix(countryCode: String): String {
        return (_countryArrayAdapter.getItem(_countryArrayAdapter.getCountryCodeIndex(countryCode))!! as Country).prefix
    }

    /**
     * Validation returns one of three results: blank number, a number that could not be
     * normalized, or a normalized number that then starts verification.
     */
    private fun handleGoButtonClicked() {
        when (val result = _viewModel.validatePhoneNumberAndSetCountryCode(this::countryCodeToPrefix)) {
            is VerifyPhoneViewModel.ValidationResult.PhoneNumberBlank -> {
                showNoActionAlert(
                    R.string.signup_client_invalid_phone_number_error_title,
                    R.string.signup_client_invalid_phone_number_empty
                )
            }
            is VerifyPhoneViewModel.ValidationResult.PhoneNumberCouldNotBeNormalized -> {
                // The message includes the number as entered, and the new Throwable gives the log
                // a stack trace.
                val e = "Failed client-side validation of phone number ${result.phoneNumber}"
                log.warn(e, Throwable(e))
                showNoActionAlert(
                    R.string.signup_client_invalid_phone_number_error_title,
                    R.string.signup_client_invalid_phone_number_error
                )
            }
            is VerifyPhoneViewModel.ValidationResult.Success -> {
                val countryCode = result.phoneNumber.countryCode
                // Records completion with the parsed country code, a fixed false flag and whether
                // the device reports a cellular network.
                _clientPhoneAnalytics.inputDone(
                    countryCode,
                    false,
                    Hbmx.instance!!.platform.deviceProperties.hasCellularNetwork
                )

                // In DEV builds a dialog offers an instant login that skips the SMS; No, like all
                // other flavors, sends the verification SMS.
                if (MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV) {
                    // Holds the fragment so the dialog callbacks call requireFuxFlow on it.
                    val fragment = this
                    AlertDialog.Builder(requireContext())
                        .setMessage("Dev: instant verify?")
                        .setPositiveButton("Yes") { _, _ -> fragment.requireFuxFlow().devAutoLogin(result.phoneNumber) }
                        .setNegativeButton("No") { _, _ ->
                            fragment.requireFuxFlow().sendVerificationSms(result.phoneNumber)
                        }
                        .create()
                        .show()
                } else {
                    requireFuxFlow().sendVerificationSms(result.phoneNumber)
                }
            }
        }
    }

    /**
     * Gives the fragment one view-typed surface over the layout binding; AccountAccess is the only
     * subtype shown.
     */
    sealed class SelectedLayout {
        abstract val root: View
        abstract val existingAccountNewNumberCta: TextView
        abstract val signupVerifyPhoneActivityPrivacyAutosizeTextView: AutoResizeTextView
        abstract val signupVerifyPhoneActivityCountrySpinner: Spinner
        abstract val signupVerifyPhoneActivityPhoneEditText: EditText
        abstract val signupVerifyPhoneActivityVerifyPhoneButton: Button

        /**
         * Each property is read once from the binding when the wrapper is built, so the wrapper
         * holds the same view instances.
         */
        data class AccountAccess(
            val viewBinding: SignupVerifyPhoneFragmentInlineSpinnerBinding
        ) : SelectedLayout() {
            /**
             * Narrowed to RelativeLayout here; callers that use the SelectedLayout type see only
             * View.
             */
            override val root: RelativeLayout = viewBinding.root
            override val existingAccountNewNumberCta: TextView = viewBinding.existingAccountNewNumberCta
            override val signupVerifyPhoneActivityPrivacyAutosizeTextView =
                viewBinding.signupVerifyPhoneActivityPrivacyAutosizeTextView
            override val signupVerifyPhoneActivityCountrySpinner =
                viewBinding.signupVerifyPhoneActivityCountrySpinner
            override val signupVerifyPhoneActivityPhoneEditText = viewBinding.signupVerifyPhoneActivityPhoneEditText
            override val signupVerifyPhoneActivityVerifyPhoneButton =
                viewBinding.signupVerifyPhoneActivityVerifyPhoneButton
        }
    }
}
