package co.prisator.marcopolo.ui.screens.fux.reskin.data

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.uid
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxContact
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxFindFriendsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [FuxFindFriendsRepository] backed by the legacy [User] model.
 *
 * All queries run inside [withContext] on [Dispatchers.IO].
 */
class FuxFindFriendsRepositoryImpl(
    private val inviteUtils: InviteUtils,
    private val userImageUrlBuilder: UserImageUrlBuilder,
) : FuxFindFriendsRepository {
    override suspend fun getSuggestedContacts(limit: Int): List<FuxContact> =
        withContext(Dispatchers.IO) {
            try {
                // Reuse legacy suggested contacts query, registered users included
                val query =
                    User.getSuggestedContactsPreparedQuery(
                        limit.toLong(),
                        User.ExcludeRegistered.FALSE,
                    )
                val users = User.runQuery(query).synchronouslyOnMain

                users.map { mapUserToFuxContact(it, getConnectedOrInvitedUserIds()) }
            } catch (e: Exception) {
                // Any failure in the query or the mapping yields an empty list, so callers see the
                // same result as having no suggestions.
                emptyList()
            }
        }

    override suspend fun getAllContacts(searchQuery: String): List<FuxContact> =
        withContext(Dispatchers.IO) {
            try {
                // Reuse legacy contact query: best phone per contact, sorted by first name
                val query =
                    User.getAllContactsBestPhone(
                        searchQuery,
                        User.OrderBy.FIRST_NAME,
                        CommonDaoModel.Order.ASCENDING,
                    )
                val users = User.runQuery(query).synchronouslyOnMain

                users.map { mapUserToFuxContact(it, getConnectedOrInvitedUserIds()) }
            } catch (e: Exception) {
                // Any failure yields an empty list, which looks the same to callers as a search
                // with no matches.
                emptyList()
            }
        }

    override suspend fun getSkipList(): Set<UserId> =
        withContext(Dispatchers.IO) {
            val ids = Preferences.getInstance().getObject(INVITE_SKIP_LIST_PREF) as? List<*>
            // Elements are read as Number and narrowed to Int before widening, matching the Int
            // ids addToSkipList writes; a stored 42 becomes UserId(42). A missing key or a
            // non-List value gives an empty set, and a non-numeric element throws.
            ids
                ?.map { UserId((it as Number).toInt().toLong()) }
                ?.toSet()
                ?: emptySet()
        }

    override suspend fun addToSkipList(userId: UserId) {
        withContext(Dispatchers.IO) {
            val pref = Preferences.getInstance()
            // A missing or non-List value starts a new list.
            val ids =
                ((pref.getObject(INVITE_SKIP_LIST_PREF) as? List<*>) ?: emptyList<Any?>())
                    .toMutableList()
            // The skip list stores user ids as Ints
            val uid = userId.value.toInt()
            // Repeated calls with the same id leave the stored list unchanged.
            if (uid !in ids) {
                ids.add(uid)
                // The whole list is written back, not just the new id.
                pref.setObject(INVITE_SKIP_LIST_PREF, ids)
            }
        }
    }

    /**
     * Builds the set of user IDs that are either connected 1:1 or have had invites sent.
     * Called from getSuggestedContacts/getAllContacts, which run on the IO dispatcher.
     */
    private fun getConnectedOrInvitedUserIds(): Set<UserId> {
        val connectedUsers = User.runQuery(User.getAllContactsIn1On1OrInvited()).synchronouslyOnMain
        return connectedUsers.map { it.uid }.toSet()
    }

    /**
     * Maps a contact to a [FuxContact], marking it as invited or connected when an invite
     * was sent to it or its id is in [connectedOrInvitedIds].
     *
     * @param user The contact entity to map
     * @param connectedOrInvitedIds Pre-fetched set of connected or invited user ids
     */
    private fun mapUserToFuxContact(
        user: User,
        connectedOrInvitedIds: Set<UserId>,
    ): FuxContact {
        // A zero or negative inviteSentAt counts as never invited.
        val hasInviteBeenSent = user.inviteSentAt > 0
        // Either a sent invite or a match in the set marks the contact, so both flags are never
        // required together.
        val hasMet = user.uid in connectedOrInvitedIds
        val isInvitedOrConnected = hasInviteBeenSent || hasMet

        return FuxContact(
            userId = UserId(user.id.toLong()),
            name = user.fullName,
            phoneNumber = user.phone,
            isRegistered = user.isRegistered,
            hasBeenConnected = isInvitedOrConnected,
            avatarUrl = userImageUrlBuilder.build(user),
        )
    }

    companion object {
        /** Preferences key of the invite skip list */
        private const val INVITE_SKIP_LIST_PREF = "HOME_SCREEN_INVITE_SKIP_LIST"
    }
}
