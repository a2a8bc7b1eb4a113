/*
 * Reads the current user when built, wraps an email provider and a photo/birthday provider in a
 * UserProfileBadgeManager, and publishes the header's values as LiveData for
 * UserSettingsListHeaderView. refresh pushes the user fields, asks the manager to recount, and
 * sets the plus-badge flag. badgeProperty is the manager's own LiveData, so its count updates
 * reach observers through that object.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.lifecycle.MutableLiveData

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.badging.EmailBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeCheckType
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeManager
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfileBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.UserProfilePhotoBirthdayBadgeCountProvider
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.Preferences

/**
 * This class acts as the view model class for UserSettingsListHeaderView
 * instances.
 */

class UserSettingsListHeaderViewModel {
    private val _subscriptions = SubscriptionPlanFeatures()
    val user: User
    val nameProperty = MutableLiveData<String>()
    val phoneProperty = MutableLiveData<String>()
    val userImageProperty = MutableLiveData<String>()
    val userProfileBadgeManager: UserProfileBadgeManager
    /**
     * Resolved on first access, which comes after init has assigned userProfileBadgeManager.
     */
    val badgeProperty: MutableLiveData<Int> by lazy { userProfileBadgeManager.userProfileTabBadgeValue }
    val plusBadgeProperty = MutableLiveData<Boolean>()

    /**
     * Sets values synchronously with .value, so it must run on the main thread; call it again to
     * publish changes.
     */
    fun refresh() {
        nameProperty.value = user.fullName
        phoneProperty.value = user.formattedPhone
        userImageProperty.value = user.iconID

        userProfileBadgeManager.updateBadgeCount()
        plusBadgeProperty.value = _subscriptions.showPlusBadgeInSettings
    }

    init {
        // Each !! throws if there is no user manager or current user, so construction fails rather
        // than leaving user null.
        val userManager = ApplicationIntf.getUserManager()!!
        user = userManager.getCurrentUser()!!
        // Both providers use the USER_PROFILE check type and share Preferences; a Set keeps each
        // provider once.
        val providers = setOf<UserProfileBadgeProvider>(
                EmailBadgeCountProvider(
                        ApplicationIntf.getUserManager()!!,
                        ApplicationIntf.getUserManager()!!.getCurrentUser()!!,
                        Preferences.getInstance(),
                        UserProfileBadgeCheckType.USER_PROFILE),
                UserProfilePhotoBirthdayBadgeCountProvider(
                        ApplicationIntf.getUserManager()!!.getCurrentUser()!!,
                        Preferences.getInstance(),
                        UserProfileBadgeCheckType.USER_PROFILE)
        )
        userProfileBadgeManager = UserProfileBadgeManager(providers)

        // Must come last: refresh reads user and userProfileBadgeManager, both assigned only just
        // above.
        refresh()
    }

}
