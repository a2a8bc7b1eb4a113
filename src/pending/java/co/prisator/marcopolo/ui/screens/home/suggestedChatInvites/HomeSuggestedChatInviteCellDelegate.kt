/*
 * Callbacks a suggested-invite row uses to report a dismiss or invite tap for its user.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

import co.prisator.marcopolo.models.User

interface HomeSuggestedChatInviteCellDelegate {
    fun dismissButtonPressed(user: User)
    fun inviteButtonPressed(user: User)
}
