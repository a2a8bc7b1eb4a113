/*
 * Copies the given user with the user id from the SMS invite response, writes that copy through
 * the user DAO within the supplied transaction, and returns the copy rather than the original.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.proMembership.data.ProMembershipPostInviteDTO
import co.prisator.datalayer.user.UserRoom

internal class InvitedUserUpdate(
    private val user: UserRoom,
    private val postInviteResponseDTO: ProMembershipPostInviteDTO,
    private val repository: ProMembershipRepository,
    private val invitedUserOrmliteTransaction: RoomOrmliteTransaction,
) {

    operator fun invoke(): UserRoom {
        val uxid: String = postInviteResponseDTO.invites.sms.invited.userXid

        val updatedUser = user.copy(xid = uxid)
        repository.userDao.update(updatedUser, invitedUserOrmliteTransaction)

        return updatedUser
    }
}
