/*
 * Lets the host receive invite-flow requests from the view model.
 */
package co.prisator.marcopolo.ui.screens.newChat

import co.prisator.marcopolo.invites.InviteFlowInfoIntf

interface NewChatActivityViewModelDelegate {
    fun startInviteFlow(info: InviteFlowInfoIntf)
}
