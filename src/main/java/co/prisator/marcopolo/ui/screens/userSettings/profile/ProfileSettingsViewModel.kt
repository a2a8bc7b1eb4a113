/*
 * Supports the profile settings screen. On creation it copies the current user's name, email,
 * phone and birthday into LiveData fields. Later edits update those fields at once, while the
 * server-side change runs in Task.submit. Badge flags come lazily from two providers built in init
 * with the FIELD check type, and taps on the photo and birthday are passed on to them. A rejected
 * name edit is shown through errorStateProperty until errorAlertOk resets it to NoError.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.badging.EmailBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProfileBadgeCheckType
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProfilePhotoBirthdayBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailStatus
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.formatMonthLong
import co.prisator.marcopolo.utils.birthMonthDay
import co.prisator.marcopolo.utils.getCurrentUser
import java.time.MonthDay

class ProfileSettingsViewModel(private val _source: String) : ViewModel(), LogProducer {
    private val _emailBadgeProvider: EmailBadgeCountProvider
    private val _photoBirthdayBadgeProvider: ProfilePhotoBirthdayBadgeCountProvider

    val nameProperty = MutableLiveData<String?>()
    val emailProperty = MutableLiveData<String?>()
    val phoneProperty = MutableLiveData<String?>()
    val birthdayProperty = MutableLiveData<String?>()
    private val _errorStateProperty = MutableLiveData<ErrorState>(ErrorState.NoError)
    val errorStateProperty: LiveData<ErrorState>
        get() = _errorStateProperty

    /**
     * Each badge LiveData is fetched from its provider on first read, and the same instance is
     * returned on every later read.
     */
    private val avatarBadgeLazy = lazy { _photoBirthdayBadgeProvider.photoBadge }
    val avatarBadgeProperty: LiveData<Boolean>
        get() = avatarBadgeLazy.value
    private val emailBadgeLazy = lazy { _emailBadgeProvider.emailBadge }
    val emailBadgeProperty: LiveData<Boolean>
        get() = emailBadgeLazy.value
    private val birthdayBadgeLazy = lazy { _photoBirthdayBadgeProvider.birthdayBadge }
    val birthdayBadgeProperty: LiveData<Boolean>
        get() = birthdayBadgeLazy.value

    init {
        val checkType = ProfileBadgeCheckType.FIELD
        _emailBadgeProvider = EmailBadgeCountProvider(getUserManager(), getCurrentUser(), Preferences.getInstance(), checkType)
        _photoBirthdayBadgeProvider = ProfilePhotoBirthdayBadgeCountProvider(getCurrentUser(), Preferences.getInstance(), checkType)
        val user = getCurrentUser()
        nameProperty.value = user.fullName
        emailProperty.value = user.email
        phoneProperty.value = user.formattedPhone
        val monthDay = getCurrentUser().birthMonthDay
        // The birthday text stays null when the user has no month and day stored.
        birthdayProperty.value = if (monthDay != null) monthDay.formatMonthLong() else null
    }

    private fun getUserManager(): UserManagerIntf {
        return ApplicationIntf.getUserManager()!!
    }

    /**
     * This throws NullPointerException if there is no user manager or no current user.
     */
    fun getCurrentUser(): User = getCurrentUser(getUserManager())!!

    /**
     * If no birthday is stored, the picker opens on today's month and day.
     */
    fun getBirthdayForPicker(): MonthDay = getCurrentUser().birthMonthDay ?: MonthDay.now()

    // region Badging

    fun onUserImageTapped() {
        _photoBirthdayBadgeProvider.markProfilePhotoAsTapped()
    }

    fun onBirthdayViewTapped() {
        _photoBirthdayBadgeProvider.markProfileBirthdayAsTapped()
    }

    // endregion

    fun commitName(name: String, alertOnFailure: Boolean): Boolean {
        // The split and normalised pair goes through the same checks as a direct first and last
        // name edit.
        val (firstName, lastName) = StringUtils
                .splitName(name)
                .let { StringUtils.normalizeNames(it) }
        return commitName(firstName, lastName, alertOnFailure)
    }

    fun commitName(firstName: String, lastName: String, alertOnFailure: Boolean): Boolean {
        // The field is set before validation and reverted if the edit fails. For example, first
        // "Ann" with an empty last name briefly shows "Ann ", then shows the stored full name
        // again, and the method returns false.
        nameProperty.value = "$firstName $lastName"
        val user = getCurrentUser()
        // don't re-set unchanged strings
        val currentFirstName = user.firstName
        val currentLastName = user.lastName
        // An unchanged name returns true with no analytics and no server call. A stored null part
        // never counts as unchanged.
        if (currentFirstName != null && currentFirstName == firstName && currentLastName != null && currentLastName == lastName) {
            return true
        }
        if (firstName.isEmpty() || lastName.isEmpty()) {
            // Empty string not accepted
            nameProperty.value = user.fullName
            if (alertOnFailure) {
                _errorStateProperty.value = ErrorState.NameError(user.fullName)
            }
            return false
        }
        SettingsAnalytics.instance.nameEdit(_source)
        // The save runs as a background task, so a true result means the edit was accepted here,
        // not that the server stored it.
        Task.submit {
            getUserManager().setName(firstName, lastName)
        }
        return true
    }

    fun handleBirthdayChange(picked: MonthDay) {
        // Analytics records a first set or an edit depending on whether a birthday already exists.
        if (getCurrentUser().birthday == null) {
            SettingsAnalytics.instance.birthdaySet()
        } else {
            SettingsAnalytics.instance.birthdayEdit()
        }
        // MonthDay.toString gives the ISO form "--MM-DD", so 3 April becomes "--04-03", which is
        // sent as is.
        val remoteFormat = picked.toString()

        log.debug(
            "Setting birthday of {} from pickedMonth = {}, pickedDay = {}",
            remoteFormat,
            picked.month,
            picked.dayOfMonth
        )
        birthdayProperty.value = picked.formatMonthLong()
        Task.submit {
            getUserManager().setBirthday(remoteFormat)
        }
    }

    fun handleBirthdayClear() {
        val user = getCurrentUser()
        // Clearing when no birthday is stored does nothing: no analytics, no field change and no
        // server call.
        if (user.birthday != null) {
            SettingsAnalytics.instance.birthdayClear()
            birthdayProperty.value = null
            Task.submit {
                getUserManager().clearBirthday()
            }
        }
    }

    /**
     * All the work runs inside the task. A null status means the upload was queued, so the bytes
     * are put in the image cache under the xid's icon URL and the user's iconID is saved. Any
     * other status only logs a warning, and the user is returned unchanged.
     */
    fun handleNewIcon(xid: String, data: ByteArray): TaskObservable<User> {
        return Task.submit {
            val user = getCurrentUser()
            val status = ApplicationIntf.getDataLayer()!!.userOps!!.queueProfileImageUpload(user, xid, data)
            if (status == null) {
                FrescoUtils.insertIntoMainCache(User.getIconURL(xid), data)
                user.iconID = xid
                user.update()
            } else {
                log.warn("Failed to store and queue user profile image $xid because: $status")
            }
            user
        }
    }

    fun getUserEmailStatus(): UserEmailStatus {
        val email = getCurrentUser().email
        // A blank email gives EMPTY before verification is checked, so the verified flag does not
        // matter without an email.
        return when {
            email.isNullOrBlank() -> UserEmailStatus.EMPTY
            getUserManager().isEmailVerified -> UserEmailStatus.VERIFIED
            else -> UserEmailStatus.UNVERIFIED
        }
    }

    fun attemptEmailStatusRefresh(): TaskObservable<Unit> {
        return Task.submit {
            getUserManager().attemptEmailStatusRefresh()
        }
    }

    fun errorAlertOk() {
        _errorStateProperty.value = ErrorState.NoError
    }

    /**
     * NoError is the resting state. NameError carries the full name restored after a rejected
     * edit, for the alert to show.
     */
    interface ErrorState {
        object NoError : ErrorState
        data class NameError(val oldFullName: String) : ErrorState
    }
}
