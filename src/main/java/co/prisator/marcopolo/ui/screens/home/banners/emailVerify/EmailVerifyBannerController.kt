/*
 * Controls the email verification home banner: it creates banner views, holds the email address
 * they share as LiveData, and handles the verify and no-thanks taps. Each view writes its edits
 * into emailAddress and observes it back, using this controller as the lifecycle owner; the
 * controller just forwards the lifecycle of the owner it was given. willShow logs a show event
 * once. Until a hide, it also either marks the tracker as appeared or hides every view when plan
 * features disallow the banner. Both taps end in hideBannerViews, which sets _didHide, so views
 * made later start hidden.
 */
package co.prisator.marcopolo.ui.screens.home.banners.emailVerify

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.StringUtils

class EmailVerifyBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
) : HomeBannerCoordinator.Controller, LifecycleOwner {

    private var _didShow = false
    private var _didHide = false

    private val _bannerViews: MutableList<EmailVerifyBannerView> = mutableListOf()
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Seeded once, at construction, with the current user's email, or null if there is no user or
     * email.
     */
    val _emailAddress = MutableLiveData<CharSequence?>(getCurrentUser(_userManager)?.email)
    val emailAddress: LiveData<CharSequence?>
        get() = _emailAddress
    fun setEmailAddress(newValue: CharSequence?) { _emailAddress.value = newValue }

    /**
     * Observers registered with this controller are tied to the given owner's lifecycle, so
     * LiveData drops them when that owner is destroyed.
     */
    override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

    override fun onAppear(alreadyShowing: Boolean) { pass }
    override fun onAppEnteredBackground() { pass }
    override fun onAppEnteredForeground() { pass }

    /**
     * Two separate guards: _didShow limits the analytics event to the first call, while the
     * tracker and plan check run on every call until a hide.
     */
    fun willShow() {
        if (! _didShow) {
            _didShow = true
            Analytics.getInstance()?.emailVerifyBannerShow()
        }

        if (! _didHide) {
            if (_planFeatures.allowEmailVerificationBanner(_userManager)) {
                BannerDidAppearTracker.instance().scoped(BannerTrackerKey.EMAIL_VERIFICATION).didAppear()
            } else {
                // When the plan disallows the banner, views are hidden with a no-op offset
                // listener, and _didHide is left unchanged.
                _bannerViews.forEach { it.hideImmediate() {} }
            }
        }
    }

    /**
     * Does nothing, so a coordinator request to hide immediately leaves these views as they are.
     */
    override fun hideImmediate() {
        pass
    }

    fun didTapVerify(bannerView: EmailVerifyBannerView) {
        // A null address and one that fails validation both end in the same invalid-address alert.
        emailAddress.value?.let {
            if (StringUtils.validateEmail(it)) {

                // setEmail runs as a submitted task; the success handling follows in
                // completeOnMain.
                Task.submit {
                    _userManager.setEmail(it.toString())
                }.completeOnMain {
                    Analytics.getInstance()?.emailVerifyBannerSubmit()
                    val context = bannerView.getContext()
                    // With no current activity, no dialog appears, so no step is stored and the
                    // views stay shown.
                    if (MPApplication.getInstance().currentActivity != null) {
                        AlertDialog.Builder(MPApplication.getInstance().currentActivity)
                            .setTitle(context.getString(R.string.email_verify_banner_success_alert_title))
                            .setMessage(context.getString(R.string.email_verify_banner_success_alert_message))
                            .setPositiveButton(context.getString(R.string.ok)) { _, _ ->
                                _preferences.setInteger(
                                    "EMAIL_VERIFICATION_BANNER_STEP",
                                    EmailVerificationBannerStep.AWAITNG_VERIFICATION.ordinal
                                )
                                // The awaiting-verification step is stored and the views are
                                // hidden only when the user presses OK.
                                hideBannerViews(bannerView)
                            }
                            .create()
                            .show()
                    }
                }
            } else {
                showInvalidEmailAddressDialog(bannerView)
            }
        } ?: run {
            showInvalidEmailAddressDialog(bannerView)
        }
    }

    private fun showInvalidEmailAddressDialog(bannerView: EmailVerifyBannerView) {
        MPApplication.getInstance().currentActivity?.showNoActionAlert(
            R.string.email_verify_banner_invalid_alert_title,
            R.string.email_verify_banner_invalid_alert_message
        )
    }

    fun didTapNoThanks(bannerView: EmailVerifyBannerView) {
        // Stores the enum ordinal as an integer under the banner step key, then logs the dismissal
        // and hides the views.
        _preferences.setInteger(
            "EMAIL_VERIFICATION_BANNER_STEP",
            EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE.ordinal
        )
        Analytics.getInstance()?.emailVerifyBannerDismiss()
        hideBannerViews(bannerView)
    }

    private fun hideBannerViews(fromBannerView: EmailVerifyBannerView) {
        _didHide = true
        // Only the tapped view animates and reports offsets; other views are hidden at once.
        fromBannerView.hide { _offsetter.setTabLayoutTopOffset(it) }
        _bannerViews.filter{ it != fromBannerView }.forEach {  it.hideImmediate() {} }
    }
    override fun makeBannerView(activity: FragmentActivity): EmailVerifyBannerView {
        val create = EmailVerifyBannerView(activity, this )
        _bannerViews += create
        // A view made after a hide starts hidden, so a new activity does not bring back a banner
        // the user already closed.
        if (_didHide) {
            create.hideImmediate() {}
        }
        return create
    }
}
