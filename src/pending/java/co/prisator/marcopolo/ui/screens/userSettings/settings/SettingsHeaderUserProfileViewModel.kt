/*
 * Builds the header's state from the current user. The constructor looks up the user manager and
 * current user and makes a badge manager from an email provider and a photo/birthday provider. It
 * then calls refresh. refresh pushes the name, phone and icon id into LiveData, asks the badge
 * manager to recount, and sets the Plus badge flag.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.badging.EmailBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeCheckType
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeManager
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfilePhotoBirthdayBadgeCountProvider
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.getCurrentUser

class SettingsHeaderUserProfileViewModel {
    val user: User
    val nameProperty = MutableLiveData<String?>()
    val phoneProperty = MutableLiveData<String>()
    val userImageProperty = MutableLiveData<String?>()
    private val _userProfileBadgeManager: UserProfileBadgeManager
    /**
     * This is the badge manager's own LiveData, read on first access. Its value changes when
     * updateBadgeCount runs.
     */
    val badgeProperty: MutableLiveData<Int?> by lazy {
        _userProfileBadgeManager.userProfileTabBadgeValue
    }
    val plusBadgeProperty = MutableLiveData<Boolean>()
    private val _planFeatures = SubscriptionPlanFeatures()

    init {
        // Either `!!` throws NullPointerException when there is no user manager or current user.
        val userManager = ApplicationIntf.getUserManager()!!
        user = getCurrentUser(userManager)!!

        // Each provider looks up the manager and current user again instead of reusing `user`.
        // Both providers use the USER_PROFILE check type.
        _userProfileBadgeManager =
            UserProfileBadgeManager(
                setOf(
                    EmailBadgeCountProvider(
                        ApplicationIntf.getUserManager()!!,
                        getCurrentUser(ApplicationIntf.getUserManager()!!)!!,
                        Preferences.getInstance(),
                        UserProfileBadgeCheckType.USER_PROFILE
                    ),
                    UserProfilePhotoBirthdayBadgeCountProvider(
                        getCurrentUser(ApplicationIntf.getUserManager()!!)!!,
                        Preferences.getInstance(),
                        UserProfileBadgeCheckType.USER_PROFILE
                    )
                )
            )
        // This call must follow the badge manager assignment, because refresh calls
        // updateBadgeCount.
        refresh()
    }

    /**
     * Can be called again to re-read the same `user` object. setValue requires the main thread.
     */
    fun refresh() {
        nameProperty.setValue(
            user.getFullName()
        )
        phoneProperty.setValue(
            user.getFormattedPhone()
        )
        userImageProperty.setValue(
            user.iconID
        )
        _userProfileBadgeManager.updateBadgeCount()
        plusBadgeProperty.setValue(_planFeatures.showPlusBadgeInSettings)
    }
}
