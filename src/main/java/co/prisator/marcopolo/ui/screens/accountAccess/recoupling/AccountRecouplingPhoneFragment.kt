/*
 * Collects and confirms a phone number during account recoupling. A country spinner and a phone
 * field are kept in sync with a VerifyPhoneViewModel: the country follows the view model, and user
 * edits are written back to it. The Next button or the keyboard's Done action opens a confirmation
 * dialog. On OK the view model validates the number, looking up dialing prefixes through the
 * spinner's adapter, and then either an error alert is shown or the recoupling flow is asked to
 * send a verification SMS. Back and skip both go to the flow's backFromVerifyPhoneNumber unless
 * the toolbar consumes them first.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.app.AlertDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AccountRecouplingPhoneFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.accountAccess.AccountToolbar
import co.prisator.marcopolo.ui.screens.conversation.ConversationStateMachine
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel.ValidationResult.PhoneNumberBlank
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel.ValidationResult.PhoneNumberCouldNotBeNormalized
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel.ValidationResult.Success
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter
import co.prisator.marcopolo.utils.bindEdit
import co.prisator.marcopolo.utils.bindEnabled
import co.prisator.marcopolo.utils.showNoActionAlert

class AccountRecouplingPhoneFragment : AccountRecouplingFragment(R.layout.account_recoupling_phone_fragment) {

    /**
     * Scoped to the activity, so the typed number and country outlive this fragment's view and are
     * shared with any other fragment of the activity that requests the same type this way.
     */
    private val _viewModel: VerifyPhoneViewModel by activityViewModels { requireAppComponent().verifyPhoneViewModelFactory() }

    /**
     * Nullable because it is cleared in onDestroyView; later readers such as onNextPressed use
     * safe calls.
     */
    private var _binding: AccountRecouplingPhoneFragmentBinding? = null
    private lateinit var _toolbar: AccountToolbar
    private lateinit var _countryArrayAdapter: ResizingCountryArrayAdapter
    /**
     * Kept in a field so the current formatter can be removed before a new one is attached;
     * otherwise several formatters would rewrite the same text.
     */
    private lateinit var _watcher: PhoneNumberFormattingTextWatcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = AccountRecouplingPhoneFragmentBinding.bind(view)
        _toolbar = AccountToolbar(requireContext()).apply {
            showTitle(getString(R.string.recoupling_number_verification_toolbar_title))
        }
        _countryArrayAdapter = ResizingCountryArrayAdapter(requireContext(), true).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        _watcher = PhoneNumberFormattingTextWatcher()
        _binding?.apply {
            recouplingVerifyNumberEditText.hint = getString(R.string.phone_number_hint)
            recouplingVerifyNumberEditText.requestFocus()
            recouplingVerifyNumberCountrySpinner.adapter = _countryArrayAdapter
            // The spinner's selection follows the view model, mapping the country code to its
            // adapter position.
            _viewModel.countryCode.observe(viewLifecycleOwner) {
                recouplingVerifyNumberCountrySpinner.setSelection(_countryArrayAdapter.getCountryCodeIndex(it))
            }
            _viewModel.countrySpinnerEnabled.bindEnabled(
                recouplingVerifyNumberCountrySpinner,
                viewLifecycleOwner
            )
            recouplingVerifyNumberCountrySpinner.setOnItemSelectedListener(
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parentView: AdapterView<*>,
                        selectedItemView: View?,
                        position: Int,
                        id: Long
                    ) {
                        (parentView.getItemAtPosition(position) as Country?)?.let { selectedCountry ->
                            recouplingVerifyNumberEditText.removeTextChangedListener(_watcher)
                            // Swaps in a formatter built for the chosen country, then records that
                            // country in the view model.
                            _watcher = PhoneNumberFormattingTextWatcher(selectedCountry.code)
                            recouplingVerifyNumberEditText.addTextChangedListener(_watcher)
                            _viewModel.setCountryCode(selectedCountry.code)
                        }
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>?) {
                        recouplingVerifyNumberEditText.removeTextChangedListener(_watcher)
                        // With no country selected, formatting falls back to a formatter built
                        // without a country argument.
                        _watcher = PhoneNumberFormattingTextWatcher()
                        recouplingVerifyNumberEditText.addTextChangedListener(_watcher)
                    }
                }
            )
            _viewModel.phoneNumber.bindEdit(recouplingVerifyNumberEditText, viewLifecycleOwner)
            // Listeners run in the order they were added: the formatter first, then the forwarder
            // below.
            recouplingVerifyNumberEditText.addTextChangedListener(_watcher)
            recouplingVerifyNumberEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Forwards the text to the view model after every change, sending an empty
                    // string when the editable is null.
                    _viewModel.setPhoneNumber(s?.toString() ?: "")
                }
            })
            // Consumes only the Done action, returning true; any other action returns false so
            // default handling still runs.
            recouplingVerifyNumberEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onNextPressed()
                    true
                } else {
                    false
                }
            }
            recouplingVerifyNumberNextButton.setOnClickListener {
                onNextPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        _toolbar.show()
        // Skip is handled the same way as back and always reports the event as handled.
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
    }

    override fun onDestroyView() {
        // Dropping the binding before super stops the fragment from holding views after the view
        // is gone.
        _binding = null

        super.onDestroyView()
    }

    override fun getActionBarCustomView(): AccountToolbar = _toolbar

    /**
     * The toolbar gets the first chance to handle back; only if it declines does the recoupling
     * flow step back.
     */
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireAccountRecouplingFlow().backFromVerifyPhoneNumber()
    }

    // Looks up the dialing prefix of a country code through the spinner's adapter.
    private fun countryCodeToPrefix(countryCode: String) =
        _countryArrayAdapter.getItem(_countryArrayAdapter.getCountryCodeIndex(countryCode))!!.prefix

    private fun onNextPressed() {
        // Reads the text as displayed, including formatter changes; it is null if the view has
        // been destroyed.
        val text = _binding?.recouplingVerifyNumberEditText?.text
        AlertDialog.Builder(activity)
            .setTitle(R.string.recoupling_number_verification_dialog_title)
            .setMessage(text)
            .setPositiveButton(R.string.recoupling_number_verification_dialog_ok) { _, _ ->
                onConfirmedPhoneNumber()
            }
            .setNegativeButton(R.string.recoupling_number_verification_dialog_cancel, null)
            .create()
            .show()
    }

    private fun onConfirmedPhoneNumber() {
        // The validator receives countryCodeToPrefix so it can resolve prefixes from the adapter;
        // each result type maps to exactly one branch.
        when (val result = _viewModel.validatePhoneNumberAndSetCountryCode(::countryCodeToPrefix)) {
            is PhoneNumberBlank ->
                showNoActionAlert(
                    R.string.signup_client_invalid_phone_number_error_title,
                    R.string.signup_client_invalid_phone_number_empty
                )
            is PhoneNumberCouldNotBeNormalized -> {
                val message =
                    "Failed client-side validation of phone number ${result.phoneNumber}"
                // The message is wrapped in a Throwable so the log entry carries a stack trace
                // alongside the rejected number.
                ConversationStateMachine.log.warn(message, Throwable(message))

                showNoActionAlert(
                    R.string.signup_client_invalid_phone_number_error_title,
                    R.string.signup_client_invalid_phone_number_error
                )
            }
            is Success -> requireAccountRecouplingFlow().sendVerificationSMS()
        }
    }
}
