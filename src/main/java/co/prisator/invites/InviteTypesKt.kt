/*
 * Users qualify for invites when unregistered or lacking recent auth, not deleted, and holding a
 * nonempty phone.
 */
@file:JvmName("InviteTypesKt")

package co.prisator.invites

val InviteTypes.User.eligibleForInvite: Boolean
    get() = (!isRegistered || noRecentAuth) && !isDeleted && !phone.isNullOrEmpty()

val InviteTypes.Conversation.usersEligibleForInvite: Set<InviteTypes.User>
    get() = membersExcludingSelf.filter { it.eligibleForInvite }.toSet()
