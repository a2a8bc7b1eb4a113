/*
 * Gives the email-verification badge count as a flow built from the stored banner step. The stored
 * integer is matched to a step by ordinal and then turned into 1 or 0.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.asFlow
import androidx.lifecycle.map

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.utils.liveDataInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EmailVerifyBadgeProvider(
    private val _preferences: KeyValueStore
) : SettingsBadgeProvider {
    /**
     * Built on first read; each later change to the stored step reaches collectors as a new count.
     */
    override val count: Flow<Int> by lazy {
        _preferences.liveDataInt(
            "EMAIL_VERIFICATION_BANNER_STEP"
        ).map { stepInt ->
            EmailVerificationBannerStep.values().firstOrNull { it.ordinal == stepInt }
        }.asFlow().map { step ->
            when (step) {
                // A missing or out-of-range stored number matches no step and counts as 0.
                null -> 0
                EmailVerificationBannerStep.SHOW_HOME,
                EmailVerificationBannerStep.SHOW_SETTINGS,
                EmailVerificationBannerStep.DISMISSED_SETTINGS,
                EmailVerificationBannerStep.AWAITNG_VERIFICATION -> 0
                EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE -> 1
            }
        }
    }

    override fun onUserEnteredSettings() {
        // Nothing to do here
    }
}
