/*
 * Lets the user enter an email address and submit it through UserEmailViewModel. onCreate inflates
 * the binding, builds the view model with a UserEmailRepositoryImpl and the caller's source,
 * registers itself as delegate, and fills the texts from the view model's string resources. Input
 * is checked on every edit and again on submit: a valid address goes to updateEmail, and an
 * invalid one gets an alert. The view model reports completion through onRequestEmailUpdateFinish,
 * which shows a success dialog.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserEmailActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showNoActionAlert

class UserEmailActivity : BaseActionBarActivity(), UserEmailViewModelDelegate, LogProducer {
    companion object {
        const val IN_SOURCE_EXTRA = "SOURCE"

        /**
         * The source put here is read back in onCreate under the same key and handed to the view
         * model.
         */
        fun buildStartIntent(context: Context, source: String): Intent {
            val intent = BaseActivityLoadIntent(context, UserEmailActivity::class.java)
            intent.putExtra(IN_SOURCE_EXTRA, source)
            return intent
        }
    }

    /**
     * These getters read _viewBinding on each access, so they are usable only after onCreate
     * assigns it.
     */
    private val titleTextView: TextView get() = _viewBinding.userEmailActivityTitle
    private val messageTextView: TextView get() = _viewBinding.userEmailActivityMessage
    private val emailEditText: EditText get() = _viewBinding.userEmailActivityInput
    private val submitButton: Button get() = _viewBinding.userEmailActivitySubmit

    private lateinit var _viewModel: UserEmailViewModel
    private lateinit var _viewBinding: UserEmailActivityBinding

    override val uiMode = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = UserEmailActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // A start intent without the extra still works, and the view model then gets "unknown" as
        // its source.
        val sourceString = intent.getStringExtra(IN_SOURCE_EXTRA) ?: "unknown"
        // ViewModelProvider hands back the existing view model after a configuration change, so
        // the factory arguments apply only the first time.
        _viewModel = ViewModelProvider(this, UserEmailViewModelFactory(
            _repository = UserEmailRepositoryImpl(),
            _source = sourceString,
            _shouldUpdateBannerStatus = true
        )).get(UserEmailViewModel::class.java)

        // Reassigned on each recreation so callbacks reach the current activity instance.
        _viewModel.delegate = this

        ActivityUtils.setActionBarVisible(this, true);
        ActivityUtils.setBackVisible(this, true);

        setTitle(_viewModel.stringResources.activityTitle)
        titleTextView.text = getString(_viewModel.stringResources.title)
        messageTextView.text = getString(_viewModel.stringResources.message)
        submitButton.text = getString(_viewModel.stringResources.submitButtonTitle)
        emailEditText.setText(_viewModel.userEmail)
        // Activation only changes how the button looks; clicks still arrive, which is why
        // onSubmitButtonClick checks validity again.
        submitButton.isActivated = isEmailValid()

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = pass
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = pass
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                submitButton.isActivated = isEmailValid()
            }
        })

        submitButton.setOnClickListener { onSubmitButtonClick() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is routed to back handling, but the result still comes from super.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun isEmailValid(): Boolean {
        val emailString = emailEditText.text.toString()
        return !emailString.isBlank() && Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
    }

    private fun showInvalidEmailToast() =
        showNoActionAlert(
            _viewModel.stringResources.invalidEmailTitle,
            _viewModel.stringResources.invalidEmailMessage
        )

    private fun onSubmitButtonClick() {
        if (isEmailValid()) {
            _viewModel.updateEmail(emailEditText.text.toString())
        } else {
            showInvalidEmailToast()
        }
    }

    /**
     * Called by the view model through the delegate; the screen closes only after OK is tapped and
     * only if shouldFinishAfterEmailUpdate is true.
     */
    override fun onRequestEmailUpdateFinish() {
        hideProgress()

        AlertDialog.Builder(this)
            .setTitle(getString(_viewModel.stringResources.updateSuccessTitle))
            .setMessage(getString(_viewModel.stringResources.updateSuccessMessage))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                if (_viewModel.shouldFinishAfterEmailUpdate) {
                    finish()
                }
            }.create().show()
    }
}
