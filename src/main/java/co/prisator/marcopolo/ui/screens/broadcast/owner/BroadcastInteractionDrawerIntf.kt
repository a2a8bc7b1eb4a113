/*
 * Callbacks the drawer uses to request one of four user actions.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

interface BroadcastInteractionDrawerIntf {
    fun didRequestShareModePicker()
    fun didRequestInviteViewers()
    fun didRequestInviteLink()
    fun didRequestABroadcast()
}
