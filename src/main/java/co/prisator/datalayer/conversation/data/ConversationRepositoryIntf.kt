/*
 * Declares the conversation operations that the rest of the app calls, in terms of
 * ConversationRoom rows, typed ids and domain types. Lookups return either Flows that keep
 * emitting or suspending one-shot results. Group edits, membership changes, group creation and the
 * sharing-preference fetch report failure through Result values. Operations that return Unit give
 * no outcome.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.domain.ConversationCommon
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.flow.Flow

interface ConversationRepositoryIntf {
    suspend fun findOneOneOneWith(recipientId: UserId): ConversationRoom?
    fun getActive1On1Conversations(): Flow<List<ConversationRoom>>
    fun getBy(xid: String): Flow<ConversationRoom?>
    fun getById(id: Long): Flow<ConversationRoom?>
    fun getXidById(id: Long): Flow<String?>

    /**
     * ormliteTransaction defaults to null, so callers that hold no transaction can omit it.
     */
    suspend fun findOrCreateConversationWithUser(
        recipientId: Long,
        creationLocation: ConversationCreationLocation,
        ormliteTransaction: RoomOrmliteTransaction? = null
    ): ConversationRoom

    suspend fun upsert(conversation: ConversationRoom)

    suspend fun findOrCreateConversation(
        with: UserId,
        creationLocation: ConversationCreationLocation,
    ): ConversationRoom

    suspend fun findOrCreateConversation(
        with: UserId,
        creationLocation: ConversationCreationLocation,
        configure: (ConversationRoom) -> ConversationRoom,
    ): ConversationRoom

    suspend fun delete(id: ConversationId, notifyServer: Boolean)
    suspend fun countStorylineMessages(cid: ConversationId): Long
    suspend fun refreshHiddenConversations()
    suspend fun getFirstOtherUserInConvo(cid: ConversationId, filterOut: UserId?): UserRoom?

    suspend fun updateTitle(conversationId: ConversationId, newTitle: String): Result<Unit>
    suspend fun updateRestricted(conversationId: ConversationId, restricted: Boolean): Result<Unit>
    suspend fun updateMuted(conversationId: ConversationId, muted: Boolean): Result<Unit>
    suspend fun addMembers(conversationId: ConversationId, userIds: List<UserId>): Result<Unit>
    suspend fun removeMember(conversationId: ConversationId, userId: UserId): Result<Unit>

    /**
     * The two group overloads differ only by groupTitle. Each takes both an app creation location
     * and an analytics creation location.
     */
    suspend fun findOrCreateGroup(
        with: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation,
    ): Result<ConversationRoom>

    suspend fun findOrCreateGroup(
        groupTitle: String,
        with: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation,
    ): Result<ConversationRoom>

    suspend fun isInvitedConversation(conversation: ConversationCommon): Boolean
    suspend fun bubbleConversation(conversationId: Long)
    suspend fun bubbleConversation(cxid: ConversationXid)
    /**
     * Takes the server xid of the conversation, the same key ConversationApi puts in its path.
     */
    suspend fun getUsersSharingPreferences(conversationXid: String): Result<UsersSharingPreferences>
}
