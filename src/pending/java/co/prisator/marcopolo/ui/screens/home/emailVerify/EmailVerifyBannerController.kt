/*
 * Drives the home-screen email verification banner by creating EmailVerifyBannerView instances,
 * keeping one LiveData email address that every view observes and writes to, and reacting to their
 * Verify and No Thanks taps. Verify checks the address, saves it through the user manager in a
 * Task, then shows a success alert whose OK stores the next banner step in preferences and hides
 * the banners. No Thanks stores a different step and hides them at once. After any hide, the
 * _didHide flag keeps later views hidden and stops willShow from recording appearances.
 */
package co.prisator.marcopolo.ui.screens.home.emailVerify

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.home.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.HomeBannerController
import co.prisator.marcopolo.ui.screens.home.HomeTabLayoutTopOffsetter
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils

class EmailVerifyBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeTabLayoutTopOffsetter,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
) : HomeBannerController, LifecycleOwner {

    /**
     * Makes the show analytics event fire once per controller, however many times willShow is
     * called.
     */
    private var _didShow = false
    /**
     * Set by hideBannerViews and never cleared; once true, willShow skips tracking and hiding, and
     * makeBannerView hides each new view at once.
     */
    private var _didHide = false
    /**
     * Every view made by makeBannerView, so one dismissal can hide all of them.
     */
    private val _bannerViews: MutableList<EmailVerifyBannerView> = ArrayList()
    private val _planFeatures = SubscriptionPlanFeatures()
    /**
     * Single shared value for the typed address, seeded with the current user's email, or null
     * when there is no current user; every banner view mirrors it.
     */
    private val _emailAddress: MutableLiveData<CharSequence?> =
        MutableLiveData(_userManager.getCurrentUser()?.email)

    /**
     * Delegates to the host owner, so the views' LiveData observers, registered against this
     * controller, start and stop with the host's lifecycle.
     */
    public override fun getLifecycle(): Lifecycle {
        return _lifecycleOwner.lifecycle
    }

    fun getEmailAddress(): LiveData<CharSequence?> {
        return _emailAddress
    }

    fun setEmailAddress(emailAddress: CharSequence?) {
        _emailAddress.value = emailAddress
    }

    fun willShow() {
        if (!_didShow) {
            _didShow = true
            Analytics.getInstance()?.emailVerifyBannerShow()
        }

        if (!_didHide) {
            // When the plan does not allow the banner, the views are hidden without animation
            // instead of an appearance being recorded.
            if (_planFeatures.allowEmailVerificationBanner(_userManager)) {
                BannerDidAppearTracker.getInstance()
                    .scoped(BannerTrackerKey.EMAIL_VERIFICATION)
                    .didAppear()
            } else {
                for (bannerView in _bannerViews) {
                    bannerView.hideImmediate { }
                }
            }
        }
    }

    fun didTapVerify(bannerView: EmailVerifyBannerView) {
        // submit the valid email address, show alert
        val emailAddress = getEmailAddress().value
        // A null or badly formed address stops here with an alert, and nothing is sent to the user
        // manager.
        if (emailAddress == null || !StringUtils.validateEmail(emailAddress)) {
            showInvalidEmailAddressDialog(bannerView)
            return
        }
        // The email is set inside the Task's access, and the success alert is shown only after
        // that completes, on the main thread.
        object : Task<Void?>() {
            override fun access(): Void? {
                _userManager.setEmail(emailAddress.toString())
                return null
            }
        }.submit().completeOnMain(object : TaskResult<Void?> {
            override fun onResult(v: Void?) {
                Analytics.getInstance()?.emailVerifyBannerSubmit()
                val context = bannerView.context
                DialogBuilder.showAlert(
                    null,
                    context.getString(R.string.email_verify_banner_success_alert_title),
                    context.getString(R.string.email_verify_banner_success_alert_message),
                    context.getString(R.string.ok),
                    null,
                    DialogInterface.OnClickListener { dialog, which ->
                        val step: EmailVerificationBannerStep? = EmailVerificationBannerStep.AWAITNG_VERIFICATION
                        // Persists the step as its enum ordinal under
                        // EMAIL_VERIFICATION_BANNER_STEP; a null step removes the key instead.
                        if (step == null) {
                            _preferences.remove("EMAIL_VERIFICATION_BANNER_STEP")
                        } else {
                            _preferences.setInteger("EMAIL_VERIFICATION_BANNER_STEP", step.ordinal)
                        }
                        // Hiding happens only in this OK listener, after the step has been saved.
                        hideBannerViews(bannerView)
                    },
                    null,
                    null
                )
            }
        })
    }

    fun showInvalidEmailAddressDialog(bannerView: EmailVerifyBannerView) {
        val context = bannerView.context
        DialogBuilder.showAlert(
            context.getString(R.string.email_verify_banner_invalid_alert_title),
            context.getString(R.string.email_verify_banner_invalid_alert_message)
        )
    }

    /**
     * Records SHOW_SETTINGS_AND_BADGE as the next step, logs the dismissal and hides the banners
     * without sending any email.
     */
    fun didTapNoThanks(bannerView: EmailVerifyBannerView) {
        val step: EmailVerificationBannerStep? = EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE
        if (step == null) {
            _preferences.remove("EMAIL_VERIFICATION_BANNER_STEP")
        } else {
            _preferences.setInteger("EMAIL_VERIFICATION_BANNER_STEP", step.ordinal)
        }
        Analytics.getInstance()?.emailVerifyBannerDismiss()
        hideBannerViews(bannerView)
    }

    /**
     * Animates the tapped view away while passing its offsets to the tab layout, then hides every
     * other registered view immediately. _didHide is set first so that willShow and later
     * makeBannerView calls respect the dismissal.
     */
    fun hideBannerViews(toHide: EmailVerifyBannerView) {
        _didHide = true
        toHide.hide { scrollOffset: Int ->
            _offsetter.setTabLayoutTopOffset(scrollOffset)
        }
        val views: MutableList<EmailVerifyBannerView> = ArrayList()
        for (bannerView in _bannerViews) {
            if (bannerView != toHide) {
                views.add(bannerView)
            }
        }
        for (bannerView in views) {
            bannerView.hideImmediate { }
        }
    }

    /**
     * Registers the new view in _bannerViews; if the banners were already dismissed, the view is
     * hidden before it is returned.
     */
    override fun makeBannerView(context: Context): EmailVerifyBannerView {
        val bannerView = EmailVerifyBannerView(context, this)
        _bannerViews.add(bannerView)
        if (_didHide) {
            bannerView.hideImmediate { }
        }
        return bannerView
    }
}
