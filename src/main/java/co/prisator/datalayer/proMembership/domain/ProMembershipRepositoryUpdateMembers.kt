/*
 * Writes the result of a membership update into local user rows inside the caller's transaction.
 * Added users not skipped get isProMembershipMember set to true, and removed users not skipped get
 * false. Users with no local row are passed over without error.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.user.UserXid

internal suspend fun ProMembershipRepository.updateMembersRooms(
    addedUserXids: Set<UserXid>,
    addedUsersSkipped: Set<UserXid>,
    removedUserXids: Set<UserXid>,
    removedUsersSkipped: Set<UserXid>,
    ormliteTransaction: RoomOrmliteTransaction
) {
    // Skipped users are left as they are. Added users are marked as pro members.
    addedUserXids.subtract(addedUsersSkipped).forEach { userXid ->
        userDao.getBy(userXid.raw)?.let { userRoom ->
            val updatedUserRoom = userRoom
                .copy(isProMembershipMember = true)
            // Only a changed row is written, so a user already flagged causes no update.
            if (userRoom != updatedUserRoom) {
                userDao.update(updatedUserRoom, ormliteTransaction)
            }
        }
    }
    // This loop runs after the added one, so a user in both sets ends with the flag false.
    removedUserXids.subtract(removedUsersSkipped).forEach { userXid ->
        userDao.getBy(userXid.raw)?.let { userRoom ->
            val updatedUserRoom = userRoom.copy(
                isProMembershipMember = false
            )
            if (userRoom != updatedUserRoom) {
                userDao.update(updatedUserRoom, ormliteTransaction)
            }
        }
    }
}
