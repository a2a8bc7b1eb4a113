/*
 * Supplies the data and actions behind a new-chat screen: several user lists read from the local
 * user store as flows, a free-text search that fans out into parallel queries, and conversation or
 * invite creation tagged with the new-chat creation location. Every flow-based list is mapped row
 * by row into NewChatUser values through one shared extension. Search results are turned into
 * group and user items and then bundled together. Queries that take the current user's id depend
 * on requireCurrentUserXid, so they need a current user to be available.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationSearchResult
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.phone.NormalizedPhone
import com.prisator.home_screen.newchat.data.NewChatDataSource
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NewChatUseCases(
    private val userDao: UserDao,
    private val currentUserManager: CurrentUserManager,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val conversationDao: ConversationDao,
    private val phoneParser: NormalizedPhone.Parser,
    private val conversationAvatarBuilder: ConversationAvatarBuilder,
    private val clock: Clock,
    private val conversationRepository: ConversationRepository,
    private val newChatDataSource: NewChatDataSource,
    private val conversationInviteUseCases: ConversationInvitesUseCases
) : NewChatUseCasesIntf {

    /**
     * Caps each per-term query and the merged group list. User lists are de-duplicated but not
     * re-capped, so three terms can yield up to 30 registered users.
     */
    private val queryLimit = 10

    override fun celebrantUsers(): Flow<List<NewChatUser>> {
        // The date comes from the injected clock and its zone, so "today" is whatever that clock
        // reports rather than the system default.
        val today = LocalDate.now(clock)
        return userDao.celebrants(today, currentUserManager.requireCurrentUserXid()).toNewChatUserFlow()
    }

    override fun recentlyActiveUsers(): Flow<List<NewChatUser>> =
        userDao.getRecentlyActiveUsers(currentUserManager.requireCurrentUserXid()).toNewChatUserFlow()

    override fun friendsOnMarcoPolo(): Flow<List<NewChatUser>> =
        userDao.getUsersWithoutConversation(currentUserManager.requireCurrentUserXid()).toNewChatUserFlow()

    override fun unregisteredUsers(): Flow<List<NewChatUser>> =
        userDao.getAllContacts().toNewChatUserFlow()

    /**
     * Each emission of a row list is mapped element by element, so every new emission from the DAO
     * produces a freshly built list of NewChatUser values.
     */
    private fun Flow<List<UserRoom>>.toNewChatUserFlow(): Flow<List<NewChatUser>> =
        map { rooms -> rooms.map { it.toNewChatUser() } }

    override suspend fun intentBasedSearch(query: String): IntentBasedSearchResults {
        // Blank queries return before any database work. Because the query is trimmed before
        // splitting, the term list never contains empty strings: "  ann  lee " becomes ["ann",
        // "lee"].
        if (query.isBlank()) return IntentBasedSearchResults.Empty

        // Each whitespace-separated word is searched on its own; results are merged and de-duplicated.
        val terms = query.trim().split(Regex("\\s+"))
        val myId = currentUserManager.requireCurrentUserXid()

        // The five async blocks run concurrently inside this scope. If any one of them throws, the
        // others are cancelled and the exception propagates to the caller.
        return coroutineScope {
            val groupsDeferred1 = async {
                terms.flatMap { conversationDao.searchGroupsByTitle(it, queryLimit) }
                    .distinctBy { it.conversation.conversationId }
            }

            val groupsDeferred2 = async {
                terms.flatMap { conversationDao.searchGroupsByMemberName(it, myId.raw, queryLimit) }
                    .distinctBy { it.conversation.conversationId }
            }

            val inviteableDeferred = async {
                terms.flatMap { userDao.searchInviteableUsers(it, myId, queryLimit) }
                    .distinctBy { it.uid }
            }

            val registeredDeferred = async {
                terms.flatMap { userDao.searchRegisteredUsers(it, myId, queryLimit) }
                    .distinctBy { it.uid }
            }

            // Phone detection parses the whole original query rather than the split terms, so
            // input with spaces between digit groups is handled as one candidate.
            val phoneDeferred = async {
                detectPhoneNumber(query)
            }

            // Title matches are listed before member-name matches, so a group found both ways
            // keeps the item built from its title result. For example, 8 title hits and 6 member
            // hits with 2 shared give 12 distinct groups, of which the first 10 are kept.
            val groups = (groupsDeferred1.await().map { it.toNewChatGroupItem() } +
                groupsDeferred2.await().map { it.toNewChatGroupItem() })
                .distinctBy { it.cid }
                .take(queryLimit)

            IntentBasedSearchResults(
                groups = groups,
                inviteables = inviteableDeferred.await().map { it.toNewChatUser() },
                phoneSearchResult = phoneDeferred.await(),
                registeredAndReachables = registeredDeferred.await().map { it.toNewChatUser() }
            )
        }
    }

    /**
     * Returns null when the parser rejects the query. Otherwise the avatar is built from the
     * parsed phone string alone, with no user id.
     */
    private fun detectPhoneNumber(query: String): PhoneSearchResult? {
        val parsed = phoneParser.parse(query) ?: return null
        return PhoneSearchResult(
            avatarType = AvatarType.User(AvatarUser(null, null, parsed.raw, null, UserSubscriptionLevel.None)),
            normalizedPhone = parsed
        )
    }

    /**
     * lastSeenAt is read as a count of epoch seconds.
     */
    private fun UserRoom.toNewChatUser(): NewChatUser {
        return NewChatUser(
            userId = this.uid,
            avatarUser = userAvatarBuilder.build(this),
            lastSeenAt = Instant.ofEpochSecond(this.lastSeenAt),
            isRegistered = this.isRegistered
        )
    }

    /**
     * The group id wraps the raw conversation id, and memberCount and matchingMemberName are
     * copied unchanged from the search row.
     */
    private suspend fun ConversationSearchResult.toNewChatGroupItem(): NewChatGroupItem {
        val cid = ConversationId(this.conversation.conversationId)
        val avatarType = conversationAvatarBuilder.build(this.conversation)
        return NewChatGroupItem(
            cid = cid,
            avatarType = avatarType,
            memberCount = this.memberCount,
            matchingMemberName = this.matchingMemberName
        )
    }

    /**
     * Only the id of the found or created conversation is returned; the rest of the repository
     * result is discarded.
     */
    override suspend fun findOrCreateConversationWithUser(userId: UserId): ConversationId {
        val room = conversationRepository.findOrCreateConversationWithUser(
            userId.value,
            ConversationCreationLocation.NEW_CHAT
        )
        return ConversationId(room.conversationId)
    }

    /**
     * The Result from the invite use cases is returned unchanged, so failures reach the caller
     * without being unwrapped.
     */
    override suspend fun findOrCreateInviteConversation(userId: UserId): Result<ConversationInvitesUseCases.InviteResult> {
        return conversationInviteUseCases.findOrCreateInviteConversation(
            userId,
            ConversationCreationLocation.NEW_CHAT
        )
    }

    /**
     * The raw normalized phone string is passed along, and the creation is tagged with the same
     * new-chat location as the user-based overload.
     */
    override suspend fun findOrCreateInviteConversation(phone: NormalizedPhone): Result<ConversationInvitesUseCases.InviteResult> {
        return conversationInviteUseCases.findOrCreateInviteConversation(
            phone.raw,
            ConversationCreationLocation.NEW_CHAT
        )
    }

    override fun clearHomeNewChatBadges() {
        newChatDataSource.clearHomeNewChatBadges()
    }

    override fun dismissCreateSharecastBadge() {
        newChatDataSource.dismissCreateSharecastBadge()
    }
}
