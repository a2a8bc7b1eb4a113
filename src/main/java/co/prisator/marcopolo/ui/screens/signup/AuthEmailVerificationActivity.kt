/*
 * Hosts the sign-up email entry screen: it inflates the binding, hides the action bar, builds the
 * view model through its factory and registers itself as the delegate for results. Typing in the
 * email field toggles the submit button, and a submit click hands the field text to the view
 * model. The view model's loading flag drives a progress indicator. The binding and view model
 * must be assigned before setObservables and setListeners run, which is the order onCreate keeps.
 */
package co.prisator.marcopolo.ui.screens.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AuthEmailVerificationActivityBinding
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView

class AuthEmailVerificationActivity :
    BaseActionBarActivity(),
    AuthEmailVerificationViewModelDelegate,
    LogProducer {

    /**
     * Assigned in onCreate; the view getters at the bottom read from it, so none of them may be
     * used before inflation.
     */
    private lateinit var _viewBinding: AuthEmailVerificationActivityBinding
    private lateinit var _viewModel: AuthEmailVerificationViewModel
    private lateinit var _viewObservable: ViewObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = AuthEmailVerificationActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        ActivityUtils.setActionBarVisible(this, false)

        // Created after setContentView because _root reads the binding.
        _viewObservable = ViewObservable(_root)

        // A provider scoped to this activity returns the same view model across configuration
        // changes, so the factory and repository are only used when none exists yet.
        _viewModel = ViewModelProvider(
            this,
            AuthEmailVerificationViewModelFactory(AuthEmailVerificationRepositoryImpl())
        )[AuthEmailVerificationViewModel::class.java]

        // Reassigned on every onCreate so results reach the current activity instance rather than
        // a recreated one.
        _viewModel.delegate = this

        setObservables()
        setListeners()
    }

    override val uiMode: UiMode

        get() = UiMode.SIGNUP

    private fun setObservables() {
        // True shows a progress indicator with the loading text; false hides it.
        _viewObservable.bind(_viewModel.isLoading) { isLoading ->
            if (isLoading) {
                showProgress(R.string.loading)
            } else {
                hideProgress()
            }
        }
    }

    private fun setListeners() {
        _emailEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    pass
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Submit is only enabled for a non-blank, well-formed email address
                    _submitButton.isEnabled =
                        !s.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(s).matches()
                }

                override fun afterTextChanged(s: Editable?) {
                    pass
                }
            }
        )

        // Sends the field text as typed, untrimmed, to the view model.
        _submitButton.setOnClickListener {
            _viewModel.verifyEmail(_emailEditText.text.toString())
        }

        // The disclaimer and the create-account text share one click action.
        listOf(
            _newDisclaimerTextView,
            _createAccountTextView
        ).forEach {
            it.setOnClickListener { openCreateAccountActivity() }
        }
    }

    /**
     * Records a trace log entry and does nothing else.
     */
    private fun openCreateAccountActivity() {
        log.trace("openCreateAccountActivity called")
    }

    /**
     * Called by the view model when the repository returns a non-null status; only logs.
     */
    override fun onVerifyEmailError() {
        log.trace("onVerifyEmailError called")
    }

    /**
     * Called when the repository returns a null status; only logs.
     */
    override fun onVerifyEmailSuccess() {
        log.trace("onVerifyEmailSuccess called")
    }

    /**
     * Each accessor reads from the binding on every access.
     */
    private val _root: View
        get() = _viewBinding.authEmailVerificationRoot
    private val _emailEditText: EditText
        get() = _viewBinding.authEmailVerificationInput
    private val _submitButton: Button
        get() = _viewBinding.authEmailVerificationSubmit
    private val _newDisclaimerTextView: TextView
        get() = _viewBinding.authEmailVerificationNewDisclaimer
    private val _createAccountTextView: TextView
        get() = _viewBinding.authEmailVerificationCreateAccount

    companion object {
        /**
         * Builds the intent other screens use to open this activity through the base load-intent
         * helper.
         */
        @JvmStatic
        fun buildStartIntent(context: Context): Intent =
            BaseActivityLoadIntent(context, AuthEmailVerificationActivity::class.java)
    }
}
