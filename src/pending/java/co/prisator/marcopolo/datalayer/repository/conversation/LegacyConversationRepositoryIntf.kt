package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostResponse
import co.prisator.hbmx.mp.ConversationRemoveUserResponse
import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.models.Conversation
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
 * Most members are extension members, so callers need an implementation in scope as dispatch
 * receiver to use them.
 */
interface LegacyConversationRepositoryIntf {

    /**
     * Extension properties have no backing field, so each read is computed by the implementation.
     */
    val Conversation.isTestBotConversation: Boolean
    val Conversation.isCurrentUserBroadcastOwner: Boolean
    val Conversation.isCurrentUserBroadcastOwnerOrCoowner: Boolean
    val Conversation.isCurrentUserBroadcastViewer: Boolean
    val Conversation.isCurrentUserBroadcastCoowner: Boolean
    val Conversation.isCurrentUserBroadcastViewerOrInvitee: Boolean
    val Conversation.isDemoSharecast: Boolean
    val Conversation.conversationType: ConversationType
    val Conversation.isNonEmptyCurrentUsersBroadcast: Boolean
    val Conversation.isCurrentUserCreator: Boolean
    fun Conversation.currentUserRoleAnalyticsString(): String
    fun Conversation.shouldMuteNotifications(): Boolean

    /**
     * Dev-tool calls return a nullable response, so callers must handle null.
     */
    suspend fun Conversation.archiveConversationDevTool(): RestApiCall.Response?
    suspend fun Conversation.freezeConversationDevTool(): RestApiCall.Response?

    fun isTestBotConversationId(id: Long): Boolean
    suspend fun Conversation.deleteIcon()
    suspend fun Conversation.fetchGroupShareLink(): String?
    fun Conversation.getPaddedInviteLink(): String?
    suspend fun queryById_l0aS0wE(id: Long): Conversation?
    suspend fun queryByXid_Xtf5_2s(xid: String): Conversation?
    suspend fun queryOrCreateByXid_lRhHOEQ(
        xid: String,
        postedState: PostedState,
        defaultHiddenState: DefaultHiddenState,
        groupState: GroupState
    ): Conversation?

    suspend fun queryOrCreateQuickshareConversation_2o2bs70(
        xid: String,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation,
        title: String
    ): Conversation?

    suspend fun queryMostRecentEmptyUpdatedAfter(updatedTimeMs: Long): Conversation?
    suspend fun queryActive(): List<Conversation>?
    suspend fun queryActiveByIds(ids: List<Int>): List<Conversation>?
    suspend fun queryMutedConversations(): List<Conversation>?
    suspend fun queryActiveUnwatched(): List<Conversation>?
    suspend fun Conversation.queryNextMessage(message: Message?): Message?

    suspend fun syncAll(): Boolean?
    suspend fun syncBookmarks()
    suspend fun syncConversation(payload: JSONObject)
    /**
     * This is not suspending, unlike the other sync methods, so it can be called outside a
     * coroutine.
     */
    fun syncFavoriteConversations(forcePullFromServer: Boolean)
    suspend fun syncTrash()
    suspend fun queryAllActiveFavorited(): List<Conversation>?
    suspend fun Conversation.toggleFavorited()
    suspend fun Conversation.moveFavoriteToIndex(index: Int)
    suspend fun Conversation.queryAllMessagesCount(includeFromMe: Boolean): Long?
    suspend fun Conversation.queryStorylineMessagesCount(
        includeFromMe: Boolean,
        includingIntro: Boolean
    ): Long?

    suspend fun Conversation.queryUnviewedMessagesCount(includeIntro: Boolean): Long?
    suspend fun Conversation.queryUnviewedEvents(): List<Message>?
    suspend fun Conversation.queryUnviewedMessagesIncludingIntroMessage(): List<Message>?
    suspend fun queryOrCreateByRecipient(
        user: User,
        sortEmptyByQuality: Boolean,
        needsAttention: Boolean = false,
        highPriority: Boolean = false,
        conversationCreationLocation: ConversationCreationLocation? = null
    ): Conversation
    suspend fun queryEarliestMessageNeedingUpload(conversation: Conversation? = null): Message?
    suspend fun queryCountOfMessagesNeedingUpload(): Int
    /**
     * These list queries return non-null lists, unlike the nullable list queries above.
     */
    suspend fun queryEmpty1On1WithNeedsAttention(): List<Conversation>
    suspend fun query1On1WithMissedMessages(): List<Conversation>
    suspend fun queryAll1On1(): List<Conversation>
    suspend fun queryAllBroadcasts(): List<Conversation>
    suspend fun Conversation.queryEarliestUnviewedMessage(): Message?
    suspend fun Conversation.queryEarliestUnviewedMessageNeedingDownload(): Message?
    suspend fun Conversation.queryEarliestUnviewedMessageNeedingPrep(): Message?
    suspend fun Conversation.queryEarliestViewedMessage(includeIntro: Boolean): Message?
    suspend fun queryByRecipient(user: User): Conversation?
    suspend fun Conversation.queryMessageCountSince(time: Instant): Long?
    suspend fun queryAllInvitedBroadcasts(): List<Conversation>?
    suspend fun updateNeedsApproval(conversationId: Long)
    /**
     * The Status here is nullable, while joinBroadcast always returns one.
     */
    suspend fun Conversation.updateRestricted(restricted: Boolean): Status?
    suspend fun Conversation.postBestEffort()
    /**
     * This may return null, whereas queryOrCreateByRecipient always returns a Conversation.
     */
    suspend fun createForRegisteredUser(
        user: User,
        needsAttention: Boolean,
        creationLocation: ConversationCreationLocation?
    ): Conversation?

    suspend fun createGroup(
        users: List<User>?,
        title: String?,
        creationLocation: ConversationCreationLocation?
    ): Conversation.ConversationCreateResult?

    suspend fun Conversation.updateWithPushPayload(
        obj: JSONObject,
        defaultHiddenState: DefaultHiddenState
    ): Conversation?

    suspend fun createBroadcast(title: String?): Conversation.ConversationCreateResult?
    suspend fun Conversation.joinBroadcast(): Status
    /**
     * Membership changes come in pairs: NotifyServer variants return a server response, LocalOnly
     * variants return nothing.
     */
    suspend fun Conversation.addUsersAndNotifyServer(users: List<User>): ConversationPostResponse?
    suspend fun Conversation.addUsersLocalOnly(users: List<User>)
    suspend fun Conversation.addConversationUser(user: User): ConversationUser?
    suspend fun Conversation.removeUserAndNotifyServer(user: User): ConversationRemoveUserResponse?
    suspend fun Conversation.removeUserLocalOnly(user: User)
    /**
     * Returns a non-null Conversation even when the server ID, creation location and title are
     * null.
     */
    suspend fun createEmpty(
        serverConversationID: String?,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation?,
        title: String?
    ): Conversation
    /**
     * Always returns a Conversation, unlike most suspend members here.
     */
    suspend fun Conversation.delete(notifyServer: NotifyServerState): Conversation

    /**
     * Non-suspending checks like these can be called outside a coroutine.
     */
    fun Conversation.wasRecipientInviteSentOrSkipped(): Boolean
    fun Conversation.isRealUserCreatedBroadcast(): Boolean

    fun Conversation.isCreator(user: User): Boolean
    fun Conversation.isIntroMessage(message: Message): Boolean
    suspend fun Conversation.undelete()
    suspend fun Conversation.clearUsers(): Conversation?
    fun Conversation.buildFullTitle(): String
}
