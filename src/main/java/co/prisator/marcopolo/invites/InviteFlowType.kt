package co.prisator.marcopolo.invites

import co.prisator.marcopolo.models.User

/**
 * This is the type of user flow for sending invites.
 */
sealed class InviteFlowType {
    /**
     * Invite a group of users to a group conversation.
     */
    class GROUP(val users: List<User>) : InviteFlowType()

    /**
     * Invite one user to a one-on-one conversation.
     */
    class ONE_ON_ONE(val user: User) : InviteFlowType()
}
