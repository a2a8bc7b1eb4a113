/*
 * Error kinds passed to the sharing delegate's updateErrorState; None means no error.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

enum class ErrorState {
    None,
    InvitingUsers,
    CreatingInviteLink
}
