/*
 * Decides whether the user's profile photo and birthday fields each need a badge for one check
 * type, and counts them for the manager. Each check waits for an age since signup, 2 days for the
 * photo and 3 for the birthday, and needs the field to be unset. SETTINGS mode then compares a
 * stored last-shown badge type ordinal, while PROFILE and FIELD modes wait for a stored tapped
 * flag. The count sums the two checks and gives 0 in the first day after signup. The LiveData
 * values change only at construction, in updateBadges, or in the mark methods, not when the count
 * is read.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.models.User
import java.util.concurrent.TimeUnit

class ProfilePhotoBirthdayBadgeCountProvider(
    private val _currentUser: User,
    private val _preferences: KeyValueStore,
    private val _checkType: ProfileBadgeCheckType
) : ProfileBadgeProvider, LogProducer{
    private val _photoBadge = MutableLiveData<Boolean>()
    val photoBadge: LiveData<Boolean>
        get() = _photoBadge
    val _birthdayBadge = MutableLiveData<Boolean>()
    val birthdayBadge: LiveData<Boolean>
        get() = _birthdayBadge

    init {
        updateBadges()
    }

    override val count: Int
        get() {
            if (signedUpInLastDay()) {
                log.debug("##### checkType:{}; count:0", _checkType.name)
                return 0
            }
            var sum = 0
            if (needsBadgeForPhoto()) {
                sum++
            }
            if (needsBadgeForBirthday()) {
                sum++
            }
            log.debug("##### checkType:{}; count:{}", _checkType.name, sum)
            return sum
        }

    private fun signedUpInLastDay(): Boolean {
        // Compares in seconds. For example, signup at 100000 and now at 150000 gives 50000, which
        // is under 86400, so this returns true.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - _currentUser.signupDateSec < TimeUnit.DAYS.toSeconds(1)
    }

    private fun needsBadgeForPhoto(): Boolean {
        // show no badges until at least 2 days after signup
        if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) < _currentUser.signupDateSec + TimeUnit.DAYS.toSeconds(2)) {
            return false
        }
        // A null or empty iconID counts as unset.
        val iconSet = _currentUser.iconID?.isNotEmpty() ?: false
        return when (_checkType) {
            ProfileBadgeCheckType.SETTINGS -> {
                // A missing stored value reads as 0. Once onUserEnteredSettings stores PHOTO's
                // ordinal, this comparison fails and the settings photo badge stops.
                !iconSet && _preferences.getInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE", 0) < SettingsBadgeType.PHOTO.ordinal
            }
            ProfileBadgeCheckType.PROFILE, ProfileBadgeCheckType.FIELD -> {
                // keep showing until they tap it
                !iconSet && !_preferences.getBoolean("SETTINGS_PROFILE_PHOTO_TAPPED")
            }
        }
    }

    private fun needsBadgeForBirthday(): Boolean {
        // show no badges until at least 3 days after signup
        if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) < _currentUser.signupDateSec + TimeUnit.DAYS.toSeconds(3)) {
            return false
        }
        val birthdaySet = _currentUser.birthday?.isNotEmpty() ?: false
        return when (_checkType) {
            ProfileBadgeCheckType.SETTINGS -> {
                // The badge stays only while the stored ordinal is below BIRTHDAY's, so which
                // stored types end it depends on the enum order.
                !birthdaySet && _preferences.getInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE", 0) < SettingsBadgeType.BIRTHDAY.ordinal
            }
            ProfileBadgeCheckType.PROFILE, ProfileBadgeCheckType.FIELD -> {
                // keep showing until they tap it
                !birthdaySet && !_preferences.getBoolean("SETTINGS_BIRTHDAY_TAPPED")
            }
        }
    }

    fun updateBadges() {
        _photoBadge.value = needsBadgeForPhoto()
        _birthdayBadge.value = needsBadgeForBirthday()
    }

    /**
     * Stores at most one type per entry, and the photo takes priority. The birthday is stored only
     * when the photo check fails for this instance's check type.
     */
    override fun onUserEnteredSettings() {
        if (needsBadgeForPhoto()) {
            _preferences.setInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.PHOTO.ordinal)
        } else if (needsBadgeForBirthday()) {
            _preferences.setInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.BIRTHDAY.ordinal)
        }
    }

    /**
     * Does nothing unless the photo check passes now. Afterwards, the tapped flag makes the
     * PROFILE and FIELD checks false, and the LiveData is re-evaluated.
     */
    fun markProfilePhotoAsTapped() {
        if (needsBadgeForPhoto()) {
            _preferences.setInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.PHOTO.ordinal)
            _preferences.setBoolean("SETTINGS_PROFILE_PHOTO_TAPPED", true)
            _photoBadge.value = needsBadgeForPhoto()
        }
    }

    /**
     * Works like the photo version, but uses the birthday check, flag and LiveData.
     */
    fun markProfileBirthdayAsTapped() {
        if (needsBadgeForBirthday()) {
            _preferences.setInteger("LAST_SHOWN_SETTINGS_BADGE_TYPE",
                SettingsBadgeType.BIRTHDAY.ordinal)
            _preferences.setBoolean("SETTINGS_BIRTHDAY_TAPPED", true)
            _birthdayBadge.value = needsBadgeForBirthday()
        }
    }
}
