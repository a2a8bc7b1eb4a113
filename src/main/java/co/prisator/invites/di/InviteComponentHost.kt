package co.prisator.invites.di

/**
 * The application context must implement this so the getInviteComponent extension can resolve it.
 */
interface InviteComponentHost {
    val inviteComponent: InviteComponent
}
