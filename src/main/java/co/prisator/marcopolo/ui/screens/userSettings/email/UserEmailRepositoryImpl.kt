/*
 * Implements UserEmailRepository on top of the user manager, settings analytics and a key-value
 * store, each defaulting to a shared instance so callers can construct it without arguments. Reads
 * and analytics calls are synchronous, while the email update runs as a submitted task.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.utils.getCurrentUser

class UserEmailRepositoryImpl(
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val _settingsAnalytics: SettingsAnalytics = SettingsAnalytics.instance,
    private val _preferences: KeyValueStore = Preferences.getInstance()
): UserEmailRepository {

    /**
     * This looks up the user manager again with safe calls and returns null when there is none,
     * whereas the default constructor argument throws in that case.
     */
    override fun getUserEmail() = ApplicationIntf.getUserManager()?.getCurrentUser()?.email

    override fun isEmailVerified() = _userManager.isEmailVerified

    override fun settingsEmailUpdateEvent(status: String) {
        _settingsAnalytics.emailSubmitTap(status)
    }

    override fun profileEditEmailEvent(source: String, emailChanged: Boolean) {
        _settingsAnalytics.emailEdit(source, emailChanged)
    }

    override fun updateEmail(email: String) {
        // Returns before setEmail has run, so callers cannot assume the new email is already
        // saved.
        Task.submit {
            _userManager.setEmail(email)
        }
    }

    /**
     * Reordering EmailVerificationBannerStep would change the meaning of integers that are already
     * stored.
     */
    override fun updateEmailVerificationBannerStep() {
        // The banner step is stored by its ordinal
        _preferences.setInteger(
            "EMAIL_VERIFICATION_BANNER_STEP",
            EmailVerificationBannerStep.AWAITNG_VERIFICATION.ordinal
        )
    }
}
