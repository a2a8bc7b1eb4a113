/*
 * Decides whether the user should be badged to add a profile photo or a birthday, and counts those
 * badges. Each check first waits a set time after signup, two days for the photo and three for the
 * birthday. It then requires the field to be null or empty and consults a stored preference chosen
 * by the check type: the last shown settings badge for SETTINGS, or a tapped flag for the profile
 * types. The tap and settings-entry methods write those preferences so the badge stops showing,
 * and photoBadge and birthdayBadge publish the results as LiveData.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.User
import java.util.concurrent.TimeUnit

class UserProfilePhotoBirthdayBadgeCountProvider(
    private val _currentUser: User,
    private val _preferences: KeyValueStore,
    private val _checkType: UserProfileBadgeCheckType
) : UserProfileBadgeProvider, LogProducer {

    private val _photoBadge = MutableLiveData<Boolean>()
    val photoBadge: LiveData<Boolean>
        get() = _photoBadge

    val _birthdayBadge = MutableLiveData<Boolean>()
    val birthdayBadge: LiveData<Boolean>
        get() = _birthdayBadge

    init {
        updateBadges()
    }

    /**
     * Compares whole seconds since signup against 86,400; a signup 3,600 seconds ago gives true,
     * so getCount reports zero.
     */
    private fun signedUpInLastDay(): Boolean {
        val oneDaySeconds = TimeUnit.DAYS.toSeconds(1)
        val signupAgeSeconds = TimeUnit.MILLISECONDS.toSeconds(
            System.currentTimeMillis()
        ) - _currentUser.getSignupDateSec()
        return signupAgeSeconds < oneDaySeconds
    }

    private fun needsBadgeForPhoto(): Boolean {
        val twoDaysSeconds = TimeUnit.DAYS.toSeconds(2)
        val showBadgeTime = _currentUser.getSignupDateSec() + twoDaysSeconds
        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // Example: a signup at second 1,000 makes the photo badge eligible from 1,000 + 172,800 =
        // 173,800 onward.
        if (currentTimeSeconds < showBadgeTime) {
            return false
        }

        val currentUserPhotoID = _currentUser.iconID
        // A null iconID counts as missing, the same as an empty one.
        val needsIcon = currentUserPhotoID?.isEmpty() ?: true
        return when (_checkType) {
            UserProfileBadgeCheckType.SETTINGS -> {
                val settingsBadgePreference =
                    _preferences.getInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE", 0)
                // The default 0 applies when nothing is stored; once onUserEnteredSettings or
                // markProfilePhotoAsTapped stores the PHOTO ordinal, this comparison turns false.
                needsIcon && settingsBadgePreference < SettingsBadgeType.PHOTO.ordinal
            }
            // Both profile check types share one tapped flag, which only markProfilePhotoAsTapped
            // sets.
            UserProfileBadgeCheckType.USER_PROFILE,
            UserProfileBadgeCheckType.FIELD -> needsIcon && !_preferences.getBoolean(
                "SETTINGS_PROFILE_PHOTO_TAPPED"
            )
        }
    }

    private fun needsBadgeForBirthday(): Boolean {
        val threeDaysSeconds = TimeUnit.DAYS.toSeconds(3)
        val showBadgeTime = _currentUser.getSignupDateSec() + threeDaysSeconds
        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        if (currentTimeSeconds < showBadgeTime) {
            return false
        }

        val currentUserBirthday = _currentUser.getBirthday()
        val needsBirthday = currentUserBirthday?.isEmpty() ?: true
        return when (_checkType) {
            UserProfileBadgeCheckType.SETTINGS -> {
                val settingsBadgePreference =
                    _preferences.getInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE", 0)
                // The same key holds both ordinals, so storing one can also end the other badge,
                // depending on how the two ordinals compare.
                needsBirthday && settingsBadgePreference < SettingsBadgeType.BIRTHDAY.ordinal
            }
            UserProfileBadgeCheckType.USER_PROFILE,
            UserProfileBadgeCheckType.FIELD -> needsBirthday && !_preferences.getBoolean(
                "SETTINGS_BIRTHDAY_TAPPED"
            )
        }
    }

    /**
     * Re-evaluates both checks against the current clock and preferences; it runs from init, and
     * LiveData.value needs the main thread.
     */
    fun updateBadges() {
        _photoBadge.value = needsBadgeForPhoto()
        _birthdayBadge.value = needsBadgeForBirthday()
    }

    override fun onUserEnteredSettings() {
        // Records at most one badge type per entry and prefers the photo; the birthday is stored
        // only when no photo badge is due.
        if (needsBadgeForPhoto()) {
            _preferences.setInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.PHOTO.ordinal
            )
        } else if (needsBadgeForBirthday()) {
            _preferences.setInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.BIRTHDAY.ordinal
            )
        }
    }

    override fun getCount(): Int {
        // Within the first day after signup nothing is counted; after that, each of the two checks
        // adds one, so the result is 0, 1 or 2.
        if (signedUpInLastDay()) {
            log.debug("##### checkType:{}; count:0", _checkType.name)
            return 0
        }
        var count = 0
        if (needsBadgeForPhoto()) {
            count++
        }
        if (needsBadgeForBirthday()) {
            count++
        }
        log.debug("##### checkType:{}; count:{}", _checkType.name, count)
        return count
    }

    fun markProfilePhotoAsTapped() {
        // Does nothing when the photo badge is not due, so a tap after a photo has been added
        // leaves preferences untouched.
        if (needsBadgeForPhoto()) {
            _preferences.setInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.PHOTO.ordinal
            )
            _preferences.setBoolean(
                "SETTINGS_PROFILE_PHOTO_TAPPED",
                true
            )
            // With both keys written, needsBadgeForPhoto is false for every check type, so
            // observers of photoBadge receive false.
            _photoBadge.value = needsBadgeForPhoto()
        }
    }

    fun markProfileBirthdayAsTapped() {
        if (needsBadgeForBirthday()) {
            _preferences.setInteger(
                "LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.BIRTHDAY.ordinal
            )
            _preferences.setBoolean(
                "SETTINGS_BIRTHDAY_TAPPED",
                true
            )
            // The BIRTHDAY ordinal and the tapped flag make needsBadgeForBirthday false for every
            // check type, so this publishes false.
            _birthdayBadge.value = needsBadgeForBirthday()
        }
    }
}
