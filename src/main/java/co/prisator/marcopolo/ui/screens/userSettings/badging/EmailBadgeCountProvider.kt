/*
 * Decides whether settings or profile should show a one-item email badge, from the signup time,
 * the email field, the manager's verification flag and, for the settings check, a stored
 * last-shown badge level. The count is worked out again on every read, but emailBadge is set only
 * once, at construction. Entering settings raises the stored level to the email level, which keeps
 * the settings count at 0 while that value stays stored.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.MutableLiveData

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.models.User

import java.util.concurrent.TimeUnit

class EmailBadgeCountProvider(
    private val _userManager: UserManagerIntf,
    private val _currentUser: User,
    private val _preferences: KeyValueStore,
    private val _checkType: ProfileBadgeCheckType
) : ProfileBadgeProvider, LogProducer {

    val emailBadge = MutableLiveData<Boolean>()

    /**
     * Must stay below the emailBadge declaration so the LiveData exists before updateBadge writes
     * to it.
     */
    init {
        updateBadge()
    }

    override val count: Int get() {
        val countResult = if (needsBadgeForEmail()) 1 else 0
        log.debug("##### checkType:{}; count:{}", _checkType.name, countResult)
        return countResult
    }

    // Badge only once a day has passed since signup and the email is missing or unverified
    private fun needsBadgeForEmail(): Boolean {
        // Despite its name, this is the current time in seconds; e.g. a signup at 1,000 s allows
        // the badge from 87,400 s.
        val userLastUpdateTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val daysAgo1 = TimeUnit.DAYS.toSeconds(1)
        var needsBadgeForEmail = userLastUpdateTime >= _currentUser.signupDateSec + daysAgo1
        needsBadgeForEmail = needsBadgeForEmail &&
            (_currentUser.email.isNullOrEmpty() ||
            !_userManager.isEmailVerified)
        return when (_checkType) {
            ProfileBadgeCheckType.SETTINGS -> _preferences.getInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE"
            ) < SettingsBadgeType.EMAIL.ordinal && needsBadgeForEmail
            ProfileBadgeCheckType.PROFILE,
            ProfileBadgeCheckType.FIELD -> needsBadgeForEmail
        }
    }

    private fun updateBadge() {
        emailBadge.value = count > 0
    }

    override fun onUserEnteredSettings() {
        val currentSeenValue = _preferences.getInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE")
        // Only ever raises the level, so a higher stored level is kept.
        if (currentSeenValue < SettingsBadgeType.EMAIL.ordinal) {
            _preferences.setInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.EMAIL.ordinal
            )
        }
    }
}
