/*
 * Progress stages of committing sharing changes, reported through the delegate's
 * updateFinishState.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

enum class FinishState {
    None,
    SavingChanges,
    InvitingRegisteredUsers,
    InvitingUnregisteredUsers,
    Done
}
