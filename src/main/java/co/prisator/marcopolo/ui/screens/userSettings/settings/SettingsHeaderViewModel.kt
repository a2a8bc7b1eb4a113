/*
 * Derives settings-header banner visibility from feature checks and a stored email-banner step.
 * Both checks are sampled once at construction and re-evaluated only when refresh runs, which also
 * refreshes the profile view model. The security-check banner takes priority, because the email
 * banner is hidden whenever the security check qualifies.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckFeatures
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.utils.liveDataInt

class SettingsHeaderViewModel(
    preferences: KeyValueStore,
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
    val profileViewModel: SettingsHeaderProfileViewModel
) {
    /**
     * Maps the stored integer to the enum constant with that ordinal; for example, 1 maps to the
     * second constant. An unknown value becomes null, which hides the email banner.
     */
    private val _bannerStep = preferences.liveDataInt(
        "EMAIL_VERIFICATION_BANNER_STEP"
    ).map { EmailVerificationBannerStep.values().firstOrNull { v -> v.ordinal == it } }
    private val _planFeatures = SubscriptionPlanFeatures()
    private val _securityCheckFeatures = SecurityCheckFeatures()

    private val _canShowSecurityCheck = MutableLiveData(_securityCheckFeatures.shouldShowSettingsBanner())
    private val _canShowEmailBanner = MutableLiveData(_planFeatures.allowEmailVerificationBanner(_userManager))

    val securityCheckVisibility: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(_canShowSecurityCheck) {
            // The show event is tracked each time a true value reaches this observed mediator,
            // including on a refresh that keeps it true.
            value = if (it) {
                analyticTracker.track(AnalyticSchema.SecCheck.SettingsBannerShow)
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    val emailBannerVisibility: LiveData<Int> = MediatorLiveData<Int>().apply {
        val emailBannerUpdate = fun(step: EmailVerificationBannerStep?, canShow: Boolean) {
            value = if (!canShow || _securityCheckFeatures.shouldShowSettingsBanner()) {
                View.GONE
            } else {
                when (step) {
                    EmailVerificationBannerStep.SHOW_SETTINGS,
                    EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
        // Each source re-runs the update with its new value and the other's latest value. The
        // non-null assertion holds because _canShowEmailBanner is created with an initial value.
        addSource(_bannerStep) { s -> emailBannerUpdate(s, _canShowEmailBanner.value!!) }
        addSource(_canShowEmailBanner) { c -> emailBannerUpdate(_bannerStep.value, c) }
    }

    fun refresh() {
        _canShowSecurityCheck.value = _securityCheckFeatures.shouldShowSettingsBanner()
        _canShowEmailBanner.value = _planFeatures.allowEmailVerificationBanner(_userManager)
        profileViewModel.refresh()
    }
}
