/*
 * Decides whether the security check banners appear and records progress in shared Preferences
 * keys. Both banner checks require the plan to allow the email verification banner. The home
 * banner shows only until the interacted-with flag is set. The settings banner shows only after
 * that flag is set and while no completion time is stored. accountSecured stores that time, which
 * hides the settings banner from then on.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import java.time.Instant

class SecurityCheckFeatures(private val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!) {

    /**
     * Created lazily, on the first banner check.
     */
    private val planFeatures: SubscriptionPlanFeatures by lazy {
        SubscriptionPlanFeatures()
    }

    fun shouldShowHomeBanner(): Boolean {
        return planFeatures.allowEmailVerificationBanner(userManager) &&
            !Preferences.getInstance().getBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH")
    }

    fun shouldShowSettingsBanner(): Boolean {
        return planFeatures.allowEmailVerificationBanner(userManager) &&
            Preferences.getInstance().getBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH") &&
            Preferences.getInstance().getInstant("SECURITY_CHECKUP_COMPLETED_TIME") == null
    }

    fun phoneNumberChanged(completed: Boolean) {
        Preferences.getInstance().setBoolean("SECURITY_CHECKUP_PHONE_NUMBER_CHANGED", completed)
    }

    fun showPhoneNumberChangedScreen(): Boolean {
        return Preferences.getInstance().getBoolean("SECURITY_CHECKUP_PHONE_NUMBER_CHANGED")
    }

    fun accountSecured() {
        Preferences.getInstance().setInstant("SECURITY_CHECKUP_COMPLETED_TIME", Instant.now())
    }
}
