/*
 * Receives the app picker's result when the add-friends share link is sent.
 */
package co.prisator.marcopolo.ui.screens.friends

import co.prisator.marcopolo.utils.MessengerInviteUtils

class AddFriendsShareLinkCallback : MessengerInviteUtils.AppPickerCallback {
    override fun onSuccess(appName: String, canSendTo: Boolean) {
    }
}
