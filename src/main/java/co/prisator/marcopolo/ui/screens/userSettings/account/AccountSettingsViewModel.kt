/*
 * Reads the signed-in user once at construction and exposes its formatted phone number; both
 * lookups are force-unwrapped.
 */
package co.prisator.marcopolo.ui.screens.userSettings.account

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.utils.getCurrentUser

class AccountSettingsViewModel {
    private val _user = ApplicationIntf.getUserManager()!!.getCurrentUser()!!

    fun phone(): String = _user.getFormattedPhone()
}
