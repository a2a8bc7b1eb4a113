/*
 * Blocks a user by xid through the controller's seconds block use cases; if those are null the
 * call does nothing.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.datalayer.user.UserXid

internal class ConversationsListMenuControllerBlockUser(
    private val controller: ConversationsListMenuController,
    private val xid: String
) {
    suspend operator fun invoke() {
        controller.secondsBlockUserUseCases?.block(UserXid(xid))
    }
}
