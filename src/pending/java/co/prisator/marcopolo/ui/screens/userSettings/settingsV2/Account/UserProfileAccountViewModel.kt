/*
 * Gives the account screen the user that was current when this model was created.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Account

import co.prisator.marcopolo.models.User

class UserProfileAccountViewModel {
    val _user: User = User.currentUser()
}
