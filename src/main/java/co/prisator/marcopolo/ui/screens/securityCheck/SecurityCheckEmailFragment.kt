/*
 * Collects an email address during the security check, turns the submit button's activated state
 * on only while the text matches Android's email pattern, and sends a valid address to the shared
 * user-email view model. The view model is built in onViewCreated with this fragment as its
 * delegate. When the view model calls onRequestEmailUpdateFinish, the fragment moves the security
 * flow to its email-sent step. Back and skip both give the toolbar the first chance and then fall
 * back to the flow. The binding is cleared in onDestroyView, so the view getters return null after
 * that and every use of them is null-safe.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckEmailFragmentBinding
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailRepositoryImpl
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailViewModel
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailViewModelDelegate
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailViewModelFactory
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert

class SecurityCheckEmailFragment :
    SecurityCheckBaseFragment(R.layout.security_check_email_fragment),
    UserEmailViewModelDelegate,
    LogProducer {

    private lateinit var _viewModel: UserEmailViewModel
    /**
     * Resolved when the fragment is constructed; the !! throws if no user manager is available at
     * that point.
     */
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
    private lateinit var _toolbar: SecurityCheckToolbar

    private var _binding: SecurityCheckEmailFragmentBinding? = null

    /**
     * Reads through the nullable binding, so it yields null before onViewCreated and after
     * onDestroyView.
     */
    private val emailEditText
        get() = _binding?.userEmailActivityInput

    private val submitButton
        get() = _binding?.userEmailActivitySubmit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SecurityCheckEmailFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())

        val repository = UserEmailRepositoryImpl()
        // ViewModelProvider reuses a view model already stored for this fragment, so the factory
        // and its arguments are only used the first time.
        val factory = UserEmailViewModelFactory(repository, GA_SOURCE, _shouldUpdateBannerStatus = true)
        _viewModel = ViewModelProvider(this, factory).get(UserEmailViewModel::class.java)
        // Reassigned on every view creation so that the current fragment receives
        // onRequestEmailUpdateFinish.
        _viewModel.delegate = this

        // The text watcher is added after this setText, so the button state for the prefilled
        // email has to be set by hand on the next line.
        emailEditText?.setText(_viewModel.userEmail)
        submitButton?.isActivated = isEmailValid()

        emailEditText?.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = pass
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    submitButton?.isActivated = isEmailValid()
                }
                override fun afterTextChanged(editable: Editable?) = pass
            })
        }

        // Keeps the field's focus in step with the keyboard: focused while shown, cleared when
        // hidden.
        ActivityUtils.setKeyboardVisibilityListener(requireActivity()) { isKeyboardVisible ->
            if (isKeyboardVisible) {
                emailEditText?.requestFocus()
            } else {
                emailEditText?.clearFocus()
            }
        }

        // isActivated only sets view state and does not block clicks, so validity is checked again
        // on click.
        submitButton?.setOnClickListener { onSubmitButtonClick() }
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is opened on resume only when the user manager reports the email as
        // verified.
        if (_userManager.isEmailVerified()) {
            emailEditText?.let {
                MPApplication.getInstance().currentActivity?.showKeyboard(it)
            }
        }
        _toolbar.showBack()
        // Skip is handled exactly like back; the lambda always returns true.
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) handleBackPressed()
            true
        }

        requireSecurityFlow().hideProgressBar()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar = _toolbar

    /**
     * The toolbar handles back first; the flow steps back only when the toolbar returns false.
     */
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) handleBackPressed()
    }
    private fun handleBackPressed() {
        requireSecurityFlow().onBackPressed()
    }

    private fun isEmailValid(): Boolean {
        val email = emailEditText?.text?.toString()
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Shows an alert with no actions, using the title and message from the view model's string
     * resources.
     */
    private fun showInvalidEmailToast() {
        val title = _viewModel.stringResources.invalidEmailTitle
        val message = _viewModel.stringResources.invalidEmailMessage
        showNoActionAlert(title, message)
    }

    private fun onSubmitButtonClick() {
        if (isEmailValid()) {
            _viewModel.updateEmail(emailEditText?.text.toString())
        } else {
            showInvalidEmailToast()
        }
    }

    /**
     * Delegate callback from the view model; it advances the flow to the email-sent screen.
     */
    override fun onRequestEmailUpdateFinish() {
        requireSecurityFlow().emailSent()
    }

    companion object {
        private const val GA_SOURCE = "account security check"
    }
}
