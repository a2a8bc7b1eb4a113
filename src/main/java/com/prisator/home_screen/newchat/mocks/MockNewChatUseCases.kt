/*
 * Serves fixed in-memory users, groups and conversation ids to the new-chat screen through
 * NewChatUseCasesIntf. The four user lists come from NewChatMocks.mockUser, and intentBasedSearch
 * reads each of them with first() and filters it by the query. Invite lookups always fail, and the
 * badge calls do nothing. There is no shared state, so methods can be called in any order.
 */
package com.prisator.home_screen.newchat.mocks

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.phone.NormalizedPhone
import com.prisator.home_screen.newchat.domain.IntentBasedSearchResults
import com.prisator.home_screen.newchat.domain.NewChatGroupItem
import com.prisator.home_screen.newchat.domain.NewChatUseCasesIntf
import com.prisator.home_screen.newchat.domain.NewChatUser
import com.prisator.home_screen.newchat.domain.PhoneSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

/**
 * phoneParser is optional, and when it is null intentBasedSearch never returns a phone result.
 */
class MockNewChatUseCases(
    private val phoneParser: NormalizedPhone.Parser? = null,
) : NewChatUseCasesIntf {
    /**
     * Each list-returning method emits one list and then completes, so first() in
     * intentBasedSearch gets that list with no waiting.
     */
    override fun celebrantUsers(): Flow<List<NewChatUser>> =
        flowOf(
            listOf(
                NewChatMocks.mockUser(0, isRegistered = true),
                NewChatMocks.mockUser(1, isRegistered = true),
                NewChatMocks.mockUser(2, isRegistered = true),
            ),
        )

    /**
     * Ids 4 to 8; id 3 is not used by any list.
     */
    override fun recentlyActiveUsers(): Flow<List<NewChatUser>> =
        flowOf(
            listOf(
                NewChatMocks.mockUser(4, isRegistered = true),
                NewChatMocks.mockUser(5, isRegistered = true),
                NewChatMocks.mockUser(6, isRegistered = true),
                NewChatMocks.mockUser(7, isRegistered = true),
                NewChatMocks.mockUser(8, isRegistered = true),
            ),
        )

    /**
     * List(10) with it + 10 gives ids 10 through 19.
     */
    override fun friendsOnMarcoPolo(): Flow<List<NewChatUser>> =
        flowOf(
            List(10) { NewChatMocks.mockUser(it + 10, isRegistered = true) },
        )

    /**
     * isRegistered is left at its default of false, which keeps these users apart from the
     * registered lists above.
     */
    override fun unregisteredUsers(): Flow<List<NewChatUser>> =
        flowOf(
            listOf(
                NewChatMocks.mockUser(20),
                NewChatMocks.mockUser(21),
                NewChatMocks.mockUser(22),
                NewChatMocks.mockUser(23),
            ),
        )

    /**
     * Both overloads return a failed Result holding a Throwable with no message, so callers only
     * ever reach their failure path.
     */
    override suspend fun findOrCreateInviteConversation(userId: UserId): Result<ConversationInvitesUseCases.InviteResult> =
        Result.failure(Throwable())

    override suspend fun findOrCreateInviteConversation(phone: NormalizedPhone): Result<ConversationInvitesUseCases.InviteResult> =
        Result.failure(Throwable())

    override fun clearHomeNewChatBadges() {}

    override fun dismissCreateSharecastBadge() {}

    override suspend fun intentBasedSearch(query: String): IntentBasedSearchResults {
        // The lowercased copy is used only for name and title matching, and the parser receives
        // the query as typed.
        val normalized = query.lowercase()
        // This stays null when there is no parser or when the parser yields null for the query.
        val exactPhoneResult =
            phoneParser?.parse(query)?.let { phone ->
                PhoneSearchResult(
                    AvatarType.User(AvatarUser(null, null, phone.raw, null, UserSubscriptionLevel.None)),
                    phone,
                )
            }

        // The registered pool has 18 users in this order: ids 0–2, 4–8 and 10–19.
        val allUsers =
            celebrantUsers().first() +
                recentlyActiveUsers().first() +
                friendsOnMarcoPolo().first()
        // contains("") is true, so an empty query matches every user and keeps the first five, ids
        // 0, 1, 2, 4 and 5.
        val searchedSharesPrisaTorUsers =
            allUsers
                .filter { user ->
                    user.avatarUser.fullName.lowercase().contains(normalized) ||
                        user.avatarUser.firstName?.lowercase()?.contains(normalized) == true ||
                        user.avatarUser.lastName?.lowercase()?.contains(normalized) == true
                }.take(5)

        // At most three unregistered users are kept, taken from ids 20 to 23.
        val searchedUnregisteredUsers =
            unregisteredUsers().first()
                .filter { user ->
                    user.avatarUser.fullName.lowercase().contains(normalized) ||
                        user.avatarUser.firstName?.lowercase()?.contains(normalized) == true ||
                        user.avatarUser.lastName?.lowercase()?.contains(normalized) == true
                }.take(3)

        // Unlike users, groups are empty for a blank query; for example "a" matches Family, Work
        // Team and Gaming Squad, and take(3) then drops Neighborhood Watch.
        val searchedGroups =
            if (query.isNotBlank()) {
                listOf(
                    NewChatGroupItem(ConversationId(1), AvatarType.Group("Family", null), 8),
                    NewChatGroupItem(ConversationId(2), AvatarType.Group("Work Team", null), 15),
                    NewChatGroupItem(ConversationId(3), AvatarType.Group("Book Club", null), 6),
                    NewChatGroupItem(ConversationId(4), AvatarType.Group("Gaming Squad", null), 4),
                    NewChatGroupItem(ConversationId(5), AvatarType.Group("Neighborhood Watch", null), 12),
                ).filter { group ->
                    group.title.lowercase().contains(normalized)
                }.take(3)
            } else {
                emptyList()
            }

        // Registered matches go to registeredAndReachables and unregistered ones to inviteables.
        return IntentBasedSearchResults(
            groups = searchedGroups,
            inviteables = searchedUnregisteredUsers,
            phoneSearchResult = exactPhoneResult,
            registeredAndReachables = searchedSharesPrisaTorUsers,
        )
    }

    /**
     * Every userId maps to the same conversation id, 999.
     */
    override suspend fun findOrCreateConversationWithUser(userId: UserId): ConversationId {
        return ConversationId(999)
    }
}
