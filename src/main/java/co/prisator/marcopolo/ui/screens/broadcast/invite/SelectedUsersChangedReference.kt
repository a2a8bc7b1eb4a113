/*
 * Callable as a (List<User>) -> Unit, handing every new selection straight to the activity.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User

internal class SelectedUsersChangedReference(
    private val receiver: BroadcastInviteViewersActivity,
) : (List<User>) -> Unit {
    override fun invoke(users: List<User>) = receiver.onSelectedUsersChanged(users)
}
