/*
 * Supplies the header's data: the current user, name and phone LiveData filled once when the
 * object is constructed, and badge LiveData taken lazily from SettingsBadgeController.instance on
 * first access.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.arch.lifecycle.MutableLiveData

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.settingsV2.SettingsBadgeController

class UserProfileListHeaderViewModel {

    val _settingsBadgeController = SettingsBadgeController.instance

    val user = User.currentUser()
    val nameProperty = MutableLiveData<String>()
    val phoneProperty = MutableLiveData<String>()
    val badgeProperty: MutableLiveData<Int> by lazy { _settingsBadgeController.profileCellBadge }

    init {
        nameProperty.setValue(user.getFullName())
        phoneProperty.setValue(user.getFormattedPhone())
    }

}
