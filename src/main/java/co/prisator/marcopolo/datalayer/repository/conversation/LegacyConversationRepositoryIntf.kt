/*
 * Declares the contract for looking up, creating, deleting and syncing conversations, managing
 * their users and favorites, and querying their messages, over the Conversation, Message, User and
 * ConversationUser models. Methods take a model instance, an id or an xid, and return models,
 * counts or server result types such as Status, Response, ConversationPostResponse and
 * ConversationRemoveUserResponse. Each run* helper in this package matches one of these suspend
 * methods by name and parameters, and calls into the Conversation model directly. Several
 * operations come in pairs that differ in whether the server is involved, such as
 * addUsersLocalOnly and addUsersAndNotifyServer.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostResponse
import co.prisator.hbmx.mp.ConversationRemoveUserResponse
import co.prisator.marcopolo.RestApiCall.Response
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Conversation.ConversationCreateResult
import co.prisator.marcopolo.models.Conversation.DefaultHiddenState
import co.prisator.marcopolo.models.Conversation.GroupState
import co.prisator.marcopolo.models.Conversation.NotifyServerState
import co.prisator.marcopolo.models.Conversation.PostedState
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import java.time.Instant
import org.json.JSONObject

/**
 * The Conversation model's queries and writes as suspend calls (plain checks stay blocking), so
 * callers can use them from coroutines and tests can replace them.
 */
interface LegacyConversationRepositoryIntf {
    suspend fun updateNeedsApproval(conversationId: Long)
    /**
     * The checks from here to getPaddedInviteLink are plain functions, so they run on the caller's
     * thread and can be called outside a coroutine.
     */
    fun isIntroMessage(conversation: Conversation, message: Message): Boolean
    fun isRealUserCreatedBroadcast(conversation: Conversation): Boolean
    fun isDemoSharecast(conversation: Conversation): Boolean
    fun isNonEmptyCurrentUsersBroadcast(conversation: Conversation): Boolean
    fun isCreator(conversation: Conversation, user: User): Boolean
    fun isCurrentUserCreator(conversation: Conversation): Boolean
    fun isCurrentUserBroadcastOwner(conversation: Conversation): Boolean
    fun isCurrentUserBroadcastCoowner(conversation: Conversation): Boolean
    fun isCurrentUserBroadcastOwnerOrCoowner(conversation: Conversation): Boolean
    fun isCurrentUserBroadcastViewerOrInvitee(conversation: Conversation): Boolean
    fun isCurrentUserBroadcastViewer(conversation: Conversation): Boolean
    fun currentUserRoleAnalyticsString(conversation: Conversation): String
    fun shouldMuteNotifications(conversation: Conversation): Boolean
    fun wasRecipientInviteSentOrSkipped(conversation: Conversation): Boolean
    fun getPaddedInviteLink(conversation: Conversation): String?
    fun syncFavoriteConversations(forcePullFromServer: Boolean)
    suspend fun toggleFavorited(conversation: Conversation)
    suspend fun moveFavoriteToIndex(conversation: Conversation, index: Int)
    suspend fun updateRestricted(conversation: Conversation, restricted: Boolean): Status
    /**
     * Declared non-null, unlike queryByXid and queryByRecipient, so callers cannot test the result
     * for null to detect a missing conversation.
     */
    suspend fun queryById(id: Long): Conversation
    /**
     * Takes Int ids, while queryById and isTestBotConversationId take Long, so callers holding
     * Long ids must convert them, and ids above Int.MAX_VALUE cannot be passed.
     */
    suspend fun queryActiveByIds(ids: List<Int>): List<Conversation>
    suspend fun queryByXid(xid: String): Conversation?
    suspend fun queryOrCreateQuickshareConversation(
        xid: String,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation,
        title: String): Conversation?
    suspend fun queryOrCreateByXid(
        xid: String,
        postedState: PostedState,
        defaultHiddenState: DefaultHiddenState,
        groupState: GroupState): Conversation?
    suspend fun queryByRecipient(user: User): Conversation?
    suspend fun queryOrCreateByRecipient(
        user: User,
        sortEmptyByQuality: Boolean,
        needsAttention: Boolean = false,
        highPriority: Boolean = false,
        conversationCreationLocation: ConversationCreationLocation? = null): Conversation
    /**
     * serverConversationID and title may be null, yet the result is declared non-null, unlike
     * queryOrCreateQuickshareConversation, which can return null.
     */
    suspend fun createEmpty(
        serverConversationID: String?,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation?,
        title: String?): Conversation
    suspend fun createForRegisteredUser(
        user: User,
        needsAttention: Boolean,
        creationLocation: ConversationCreationLocation?): Conversation
    /**
     * users may be null, and the result is a ConversationCreateResult rather than a bare
     * Conversation, the same wrapper that createBroadcast returns.
     */
    suspend fun createGroup(
        users: List<User>?,
        title: String?,
        creationLocation: ConversationCreationLocation?): ConversationCreateResult
    suspend fun createBroadcast(title: String?): ConversationCreateResult
    suspend fun queryActiveUnwatched(): List<Conversation>
    suspend fun queryAllActiveFavorited(): List<Conversation>
    suspend fun queryActive(): List<Conversation>
    suspend fun queryAll1On1(): List<Conversation>
    suspend fun queryEmpty1On1WithNeedsAttention(): List<Conversation>
    suspend fun queryCountOfMessagesNeedingUpload(): Int
    suspend fun queryEarliestMessageNeedingUpload(conversation: Conversation? = null): Message?
    suspend fun queryUnviewedEvents(conversation: Conversation): List<Message>
    suspend fun queryEarliestUnviewedMessage(conversation: Conversation): Message?
    suspend fun queryEarliestUnviewedMessageNeedingPrep(conversation: Conversation): Message?
    suspend fun queryEarliestUnviewedMessageNeedingDownload(conversation: Conversation): Message?
    suspend fun queryUnviewedMessagesIncludingIntroMessage(conversation: Conversation): List<Message>
    /**
     * This and the other per-conversation count queries return Long, while
     * queryCountOfMessagesNeedingUpload returns Int.
     */
    suspend fun queryUnviewedMessagesCount(conversation: Conversation, includeIntro: Boolean): Long
    suspend fun queryEarliestViewedMessage(conversation: Conversation, includeIntro: Boolean): Message?
    suspend fun queryAllMessagesCount(conversation: Conversation, includeFromMe: Boolean): Long
    suspend fun queryStorylineMessagesCount(
        conversation: Conversation,
        includeFromMe: Boolean,
        includingIntro: Boolean): Long
    suspend fun queryMessageCountSince(conversation: Conversation, time: Instant): Long
    suspend fun queryNextMessage(conversation: Conversation, message: Message?): Message?
    suspend fun query1On1WithMissedMessages(): List<Conversation>
    suspend fun queryMutedConversations(): List<Conversation>
    suspend fun queryMostRecentEmptyUpdatedAfter(updatedTimeMs: Long): Conversation?
    suspend fun queryAllBroadcasts(): List<Conversation>
    suspend fun queryAllInvitedBroadcasts(): List<Conversation>
    /**
     * Returns a Conversation, unlike undelete, which returns nothing, and requires the caller to
     * pick a NotifyServerState explicitly.
     */
    suspend fun delete(conversation: Conversation, notifyServer: NotifyServerState): Conversation
    suspend fun undelete(conversation: Conversation)
    suspend fun joinBroadcast(conversation: Conversation): Status
    fun buildFullTitle(conversation: Conversation): String
    fun isTestBotConversationId(id: Long): Boolean
    fun isTestBotConversation(conversation: Conversation): Boolean
    suspend fun addConversationUser(conversation: Conversation, user: User): ConversationUser
    /**
     * Returns nothing, while addUsersAndNotifyServer returns the server's
     * ConversationPostResponse; removeUserLocalOnly and removeUserAndNotifyServer split the same
     * way.
     */
    suspend fun addUsersLocalOnly(conversation: Conversation, users: List<User>)
    suspend fun addUsersAndNotifyServer(conversation: Conversation, users: List<User>): ConversationPostResponse
    suspend fun removeUserLocalOnly(conversation: Conversation, user: User)
    suspend fun removeUserAndNotifyServer(conversation: Conversation, user: User): ConversationRemoveUserResponse
    suspend fun clearUsers(conversation: Conversation): Conversation
    suspend fun postBestEffort(conversation: Conversation)
    suspend fun deleteIcon(conversation: Conversation)
    /**
     * Both dev-tool calls return the raw RestApiCall Response, not a Status.
     */
    suspend fun archiveConversationDevTool(conversation: Conversation): Response
    suspend fun freezeConversationDevTool(conversation: Conversation): Response
    /**
     * Of the sync methods, only this one returns a value, a Boolean; syncBookmarks, syncTrash,
     * syncConversation and syncFavoriteConversations return nothing.
     */
    suspend fun syncAll(): Boolean
    suspend fun syncBookmarks()
    suspend fun syncTrash()
    /**
     * Takes the raw JSONObject and leaves all parsing to the implementation.
     */
    suspend fun syncConversation(payload: JSONObject)
    suspend fun fetchGroupShareLink(conversation: Conversation): String?
    suspend fun updateWithPushPayload(
        conversation: Conversation,
        obj: JSONObject,
        defaultHiddenState: DefaultHiddenState): Conversation
    /**
     * Not a suspend function, so implementations must answer without suspending, and callers can
     * use it outside a coroutine.
     */
    fun getConversationType(conversation: Conversation): ConversationType
}
