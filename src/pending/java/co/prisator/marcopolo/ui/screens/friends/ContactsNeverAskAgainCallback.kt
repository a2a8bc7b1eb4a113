/*
 * Handles the outcome of the contacts never-ask-again dialog. If accepted, it opens this app's
 * details page in system settings, where permission can be granted by hand. If declined, the
 * fragment loads its queries without an address-book refresh.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import co.prisator.marcopolo.utils.PermissionsUtils

/**
 * Callback for the contacts never-ask-again dialog: opens the app settings if accepted.
 */
internal class ContactsNeverAskAgainCallback(private val fragment: AddFriendsFragment) : PermissionsUtils.Callback {
    override fun dialogDismissed(permissionGranted: Boolean,
                                 stringExtra: String?) {
        if (permissionGranted) {
            val settingsIntent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.parse("package:co.prisator.marcopolo")
            }
            fragment.startActivity(settingsIntent,
                                   true)
        } else {
            fragment.initializeQueries(false)
        }
    }
}
