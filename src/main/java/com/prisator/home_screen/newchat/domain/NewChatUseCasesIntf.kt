/*
 * Declares the operations the new-chat screen depends on: live user lists for each section, badge
 * clearing, search, and finding or creating conversations and invites.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.phone.NormalizedPhone
import kotlinx.coroutines.flow.Flow

interface NewChatUseCasesIntf {
    /**
     * Each section is a Flow, so the screen receives updated lists as the data changes.
     */
    fun celebrantUsers(): Flow<List<NewChatUser>>
    fun recentlyActiveUsers(): Flow<List<NewChatUser>>
    fun friendsOnMarcoPolo(): Flow<List<NewChatUser>>
    fun unregisteredUsers(): Flow<List<NewChatUser>>
    fun clearHomeNewChatBadges()
    fun dismissCreateSharecastBadge()
    suspend fun intentBasedSearch(query: String): IntentBasedSearchResults
    /**
     * The return type is nullable, so callers must handle getting no conversation id back.
     */
    suspend fun findOrCreateConversationWithUser(userId: UserId): ConversationId?
    suspend fun findOrCreateInviteConversation(userId: UserId): Result<ConversationInvitesUseCases.InviteResult>
    /**
     * Same invite operation keyed by a normalized phone instead of a user id; the outcome comes
     * back wrapped in Result.
     */
    suspend fun findOrCreateInviteConversation(phone: NormalizedPhone): Result<ConversationInvitesUseCases.InviteResult>
}
