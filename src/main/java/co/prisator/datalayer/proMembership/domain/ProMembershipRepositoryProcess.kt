package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.proMembership.data.ProMembershipSyncDTO
import co.prisator.datalayer.user.UserXid
import kotlinx.coroutines.flow.first

/**
 * Updates the db with Pro Membership users received with the sync payload.
 *
 * The payload contains a list of Pro Membership users - members and an admin.
 * This method sets the `isProMembershipMember = true` property for the members
 * and `false` for the rest of the users.
 */
internal suspend fun ProMembershipRepository.processMembership(
    payload: ProMembershipSyncDTO,
    ormliteTransaction: RoomOrmliteTransaction
) {
    payload.admin?.let {
        userDao.process(it, ormliteTransaction = ormliteTransaction)
    }

    // Members without an xid are dropped here, so they are never protected from the clearing step
    // below.
    val proMembersFromSync = payload.members.mapNotNull { it.xid }.map { UserXid(it) }

    // Capture members on the Pro Membership before cleaning isProMembershipMember values
    // in the local database.
    // That is, capture members who have `isProMembershipMember == true` in the local db
    // before the upcoming update, but are not present in the updated list of members from the server
    // after the update.
    val proMembersThatLeft = dataStore.proMembersThatLeftSinceLastNotify.first().toMutableSet()

    // This runs before members are re-flagged below, so only users missing from this payload lose
    // the flag.
    userDao.getProMembershipMembersNotIn(proMembersFromSync).forEach { user ->
        user.uxid?.let { proMembersThatLeft.add(it) }
        userDao.update(user.copy(
            isProMembershipMember = false
        ), ormliteTransaction)
    }

    dataStore.setProMembersThatLeftSinceLastNotify(proMembersThatLeft)

    dataStore.setProEarlyAccessFreeTrialDaysRemaining(payload.freeTrialDaysRemaining)


    // Add or update the given users:
    payload.members.forEach { proMembershipSyncDTO ->
        val userId = userDao.process(proMembershipSyncDTO, ormliteTransaction = ormliteTransaction)
        // A missing user throws and stops processing the remaining members.
        val user = requireNotNull(userDao.getBy(id = userId)) {
            "can't find user by id $userId"
        }
        val updated = user.copy(isProMembershipMember = true)
        // Only users whose flag actually changes are written.
        if (user != updated) {
            userDao.update(updated, ormliteTransaction)
        }
    }
}
