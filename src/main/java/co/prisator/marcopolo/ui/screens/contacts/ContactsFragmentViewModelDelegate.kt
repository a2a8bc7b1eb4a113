/*
 * Callbacks the contacts ViewModel uses to enter conversations and to show or hide the invite
 * editor by conversation id.
 */
package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.marcopolo.invites.InviteFlowInfoIntf

interface ContactsFragmentViewModelDelegate {
    fun startInviteFlow(inviteFlowInfo: InviteFlowInfoIntf)
    fun enterConversation(cid: Long)
    fun showInviteEditor(cid: Long)
    fun hideInviteEditor()
}
