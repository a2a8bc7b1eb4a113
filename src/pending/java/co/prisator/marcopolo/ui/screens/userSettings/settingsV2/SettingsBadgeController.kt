/*
 * Works out settings badges from four stored flags, the current user's birthday, email and icon
 * ID, and whether notifications are enabled. The constructor fills all five badge holders. Each
 * mark method stores one tapped flag, recounts the profile cell and clears one field badge.
 * resetAllBadges removes the stored flags and recomputes every badge. One shared instance is
 * created lazily through the companion, and it reads the user once, at construction.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2

import a.a.b.n_2

import android.support.v4.app.NotificationManagerCompat

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.User

class SettingsBadgeController {
    val settingsTabBadge: n_2<Int> = n_2<Int>()
    private val _currentUser = User.currentUser()
    /**
     * Holds from 0 to 3, one for each empty profile field that has not been tapped.
     */
    val profileCellBadge: n_2<Int> = n_2<Int>()
    /**
     * Each field flag is true only while its field is empty and its row has not been tapped.
     */
    val avatarBadge: n_2<Boolean> = n_2<Boolean>()
    val emailBadge: n_2<Boolean> = n_2<Boolean>()
    val birthdayBadge: n_2<Boolean> = n_2<Boolean>()

    init {
        updateSettingsTabBadgeValue()
        updateProfileCellBadgeValue()
        val avatarBadge = this.avatarBadge
        // For example, with no stored tap and a null iconID the badge is true. A stored tap, or
        // any non-empty iconID, makes it false.
        val z = !PlatformKeyValueStore.getInstance().getBoolean("SETTINGS_PROFILE_PHOTO_TAPPED") &&
                _currentUser.iconID.isNullOrEmpty()
        avatarBadge.setValue(z)
        val emailBadge = this.emailBadge
        val booleanValue = !PlatformKeyValueStore.getInstance().getBoolean("SETTINGS_EMAIL_TAPPED") &&
                _currentUser.email.isNullOrEmpty()
        emailBadge.setValue(booleanValue)
        val birthdayBadge = this.birthdayBadge
        val value = !PlatformKeyValueStore.getInstance().getBoolean("SETTINGS_BIRTHDAY_TAPPED") &&
                _currentUser.birthday.isNullOrEmpty()
        birthdayBadge.setValue(value)
    }

    fun markProfileBirthdayAsTapped() {
        PlatformKeyValueStore.getInstance().setBoolean("SETTINGS_BIRTHDAY_TAPPED", true)
        updateProfileCellBadgeValue()
        // Example: with birthday and email both empty and neither tapped, the profile count drops
        // from 2 to 1. The tab count is not recomputed by this method.
        birthdayBadge.setValue(false)
    }

    fun markProfileEmailAsTapped() {
        PlatformKeyValueStore.getInstance().setBoolean("SETTINGS_EMAIL_TAPPED", true)
        updateProfileCellBadgeValue()
        emailBadge.setValue(false)
    }

    fun markProfilePhotoAsTapped() {
        PlatformKeyValueStore.getInstance().setBoolean("SETTINGS_PROFILE_PHOTO_TAPPED", true)
        updateProfileCellBadgeValue()
        avatarBadge.setValue(false)
    }

    /**
     * The keys are removed before the recounts because both counts read them. Each field flag
     * becomes true only when its field is empty.
     */
    fun resetAllBadges() {
        // Removing the opened flag lets the tab count include profile fields again.
        PlatformKeyValueStore.getInstance().remove("SETTINGS_TAB_OPENED")
        PlatformKeyValueStore.getInstance().remove("SETTINGS_BIRTHDAY_TAPPED")
        PlatformKeyValueStore.getInstance().remove("SETTINGS_EMAIL_TAPPED")
        PlatformKeyValueStore.getInstance().remove("SETTINGS_PROFILE_PHOTO_TAPPED")
        updateSettingsTabBadgeValue()
        updateProfileCellBadgeValue()
        avatarBadge.setValue(_currentUser.iconID.isNullOrEmpty())
        emailBadge.setValue(_currentUser.email.isNullOrEmpty())
        birthdayBadge.setValue(_currentUser.birthday.isNullOrEmpty())
    }

    // Counts the empty profile fields whose settings row hasn't been tapped yet.
    fun updateProfileCellBadgeValue() {
        var i = 0
        // Example: empty untapped birthday, email set, photo tapped gives a count of 1.
        i += if (!PlatformKeyValueStore.getInstance().getBoolean("SETTINGS_BIRTHDAY_TAPPED") &&
                        _currentUser.birthday.isNullOrEmpty()) 1 else 0
        i += if (!PlatformKeyValueStore.getInstance()
                            .getBoolean("SETTINGS_EMAIL_TAPPED") && _currentUser.email.isNullOrEmpty()) 1 else 0
        i += if (!PlatformKeyValueStore.getInstance()
                        .getBoolean("SETTINGS_PROFILE_PHOTO_TAPPED") &&
                _currentUser.iconID.isNullOrEmpty()) 1 else 0
        profileCellBadge.setValue(i)
    }

    // Untapped empty profile fields (until the tab is opened), plus one when notifications are disabled.
    fun updateSettingsTabBadgeValue() {
        var i = 0
        // Once the tab is marked as opened, the profile fields stop adding to this count, so it
        // can only be 0 or 1.
        if (!PlatformKeyValueStore.getInstance().getBoolean("SETTINGS_TAB_OPENED")) {
            i += if (!PlatformKeyValueStore.getInstance()
                                .getBoolean("SETTINGS_BIRTHDAY_TAPPED") && _currentUser.birthday.isNullOrEmpty()) 1 else 0
            i += if (!PlatformKeyValueStore.getInstance()
                                .getBoolean("SETTINGS_EMAIL_TAPPED") && _currentUser.email.isNullOrEmpty()) 1 else 0
            i += if (!PlatformKeyValueStore.getInstance()
                            .getBoolean("SETTINGS_PROFILE_PHOTO_TAPPED") &&
                    _currentUser.iconID.isNullOrEmpty()) 1 else 0
        }
        // Example: tab not opened, two empty untapped fields and notifications off give 3.
        val i2 = if (!NotificationManagerCompat.from(MPApplication._instance).areNotificationsEnabled()) 1 else 0
        settingsTabBadge.setValue(i + i2)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so this builds one instance on first access. Its
         * init reads the stored flags and notification state at that moment.
         */
        val instance: SettingsBadgeController by lazy { SettingsBadgeController() }
    }
}
