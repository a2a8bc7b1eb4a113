/*
 * Backs a user profile settings screen: at construction it fills LiveData fields for name, email,
 * phone and birthday from the given user, and it builds two badge providers whose flags it exposes
 * lazily. Edits are applied to the LiveData at once, and the backend call is then sent to the user
 * manager on a background Task, whose result is not awaited. Birthdays move around as a month/day
 * pair that uses Calendar's zero-based month. A new profile image is queued through the data
 * layer's user ops; only if that succeeds is it put into the image cache and onto the user record.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.annotation.SuppressLint
import android.text.format.DateUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.badging.EmailBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeCheckType
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfilePhotoBirthdayBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailStatus
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils
import java.util.Calendar

class UserProfileSettingsViewModel constructor(private val _activity: UserProfileSettingsActivity, val user: User) : LogProducer {

    private val _emailBadgeProvider: EmailBadgeCountProvider
    val nameProperty = MutableLiveData<String>()
    val emailProperty = MutableLiveData<String>()
    val phoneProperty = MutableLiveData<String>()
    val birthdayProperty = MutableLiveData<String>()

    private val _photoBirthdayBadgeProvider: UserProfilePhotoBirthdayBadgeCountProvider

    init {
        // Both providers take the current user from the user manager, not the constructor's user,
        // and each !! throws if there is no user manager or no current user.
        _emailBadgeProvider = EmailBadgeCountProvider(ApplicationIntf.getUserManager()!!, ApplicationIntf.getUserManager()!!.getCurrentUser()!!, Preferences.getInstance(), UserProfileBadgeCheckType.FIELD)
        _photoBirthdayBadgeProvider = UserProfilePhotoBirthdayBadgeCountProvider(ApplicationIntf.getUserManager()!!.getCurrentUser()!!, Preferences.getInstance(), UserProfileBadgeCheckType.FIELD)
        nameProperty.value = user.fullName
        emailProperty.value = user.email
        phoneProperty.value = user.formattedPhone
        val birthday = parsedBirthday()
        if (birthday != null) {
            birthdayProperty.value = birthdayText(birthday[0], birthday[1])
        } else {
            birthdayProperty.value = null
        }
    }

    fun getCurrentUser(): User {
        return ApplicationIntf.getUserManager()!!.getCurrentUser()!!
    }

    /**
     * Returns [month, day], where month is Calendar.MONTH (0 for January). Returns null when
     * user.birthday is null, empty or not parseable. It reads user.birthday on every call, so
     * callers always see that field's present value.
     */
    private fun parsedBirthday(): IntArray? {
        val birthdayStr = user.birthday
        if (birthdayStr != null && birthdayStr.isNotEmpty()) {
            val birthday = StringUtils.parseBirthday(birthdayStr)
            if (birthday != null) {
                val c = Calendar.getInstance()
                c.time = birthday
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                log.debug("Parsed birthday of {} into month: {} day: {}", birthdayStr, month, day)
                return intArrayOf(month, day)
            }
        }
        return null
    }

    /**
     * Each field that has no parsed value falls back to today's value; with no birthday on March 5
     * this gives [2, 5].
     */
    fun getBirthdayForPicker(): IntArray {
        val parsedBirthday = parsedBirthday()
        val c = Calendar.getInstance()
        val month = parsedBirthday?.get(0) ?: c.get(Calendar.MONTH)
        val day = parsedBirthday?.get(1) ?: c.get(Calendar.DAY_OF_MONTH)
        return intArrayOf(month, day)
    }

    /**
     * The lazy delegate reads the provider's LiveData on first access and then returns that same
     * object.
     */
    val avatarBadgeProperty: LiveData<Boolean> by lazy {
        _photoBirthdayBadgeProvider.photoBadge
    }

    val emailBadgeProperty: LiveData<Boolean> by lazy {
        this._emailBadgeProvider.emailBadge
    }

    val birthdayBadgeProperty: LiveData<Boolean> by lazy {
        _photoBirthdayBadgeProvider.birthdayBadge
    }

    /**
     * Passes the tap to the photo/birthday badge provider so it can record it.
     */
    fun onUserImageTapped() {
        _photoBirthdayBadgeProvider.markProfilePhotoAsTapped()
    }

    fun onBirthdayViewTapped() {
        this._photoBirthdayBadgeProvider.markProfileBirthdayAsTapped()
    }

    /**
     * @param alertOnFailure whether to show UX if name is invalid
     * @return true if handled, false on error
     */
    @SuppressLint("SetTextI18n")
    fun commitName(name: String, alertOnFailure: Boolean): Boolean {
        // The normalized parts are read as names[0] = first name and names[1] = last name; either
        // may be empty, which is checked below.
        val origNames = StringUtils.splitName(name)
        val names = StringUtils.normalizeNames(origNames)
        val firstName = names[0]
        val lastName = names[1]

        // The displayed name is set before validation, and the failure path below puts back the
        // prior full name.
        nameProperty.value = "$firstName $lastName"

        // Only update on the backend if the name was changed
        val oldFirstName = user.firstName
        val oldLastName = user.lastName
        // An unchanged name returns true with no analytics and no backend call; if either stored
        // name is null, the code goes on to the update path.
        if (oldFirstName != null && oldFirstName == firstName && oldLastName != null && oldLastName == lastName) {
            return true
        }
        // setName runs on a background task and true is returned at once, so a later backend
        // failure is not shown here; if there is no user manager, nothing is sent.
        if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
            SettingsAnalytics.instance.nameEdit(_activity.source ?: "unknown")
            Task.submit {
                ApplicationIntf.getUserManager()?.let {
                    it.setName(firstName, lastName)
                }
            }
            return true
        }

        // show error if no first or last name
        val priorName = user.fullName
        // Reverts the field to the user's stored full name, which is also the text passed to the
        // error alert.
        nameProperty.value = priorName
        if (alertOnFailure) {
            _activity.showErrorNameAlert(priorName)
        }
        return false
    }

    /**
     * pickedMonth is zero-based, as birthdayText passes it straight to Calendar. Analytics reports
     * a first set or an edit depending on whether a birthday parses now.
     */
    fun handleBirthdayChange(pickedMonth: Int, pickedDay: Int) {
        if (parsedBirthday() == null) {
            SettingsAnalytics.instance.birthdaySet()
        } else {
            SettingsAnalytics.instance.birthdayEdit()
        }
        // The !! throws if formatBirthday returns null for the picked values.
        val birthday: String = StringUtils.formatBirthday(pickedMonth, pickedDay)!!
        log.debug("Setting birthday of {} from pickedMonth = {}, pickedDay = {}", birthday, pickedMonth, pickedDay)
        birthdayProperty.value = birthdayText(pickedMonth, pickedDay)
        Task.submit {
            ApplicationIntf.getUserManager()?.let { it.setBirthday(birthday) }
        }
    }

    fun handleBirthdayClear() {
        // only clear a previous value if it existed
        if (parsedBirthday() != null) {
            SettingsAnalytics.instance.birthdayClear()
            birthdayProperty.value = null
            Task.submit {
                ApplicationIntf.getUserManager()?.let { it.clearBirthday() }
            }
        }
    }

    /**
     * Handles processing of a new user profile image, updating our user record
     * [co.prisator.marcopolo.models.User.getIconID] with the user provided [xid] value.
     */
    @MainThread
    fun handleNewIcon(xid: String, data: ByteArray): TaskObservable<User> {
        // Enforces the @MainThread contract before the work moves to a background Task.
        PlatformUtils.AssertMainThread()

        return Task.submit<User> {
            var queueImageUploadStatus: Status? = null
            ApplicationIntf.getDataLayer()?.getUserOps()?.let {
                queueImageUploadStatus = it.queueProfileImageUpload(user, xid, data)
            }

            // Update storage metadata if image store succeeded
            if (queueImageUploadStatus == null) {
                // This sets a "synthetic" overlay version of the image into cache. Used for immediate "preview/optimistic" display.
                val cachedImageURL = User.getIconURL(xid)
                // The image bytes are put under the xid's icon URL so the new photo can be shown
                // before the upload finishes.
                FrescoUtils.insertIntoMainCache(cachedImageURL, data)

                user.iconID = xid
                user.update()
            } else {
                log.warn("Failed to store and queue user profile image " + xid + " because: " + queueImageUploadStatus)
            }
            // The same user instance is emitted in both outcomes; on failure its iconID still
            // holds the old value.
            user
        }
    }

    private fun birthdayText(pickedMonth: Int, pickedDay: Int): String {
        val c = Calendar.getInstance()
        // Calls Calendar.set(year, month, day) with the leap year 2000, so a Feb 29 birthday stays
        // valid; the year is then dropped by FORMAT_NO_YEAR.
        c[2000, pickedMonth] = pickedDay
        return DateUtils.formatDateTime(
            _activity, c.timeInMillis,
            DateUtils.FORMAT_NO_YEAR
        )
    }

    /**
     * Uses the manager's current user rather than the constructor's user; a null or blank email
     * gives EMPTY before verification is asked.
     */
    fun getUserEmailStatus(): UserEmailStatus {
        val user = getCurrentUser()
        val userEmail = user.email
        return if (userEmail.isNullOrBlank()){
              UserEmailStatus.EMPTY
        } else if (ApplicationIntf.getUserManager()!!.isEmailVerified()) {
            UserEmailStatus.VERIFIED
        } else {
            UserEmailStatus.UNVERIFIED
        }
    }

    fun attemptEmailStatusRefresh(): TaskObservable<Unit> {
        // Runs the refresh off the main thread; the observable completes with Unit, and any result
        // must be read afterwards through getUserEmailStatus.
        return Task.submit {
            ApplicationIntf.getUserManager()!!.attemptEmailStatusRefresh()
            Unit
        }
    }
}
