/*
 * Runs a phone-number re-verification flow inside one activity and acts as the
 * AccountRecouplingFlow that its screens call back into. Screens are routes pushed onto a
 * StackNavController over the fragment container. A fragment lifecycle callback gives the action
 * bar the resumed fragment's custom view, or hides the bar. verifyPhoneCode checks the code held
 * in VerifyPhoneViewModel on a background Task and handles the result on the main thread. On
 * success it stores the returned user data, clears the number-verification requirement and hands
 * over to RootNavigationActivity.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.VerifyRegistrationResponse
import co.prisator.hbmx.mp.VerifyRegistrationStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AccountRecouplingActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.showNoActionAlert

class AccountRecouplingActivity :
    BaseActionBarActivity(),
    AccountRecouplingFlow,
    AccountRecouplingFlowProvider,
    LogProducer
{
    private lateinit var _binding: AccountRecouplingActivityBinding
    // Scoped to this activity and built by the app component's factory; verifyPhoneCode reads its
    // code and verifying flag, so both must hold values before that call.
    private val _verifyPhoneViewModel: VerifyPhoneViewModel by viewModels {
        getAppComponent().verifyPhoneViewModelFactory()
    }
    private val accountAccessManager = AccountFeatures()
    private val _navController: StackNavController =
        StackNavController(R.id.account_recoupling_fragment_container, true)
    override val uiMode: UiMode = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so fragments the manager restores there are also
        // handled; the false argument leaves nested child fragments out.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                (f as? AccountRecouplingDisplayable)?.getActionBarCustomView()?.let {
                    supportActionBar?.setCustomView(it, ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                    ActivityUtils.setActionBarVisible(this@AccountRecouplingActivity, true)
                } ?: run {
                    supportActionBar?.let { actionBar ->
                        actionBar.setCustomView(null)
                    }
                    ActivityUtils.setActionBarVisible(this@AccountRecouplingActivity, false)
                }
            }
        }, false)
        super.onCreate(savedInstanceState)

        // The controller needs the fragment manager before any push, including the
        // verifyPhoneNumber call at the end of onCreate.
        _navController.onCreate(supportFragmentManager)

        _binding = AccountRecouplingActivityBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Back pops the nav stack while it can; at the bottom of the stack it finishes the
        // activity.
        addOnBackPressedCallback {
            if (_navController.canGoBack()) {
                _navController.goBack()
            } else {
                finish()
            }
        }
        // The toolbar must become the support action bar before the setup below, and before the
        // lifecycle callback can find a bar to change.
        setSupportActionBar(findViewById(R.id.account_recoupling_toolbar))
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setBackgroundDrawable(
                ResourcesCompat.getDrawable(this.resources, R.color.toque, null),
            )
            actionBar.setDisplayShowCustomEnabled(true)
        }

        // These paths must match the strings passed to NavAction.Builder in this class; the phone
        // route uses the account-access prefix, not account-recoupling.
        RouteRegistry.registerRoutes(
            Route("/account-access/verify-phone-number", AccountRecouplingPhoneFragment::class),
            Route("/account-recoupling/verify-sms-code", AccountRecouplingCodeFragment::class),
        )

        // Starts the flow on the phone-number screen without a transition.
        verifyPhoneNumber()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        (_navController.currentFragment as? AccountRecouplingDisplayable)
            ?.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        _navController.onDestroy()
        super.onDestroy()
    }

    override val accountRecouplingFlow: AccountRecouplingFlow
        get() = this

    // --------------------------------------------------------------------------------------------
    // AccountRecouplingFlow
    // --------------------------------------------------------------------------------------------

    override fun verifyPhoneNumber() {
        _navController.push(NavAction.Builder("/account-access/verify-phone-number").setNoTransition().build())
    }

    override fun backFromVerifyPhoneNumber() {
        // Leaving the first screen opens RootNavigationActivity rather than just closing this
        // activity.
        startActivity(
            Intent(
                this@AccountRecouplingActivity,
                RootNavigationActivity::class.java
            )
        )
        finish()
    }

    override fun editPhoneNumber() {
        // Pushes the same route as verifyPhoneNumber.
        _navController.push(NavAction.Builder("/account-access/verify-phone-number").setNoTransition().build())
    }

    override fun verifyPhoneCode() {
        // Stops a second submission while one is still running; the !! assumes the LiveData
        // already holds a value.
        if (_verifyPhoneViewModel.verifyingPhone.value!!) return
        _verifyPhoneViewModel.setVerifyingPhone(true)

        showProgress(R.string.signup_verify_verifying)
        // The code is read on the main thread before the task starts, so edits made during the
        // request don't change what is sent.
        val code = _verifyPhoneViewModel.code.value!!
        Task
            .submit { verifyCode(code) }
            .completeOnMain { response ->
                _verifyPhoneViewModel.setVerifyingPhone(false)

                if (isActivityDestroyed) return@completeOnMain
                hideProgress()
                // This first pass only picks the user feedback. CODE_INPUT_INVALID shows nothing
                // here because the second pass shows its own dialog.
                when (response!!.status) {
                    VerifyRegistrationStatus.NO_ERROR -> {
                        Toast(this).makeText(
                            layoutInflater,
                            getString(R.string.recoupling_number_verified),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    VerifyRegistrationStatus.NETWORK_ERROR -> showNoActionAlert(
                        R.string.signup_no_connection_error_title,
                        R.string.signup_no_connection_error
                    )
                    VerifyRegistrationStatus.CODE_MISMATCH -> showNoActionAlert(
                        R.string.signup_verify_incorrect_code_error_title,
                        R.string.signup_verify_incorrect_code_error
                    )
                    VerifyRegistrationStatus.CODE_RETRY_LIMIT -> showNoActionAlert(
                        R.string.signup_verify_too_many_retries_error_title,
                        R.string.signup_verify_too_many_retries_error
                    )
                    VerifyRegistrationStatus.CODE_EXPIRED -> showNoActionAlert(
                        R.string.signup_verify_code_expired_error_title,
                        R.string.signup_verify_code_expired_error
                    )
                    VerifyRegistrationStatus.CODE_NOT_FOUND -> showNoActionAlert(
                        R.string.signup_verify_code_not_found_error_title,
                        R.string.signup_verify_code_not_found_error,
                        StatusException(
                            ErrorCode.INVALID_PARAMETER,
                            AccountRecouplingActivity::class.java.simpleName
                        )
                    )
                    VerifyRegistrationStatus.CODE_INPUT_INVALID -> Unit
                    else -> showNoActionAlert(
                        R.string.signup_verify_incorrect_code_error_title,
                        R.string.signup_verify_incorrect_code_error,
                        StatusException(
                            ErrorCode.UNKNOWN_ERROR,
                            AccountRecouplingActivity::class.java.simpleName
                        )
                    )
                }

                // Reset after every response, whatever its status.
                Preferences
                    .getInstance()
                    .setBoolean("EVER_RECEIVED_VERIFY_CODE", false)

                // This second pass picks the follow-up action. For example, CODE_NOT_FOUND shows
                // an alert in the first pass and then pushes the SMS-code screen here.
                when (response.status) {
                    VerifyRegistrationStatus.NO_ERROR -> {
                        // Store the current user's information returned in the payload
                        getAppComponent().fuxCirclesUserRepository.parseAndStoreCirclesUserData(
                            response
                        )
                        phoneCodeVerified()
                    }

                    VerifyRegistrationStatus.CODE_NOT_FOUND -> {
                        sendVerificationSMS()
                    }

                    VerifyRegistrationStatus.CODE_INPUT_INVALID -> {
                        val title = getString(R.string.signup_verify_phone_code_invalid_code)
                        val message =
                            getString(R.string.signup_verify_phone_code_enter_valid_code)

                        // The error is logged to analytics before the dialog is shown.
                        Analytics.instance!!.errorAlert(
                            title,
                            message,
                            StatusException(ErrorCode.INVALID_DATA_FORMAT, "invalid code format")
                        )

                        // Pressing OK clears the entered code so the user can type it again.
                        AlertDialog
                            .Builder(this@AccountRecouplingActivity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok) { _, _ -> _verifyPhoneViewModel.run { setCode("") } }
                            .create()
                            .show()
                    }
                    else -> {
                        // Every other status, such as NETWORK_ERROR, CODE_MISMATCH or
                        // CODE_EXPIRED, clears the code and turns off resending.
                        _verifyPhoneViewModel.run {
                            setCode("")
                            setCanResendCode(false)
                        }
                    }
                }
            }
    }

    private fun verifyCode(code: String): VerifyRegistrationResponse {
        // Runs on the Task's worker thread; the code length comes from the view model, and the
        // false flag is passed as it stands.
        val userManager = ApplicationIntf.getUserManager()!!
        return userManager.verifyCode(code, false, _verifyPhoneViewModel.codeLength)
    }

    override fun sendVerificationSMS() {
        // Opens the SMS-code screen, which verifyPhoneCode also uses after CODE_NOT_FOUND.
        _navController.push(NavAction.Builder("/account-recoupling/verify-sms-code").setNoTransition().build())
    }

    override fun phoneCodeVerified() {
        // The requirement is cleared before navigating away, so the root screen sees the number as
        // verified.
        accountAccessManager.requireNumberVerification(false)
        // Send the user to the root and destroy this activity.
        startActivity(
            Intent(
                this@AccountRecouplingActivity,
                RootNavigationActivity::class.java
            )
        )
        finish()
    }
}
