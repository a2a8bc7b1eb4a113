/*
 * Callback contract through which the view model reports each guest pass send.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import co.prisator.marcopolo.models.User

interface SendGuestPassUserSelectionViewModelDelegate {
    fun onGuestPassSendFinished(user: User, success: Boolean, errorMessage: String)
}
