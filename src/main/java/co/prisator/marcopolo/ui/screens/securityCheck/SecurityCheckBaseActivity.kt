/*
 * Hosts the security check flow. It registers the screen routes, pushes the phone-number screen,
 * and then lets its fragments move forward through the SecurityBaseFlow calls it implements
 * (securityFlow returns this activity). Each fragment, once resumed, decides whether the action
 * bar shows its custom view or is hidden. Keyboard height reports size a spacer view and scroll
 * the fragment container. A phone change runs in a separate activity, and its result comes back
 * through onActivityResult.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecurityCheckBaseActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.ChangePhoneSource
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.userSettings.changePhone.ChangePhoneSendVerificationActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

class SecurityCheckBaseActivity : BaseActionBarActivity(), SecurityBaseFlow, SecurityBaseFlowProvider, KeyboardHeightObserver, LogProducer {

    enum class ProgressStep {
        ONE, TWO
    }

    /**
     * Feature state: onActivityResult reads and resets the phone-changed flag through it, and
     * completeFlow marks the account secured through it.
     */
    private val securityCheckFeatures: SecurityCheckFeatures = SecurityCheckFeatures()

    /**
     * The !! makes construction throw if the application has no user manager.
     */
    private val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!

    private lateinit var _binding: SecurityCheckBaseActivityBinding

    private val _navController =
        StackNavController(R.id.security_check_fragment_container, true)

    /**
     * Captured once in onCreate, right after setContentView, and used as the scroll base in
     * updateKeyboardHeight.
     */
    private var _initialViewHeight: Int = 0
    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider
    private var _keyboardHeight: Property<Int> = Property(0)

    /**
     * Initialize routes and push verify phone number. This serves as base dispatch logic for security flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so fragments that the FragmentManager recreates during
        // super.onCreate also get the action bar update. Passing false means only direct fragments
        // of supportFragmentManager trigger it, not child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                /* update action bar per-fragment */
                val customView = (f as? SecurityCheckDisplayable)?.getActionBarCustomView()
                if (customView != null) {
                    // -1 is MATCH_PARENT, so the custom view fills the action bar in both
                    // directions.
                    supportActionBar!!.setCustomView(customView, ActionBar.LayoutParams(-1, -1))
                    ActivityUtils.setActionBarVisible(this@SecurityCheckBaseActivity, true)
                } else {
                    supportActionBar!!.setCustomView(null)
                    ActivityUtils.setActionBarVisible(this@SecurityCheckBaseActivity, false)
                }
            }
        }, false)

        super.onCreate(savedInstanceState)
        // The controller must be attached to the fragment manager before startSecurityCheck pushes
        // the first route at the end of onCreate.
        _navController.onCreate(supportFragmentManager)

        _binding = SecurityCheckBaseActivityBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // On the account-secured screen, back finishes the flow as completed rather than popping.
        // Elsewhere it pops one screen. On the root screen it records a cancel and closes the
        // activity.
        addOnBackPressedCallback {
            if (_navController.currentFragment is SecurityCheckAccountSecuredFragment) {
                completeFlow()
            } else {
                if (_navController.canGoBack()) {
                    _navController.goBack()
                } else {
                    analyticTracker.track(AnalyticSchema.SecCheck.IntroCancel)
                    finish()
                }
            }
        }

        // The !! throws if the inflated layout has no toolbar with this id.
        setSupportActionBar(findViewById<Toolbar>(R.id.security_check_base_toolbar)!!)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setBackgroundDrawable(
            ResourcesCompat.getDrawable(resources, R.color.walter, null)
        )
        supportActionBar!!.setDisplayShowCustomEnabled(true)

        // These paths must match the strings used in the push calls below, and they must be
        // registered before startSecurityCheck runs.
        RouteRegistry.registerRoutes(
            Route("/security-check/phone-number", SecurityCheckPhoneNumberFragment::class),
            Route("/security-check/phone-number-changed", SecurityCheckPhoneChangedFragment::class),
            Route("/security-check/verify-email", SecurityCheckEmailFragment::class),
            Route("/security-check/email-sent", SecurityCheckEmailSentFragment::class),
            Route("/security-check/verified-email", SecurityCheckVerifiedEmailFragment::class),
            Route("/security-check/account-secured", SecurityCheckAccountSecuredFragment::class),
        )

        _initialViewHeight = _binding.securityCheckFragmentContainer.height
        // The provider is only created here; its observer is attached and it is started in
        // didBecomeActive.
        _keyboardHeightProvider = KeyboardHeightProvider(this)

        startSecurityCheck()
    }

    /**
     * Looked up from the app component on every access rather than cached.
     */
    private val analyticTracker: AnalyticTracker
        get() = getAppComponent(this).analyticTracker

    /**
     * Focus changes go only to the current fragment, and only if it implements
     * SecurityCheckDisplayable.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        (_navController.currentFragment as? SecurityCheckDisplayable)?.onWindowFocusChanged(hasFocus)
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Sets the height of the keyboard spacer view to the reported keyboard height; the !!
        // throws if the layout lacks it.
        with(findViewById<View>(R.id.keyboard)!!) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.height = height
            layoutParams = params
        }
        updateKeyboardHeight(height)
    }

    /**
     * Example: height 800 with _initialViewHeight 100 gives scrollY = 200 - 100 = 100. Height 0
     * sets scrollY back to _initialViewHeight, here 100.
     */
    private fun updateKeyboardHeight(height: Int) {
        if (height > 0) {
            _binding.securityCheckFragmentContainer.scrollY = (height / 4) - _initialViewHeight
        } else {
            _binding.securityCheckFragmentContainer.scrollY = _initialViewHeight
        }
        _keyboardHeight.set(height)
    }

    /**
     * Releases the nav controller and stops the keyboard provider before the base class tears
     * down.
     */
    override fun onDestroy() {
        _navController.onDestroy()
        _keyboardHeightProvider.close()
        super.onDestroy()
    }

    /**
     * Detaching the observer means keyboard changes while inactive do not touch the views.
     */
    override fun willBecomeInactive() {
        super.willBecomeInactive()
        _keyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // Resets the spacer and scroll to the hidden-keyboard state before observing again.
        onKeyboardHeightChanged(0)
        _keyboardHeightProvider.setKeyboardHeightObserver(this)
        // Starting is posted to the root view, so it runs on a later main-thread pass instead of
        // inside this callback.
        _binding.root.post { _keyboardHeightProvider.start() }
    }

    override val uiMode: UiMode
        get() = UiMode.SECURITY

    override val securityFlow: SecurityBaseFlow
        get() = this

    /**
     * On any RESULT_OK where the feature allows the screen, shows the phone-changed screen.
     * Otherwise, including a cancel, it clears the phone-changed flag.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && securityCheckFeatures.showPhoneNumberChangedScreen()) {
            phoneNumberChanged()
        } else {
            securityCheckFeatures.phoneNumberChanged(false)
        }
    }

    /**
     * Update the current progress bar text and level.
     */
    override fun updateProgress(step: ProgressStep) {
        showProgressBar()
        when (step) {
            ProgressStep.ONE -> {
                _binding.securityCheckBaseProgressText.text =
                    getString(R.string.security_check_progress_1_of_2)
                _binding.securityCheckBaseProgress.progress = 50
            }
            ProgressStep.TWO -> {
                _binding.securityCheckBaseProgressText.text =
                    getString(R.string.security_check_progress_2_of_2)
                _binding.securityCheckBaseProgress.progress = 100
            }
        }
    }

    override fun showProgressBar() {
        _binding.securityCheckBaseProgressText.visibility = View.VISIBLE
        _binding.securityCheckBaseProgress.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the bar's layout space, so the content below does not shift.
     */
    override fun hideProgressBar() {
        _binding.securityCheckBaseProgressText.visibility = View.INVISIBLE
        _binding.securityCheckBaseProgress.visibility = View.INVISIBLE
    }

    override fun startSecurityCheck() {
        verifyPhoneNumber()
    }

    /**
     * The first step of the flow.
     */
    override fun verifyPhoneNumber() {
        _navController.push(
            NavAction.Builder("/security-check/phone-number")
                .setNoTransition()
                .build()
        )
    }

    /**
     * Push to enter email screen, or to the verified email screen if the email is
     * already verified and the step is not forced.
     */
    override fun verifyEmailAddress(forced: Boolean) {
        // Skips to the verified screen only when the email is already verified and forced is
        // false. With forced true, the entry screen is always shown.
        if (userManager.isEmailVerified && !forced) {
            _navController.push(
                NavAction.Builder("/security-check/verified-email")
                    .setNoTransition()
                    .build()
            )
            return
        }
        _navController.push(
            NavAction.Builder("/security-check/verify-email")
                .setNoTransition()
                .build()
        )
    }

    /**
     * Push to the email sent screen.
     */
    override fun emailSent() {
        _navController.push(
            NavAction.Builder("/security-check/email-sent")
                .setNoTransition()
                .build()
        )
    }

    override fun accountSecured() {
        _navController.push(
            NavAction.Builder("/security-check/account-secured")
                .setNoTransition()
                .build()
        )
    }

    /**
     * Tracks UpdatePhone before the launch and the change-phone start event after it. The outcome
     * arrives in onActivityResult.
     */
    override fun changePhoneNumber() {
        analyticTracker.track(AnalyticSchema.SecCheck.UpdatePhone)
        startActivityForResult(
            ChangePhoneSendVerificationActivity.buildStartIntent(this),
            56
        )
        analyticTracker.track(
            AnalyticSchema.ChangePhone.StartShow(ChangePhoneSource.SECURITY_CHECK.analyticValue)
        )
    }

    override fun phoneNumberChanged() {
        _navController.push(
            NavAction.Builder("/security-check/phone-number-changed")
                .setNoTransition()
                .build()
        )
    }

    /**
     * Marks the account secured before finishing. The back handler calls this too when the
     * account-secured screen is current.
     */
    override fun completeFlow() {
        securityCheckFeatures.accountSecured()
        finish()
    }
}
