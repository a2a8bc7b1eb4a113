/*
 * Holds the profile screen's state as LiveData and applies the user's edits. init seeds name,
 * email, phone and a month-and-day birthday string from the User. The badge LiveData objects
 * belong to the shared SettingsBadgeController rather than to this instance. commitName validates
 * and saves a new name, or reverts the field and alerts the activity. handleNewIcon queues a
 * profile image upload on a Task. If queuing succeeds, it caches the image and updates the user's
 * icon.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.text.format.DateUtils
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.UserSettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.settingsV2.SettingsBadgeController
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.log
import java.util.Calendar

class UserProfileSettingsViewModel(activity: UserProfileSettingsActivity,
                                   val user: User) {

    private val _activity: UserProfileSettingsActivity = activity

//<editor-fold desc="LiveData properties to bind into View">
    val _settingsBadgeController by lazy { SettingsBadgeController.instance }

    val nameProperty: MutableLiveData<String> = MutableLiveData()
    val emailProperty: MutableLiveData<String> = MutableLiveData()
    val phoneProperty: MutableLiveData<String> = MutableLiveData()
    val birthdayProperty: MutableLiveData<String> = MutableLiveData()

    /**
     * These return the controller's own LiveData objects, so every view observing them sees the
     * same badge text.
     */
    val avatarBadgeProperty by lazy { _settingsBadgeController.avatarBadgeProperty }
    val emailBadgeProperty by lazy { _settingsBadgeController.emailBadgeProperty }
    val birthdayBadgeProperty by lazy { _settingsBadgeController.birthdayBadgeProperty }
//</editor-fold>

    init {
        nameProperty.value = user.fullName
        emailProperty.value = user.email
        phoneProperty.value = user.formattedPhone

        // _birthday is a computed getter that is declared later, so it parses user.birthday again
        // on each read.
        val birthdayComponents = _birthday
        if (birthdayComponents != null) {
            birthdayProperty.value = birthdayText(birthdayComponents[0], birthdayComponents[1])
        } else {
            birthdayProperty.value = null
        }
    }

    val _birthday: IntArray?
        get() {
            // A null or empty birthday, or one that parseBirthday cannot read, yields null.
            // Otherwise the result is a two-element array of a zero-based month and a day, e.g. a
            // March 14 date gives [2, 14].
            user.birthday?.takeIf { it.isNotEmpty() }?.let { birthday ->
                StringUtils.parseBirthday(birthday)?.let { date ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    log.debug("Parsed birthday of {} into month: {} day: {}", birthday, month, day)
                    return intArrayOf(month, day)
                }
            }
            return null
        }

    fun birthdayText(month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // Fixed year 2000 is a leap year, so month 1 day 29 is still valid. FORMAT_NO_YEAR keeps
        // the year out of the text.
        calendar.set(2000, month, day)
        return DateUtils.formatDateTime(
            _activity,
            calendar.timeInMillis,
            DateUtils.FORMAT_NO_YEAR)
    }

    @SuppressLint("SetTextI18n")
    fun commitName(name: String): Boolean {
        val (firstName, lastName) = StringUtils.normalizeNames(StringUtils.splitName(name))

        // stick the normalized name into the view since normalizeNames likely changed it
        nameProperty.value = "$firstName $lastName"

        // An unchanged name is accepted with no save and no analytics event.
        if (firstName == user.firstName && lastName == user.lastName) {
            return true
        }
        // Both parts must be non-empty to save. If the user manager is null, nothing is saved, yet
        // the method still returns true.
        if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
            UserSettingsAnalytics.getInstance().nameEdit(_activity.source ?: "unknown")
            ApplicationIntf.getUserManager()?.setName(firstName, lastName)
            return true
        }

        // On rejection the field reverts to the stored full name, overwriting the normalized text
        // set above.
        val displayString = user.fullName
        nameProperty.value = displayString

        _activity.showErrorNameAlert(displayString)
        return false
    }

    fun handleNewIcon(xid: String, data: ByteArray): TaskObservable<User> {
        // Must be called on the main thread; the upload bookkeeping itself runs later in access().
        PlatformUtils.AssertMainThread()
        return object : Task<User>() {
            override fun access(): User {
                // A non-null result from queueProfileImageUpload is treated as an error and only
                // logged. A null result, which also occurs when the data layer or userOps is null,
                // caches the bytes under the icon URL and saves the new icon id on the user.
                ApplicationIntf.getDataLayer()?.userOps?.queueProfileImageUpload(user, xid, data)
                    ?.let { err -> log.warn("Failed to store and queue user profile image ${xid} because: $err") }
                    ?: run {
                        FrescoUtils.insertIntoMainCache(User.getIconURL(xid), data)
                        user.iconID = xid
                        user.update()
                    }
                // The user is returned in both cases, so callers cannot tell from the result
                // whether queuing failed.
                return user
            }
        }.submit()
    }
}
