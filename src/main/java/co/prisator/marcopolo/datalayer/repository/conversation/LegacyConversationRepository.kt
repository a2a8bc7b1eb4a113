/*
 * Adapts the older Conversation model to the suspend-based LegacyConversationRepositoryIntf.
 * Nearly every suspend method switches to the injected coroutineContext (Dispatchers.IO unless
 * another is passed in). Inside it, the method hands off to a top-level function of this package,
 * a static or instance method of Conversation, or one of the DAOs. Calls that hand back a future
 * are finished with get() on that context, so the blocking wait never lands on the caller's
 * thread. The non-suspend methods call Conversation directly on the caller's thread. Only
 * updateNeedsApproval combines several collaborators in a fixed order, and among the suspend
 * methods only queryByXid skips the context switch.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationOpsIntf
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
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics.MuteSource
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Keeps no mutable state beyond its constructor collaborators. conversationOps and
 * conversationAnalytics are used only by updateNeedsApproval, and conversationDao is used only
 * there to write the needs-approval flag. ormliteDao supplies Conversation objects by id or xid.
 * Many delegating calls below carry the full package name because the top-level function shares
 * the member's name and parameters; written unqualified, Kotlin would resolve the call to the
 * member itself and it would recurse.
 */
class LegacyConversationRepository(
    private val conversationDao: ConversationDao,
    private val ormliteDao: ConversationOrmLiteDaoIntf,
    private val conversationOps: ConversationOpsIntf,
    private val conversationAnalytics: ConversationAnalytics,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : LegacyConversationRepositoryIntf, LogProducer {

    /**
     * Clears the needs-approval flag and then treats approval as an unmute. The steps run in order
     * on coroutineContext: write the flag, load the ORM object, refresh it, unmute it, then report
     * the unmute.
     */
    override suspend fun updateNeedsApproval(conversationId: Long) {
        withContext(coroutineContext) {
            // The flag is written first, through the other DAO, so the row already holds false
            // before the ORM copy is loaded and refreshed below.
            conversationDao.updateNeedsApproval(conversationId, false)
            // first() suspends until the flow emits and throws NoSuchElementException if the flow
            // completes with no conversation for this id. The ORM lookup takes an Int, so the Long
            // id is narrowed with toInt().
            val conversation = ormliteDao.getById(conversationId.toInt()).first()
            // The refresh is awaited before going on, so updateMuted and the analytics call both
            // receive the reloaded object rather than one read before the refresh finished.
            conversation.refresh().await()
            conversationOps.updateMuted(conversation, false)
            // Reported only after updateMuted returns, tagged MuteSource.APPROVAL so this unmute
            // can be told apart from other sources of unmuting.
            conversationAnalytics.conversationUnmuted(conversation, MuteSource.APPROVAL)
        }
    }

    /**
     * Like the other non-suspend checks that follow, this runs on the caller's thread with no
     * context switch and returns whatever the Conversation model computes.
     */
    override fun isIntroMessage(conversation: Conversation, message: Message): Boolean {
        return conversation.isIntroMessage(message)
    }

    override fun isRealUserCreatedBroadcast(conversation: Conversation): Boolean {
        return conversation.isRealUserCreatedBroadcast
    }

    override fun isDemoSharecast(conversation: Conversation): Boolean {
        return conversation.isDemoSharecast
    }

    override fun isNonEmptyCurrentUsersBroadcast(conversation: Conversation): Boolean {
        return conversation.isNonEmptyCurrentUsersBroadcast
    }

    override fun isCreator(conversation: Conversation, user: User): Boolean {
        return conversation.isCreator(user)
    }

    override fun isCurrentUserCreator(conversation: Conversation): Boolean {
        return conversation.isCurrentUserCreator
    }

    override fun isCurrentUserBroadcastOwner(conversation: Conversation): Boolean {
        return conversation.isCurrentUserBroadcastOwner
    }

    override fun isCurrentUserBroadcastCoowner(conversation: Conversation): Boolean {
        return conversation.isCurrentUserBroadcastCoowner
    }

    override fun isCurrentUserBroadcastOwnerOrCoowner(conversation: Conversation): Boolean {
        return conversation.isCurrentUserBroadcastOwnerOrCoowner
    }

    override fun isCurrentUserBroadcastViewerOrInvitee(conversation: Conversation): Boolean {
        return conversation.isCurrentUserBroadcastViewerOrInvitee
    }

    override fun isCurrentUserBroadcastViewer(conversation: Conversation): Boolean {
        return conversation.isCurrentUserBroadcastViewer
    }

    override fun currentUserRoleAnalyticsString(conversation: Conversation): String {
        return conversation.currentUserRoleAnalyticsString()
    }

    override fun shouldMuteNotifications(conversation: Conversation): Boolean {
        return conversation.shouldMuteNotifications()
    }

    override fun wasRecipientInviteSentOrSkipped(conversation: Conversation): Boolean {
        return conversation.wasRecipientInviteSentOrSkipped()
    }

    override fun getPaddedInviteLink(conversation: Conversation): String? {
        return conversation.getPaddedInviteLink()
    }

    /**
     * Neither suspend nor wrapped in withContext, so whatever work
     * Conversation.syncFavoriteConversations does runs on the caller's thread; a call from the
     * main thread runs it there.
     */
    override fun syncFavoriteConversations(forcePullFromServer: Boolean) {
        Conversation.syncFavoriteConversations(forcePullFromServer)
    }

    override suspend fun toggleFavorited(conversation: Conversation) {
        withContext(coroutineContext) {
            // runToggleFavorited runs on coroutineContext, and the caller resumes only after it
            // has finished.
            co.prisator.marcopolo.datalayer.repository.conversation.runToggleFavorited(conversation)
        }
    }

    override suspend fun moveFavoriteToIndex(conversation: Conversation, index: Int) {
        withContext(coroutineContext) {
            // Without the package qualifier, this call would resolve to this very member and
            // recurse without end.
            co.prisator.marcopolo.datalayer.repository.conversation.moveFavoriteToIndex(conversation, index)
        }
    }

    override suspend fun updateRestricted(conversation: Conversation, restricted: Boolean): Status {
        return withContext(coroutineContext) {
            // The Status from runUpdateRestricted is returned unchanged; any failure it reports is
            // left for the caller to inspect.
            co.prisator.marcopolo.datalayer.repository.conversation.runUpdateRestricted(conversation, restricted)
        }
    }

    override suspend fun queryById(id: Long): Conversation {
        return withContext(coroutineContext) {
            // Because of first(), this throws NoSuchElementException rather than returning null
            // when no row is found, which differs from queryByXid. The Long id is narrowed with
            // toInt() for the ORM lookup.
            ormliteDao.getById(id.toInt()).first()
        }
    }

    override suspend fun queryActiveByIds(ids: List<Int>): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryActiveByIds(ids)
        }
    }

    override suspend fun queryByXid(xid: String): Conversation? {
        // Collected in the caller's own context, since there is no withContext here. firstOrNull
        // turns an empty flow into null instead of throwing.
        return ormliteDao.getBy(xid).firstOrNull()
    }

    override suspend fun queryOrCreateQuickshareConversation(
        xid: String,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation,
        title: String
    ): Conversation? {
        return withContext(coroutineContext) {
            // The six arguments are forwarded in declaration order, and a null result from the
            // top-level function reaches the caller as is.
            co.prisator.marcopolo.datalayer.repository.conversation.queryOrCreateQuickshareConversation(xid, postedState, hiddenState, groupState, creationLocation, title)
        }
    }

    override suspend fun queryOrCreateByXid(
        xid: String,
        postedState: PostedState,
        defaultHiddenState: DefaultHiddenState,
        groupState: GroupState
    ): Conversation? {
        return withContext(coroutineContext) {
            // Same forwarding as the quickshare variant, minus creationLocation and title.
            co.prisator.marcopolo.datalayer.repository.conversation.queryOrCreateByXid(xid, postedState, defaultHiddenState, groupState)
        }
    }

    /**
     * Returns null when the model finds no conversation with this recipient.
     */
    override suspend fun queryByRecipient(user: User): Conversation? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryByRecipient(user)
        }
    }

    override suspend fun queryOrCreateByRecipient(
        user: User,
        sortEmptyByQuality: Boolean,
        needsAttention: Boolean,
        highPriority: Boolean,
        conversationCreationLocation: ConversationCreationLocation?
    ): Conversation {
        return withContext(coroutineContext) {
            // get() blocks a thread of coroutineContext until the model's future completes. Any
            // failure surfaced by get() propagates out of this suspend call to the caller.
            Conversation.queryOrCreateByRecipient(user, sortEmptyByQuality, needsAttention, highPriority, conversationCreationLocation).get()
        }
    }

    override suspend fun createEmpty(
        serverConversationID: String?,
        postedState: PostedState,
        hiddenState: DefaultHiddenState,
        groupState: GroupState,
        creationLocation: ConversationCreationLocation?,
        title: String?
    ): Conversation {
        return withContext(coroutineContext) {
            // All six arguments, including the nullable serverConversationID, creationLocation and
            // title, pass through untouched. The call then waits on the returned future in the
            // same way as queryOrCreateByRecipient.
            Conversation.createEmpty(
                serverConversationID,
                postedState,
                hiddenState,
                groupState,
                creationLocation,
                title
            ).get()
        }
    }

    override suspend fun createForRegisteredUser(
        user: User,
        needsAttention: Boolean,
        creationLocation: ConversationCreationLocation?
    ): Conversation {
        return withContext(coroutineContext) {
            // Waits on the model's future, so a newly created conversation is returned only once
            // that future has completed.
            Conversation.createForRegisteredUser(user, needsAttention, creationLocation).get()
        }
    }

    override suspend fun createGroup(
        users: List<User>?,
        title: String?,
        creationLocation: ConversationCreationLocation?
    ): ConversationCreateResult {
        return withContext(coroutineContext) {
            // Conversation.createGroup returns its result directly with no future to wait on. The
            // users and title values may be null and are passed on unchecked.
            Conversation.createGroup(users, title, creationLocation)
        }
    }

    override suspend fun createBroadcast(title: String?): ConversationCreateResult {
        return withContext(coroutineContext) {
            // Returns the model's result directly, just as createGroup does; a null title is
            // passed through.
            Conversation.createBroadcast(title)
        }
    }

    override suspend fun queryActiveUnwatched(): List<Conversation> {
        return withContext(coroutineContext) {
            // Like the list queries that follow, this only moves the top-level query onto
            // coroutineContext and returns its list unchanged.
            co.prisator.marcopolo.datalayer.repository.conversation.queryActiveUnwatched()
        }
    }

    override suspend fun queryAllActiveFavorited(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryAllActiveFavorited()
        }
    }

    override suspend fun queryActive(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryActive()
        }
    }

    override suspend fun queryAll1On1(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryAll1On1()
        }
    }

    override suspend fun queryEmpty1On1WithNeedsAttention(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryEmpty1On1WithNeedsAttention()
        }
    }

    override suspend fun queryCountOfMessagesNeedingUpload(): Int {
        return withContext(coroutineContext) {
            // This count comes back as an Int, while the per-conversation counts below come back
            // as Long; each type is passed through exactly as the top-level function returns it.
            co.prisator.marcopolo.datalayer.repository.conversation.queryCountOfMessagesNeedingUpload()
        }
    }

    override suspend fun queryEarliestMessageNeedingUpload(conversation: Conversation?): Message? {
        return withContext(coroutineContext) {
            // A null conversation is accepted here and handed on as is, so what null selects is
            // decided by the top-level query.
            co.prisator.marcopolo.datalayer.repository.conversation.queryEarliestMessageNeedingUpload(conversation)
        }
    }

    override suspend fun queryUnviewedEvents(conversation: Conversation): List<Message> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryUnviewedEvents(conversation)
        }
    }

    override suspend fun queryEarliestUnviewedMessage(conversation: Conversation): Message? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryEarliestUnviewedMessage(conversation)
        }
    }

    override suspend fun queryEarliestUnviewedMessageNeedingPrep(conversation: Conversation): Message? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryEarliestUnviewedMessageNeedingPrep(conversation)
        }
    }

    override suspend fun queryEarliestUnviewedMessageNeedingDownload(conversation: Conversation): Message? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryEarliestUnviewedMessageNeedingDownload(conversation)
        }
    }

    override suspend fun queryUnviewedMessagesIncludingIntroMessage(conversation: Conversation): List<Message> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryUnviewedMessagesIncludingIntroMessage(conversation)
        }
    }

    override suspend fun queryUnviewedMessagesCount(conversation: Conversation, includeIntro: Boolean): Long {
        return withContext(coroutineContext) {
            // includeIntro is forwarded unchanged, so whether the intro message is counted is
            // decided entirely by the top-level query.
            co.prisator.marcopolo.datalayer.repository.conversation.queryUnviewedMessagesCount(conversation, includeIntro)
        }
    }

    override suspend fun queryEarliestViewedMessage(conversation: Conversation, includeIntro: Boolean): Message? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryEarliestViewedMessage(conversation, includeIntro)
        }
    }

    override suspend fun queryAllMessagesCount(conversation: Conversation, includeFromMe: Boolean): Long {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryAllMessagesCount(conversation, includeFromMe)
        }
    }

    override suspend fun queryStorylineMessagesCount(
        conversation: Conversation,
        includeFromMe: Boolean,
        includingIntro: Boolean
    ): Long {
        return withContext(coroutineContext) {
            // Both flags are forwarded in declaration order; swapping includeFromMe and
            // includingIntro at this call would silently change the count.
            co.prisator.marcopolo.datalayer.repository.conversation.queryStorylineMessagesCount(conversation, includeFromMe, includingIntro)
        }
    }

    override suspend fun queryMessageCountSince(conversation: Conversation, time: Instant): Long {
        return withContext(coroutineContext) {
            // The Instant is passed through without conversion.
            co.prisator.marcopolo.datalayer.repository.conversation.queryMessageCountSince(conversation, time)
        }
    }

    override suspend fun queryNextMessage(conversation: Conversation, message: Message?): Message? {
        return withContext(coroutineContext) {
            // message may be null and is forwarded as is.
            co.prisator.marcopolo.datalayer.repository.conversation.queryNextMessage(conversation, message)
        }
    }

    override suspend fun query1On1WithMissedMessages(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.query1On1WithMissedMessages()
        }
    }

    override suspend fun queryMutedConversations(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryMutedConversations()
        }
    }

    override suspend fun queryMostRecentEmptyUpdatedAfter(updatedTimeMs: Long): Conversation? {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryMostRecentEmptyUpdatedAfter(updatedTimeMs)
        }
    }

    override suspend fun queryAllBroadcasts(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryAllBroadcasts()
        }
    }

    override suspend fun queryAllInvitedBroadcasts(): List<Conversation> {
        return withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.queryAllInvitedBroadcasts()
        }
    }

    override suspend fun delete(conversation: Conversation, notifyServer: NotifyServerState): Conversation {
        return withContext(coroutineContext) {
            // Waits on the future from conversation.delete and returns the Conversation it yields.
            // notifyServer is passed through unchanged.
            conversation.delete(notifyServer).get()
        }
    }

    override suspend fun undelete(conversation: Conversation) {
        withContext(coroutineContext) {
            // The function declares no return type, so any value runUndelete produces is
            // discarded.
            co.prisator.marcopolo.datalayer.repository.conversation.runUndelete(conversation)
        }
    }

    override suspend fun joinBroadcast(conversation: Conversation): Status {
        return withContext(coroutineContext) {
            // The Status from joinBroadcast is returned unchanged.
            co.prisator.marcopolo.datalayer.repository.conversation.joinBroadcast(conversation)
        }
    }

    override fun buildFullTitle(conversation: Conversation): String {
        return conversation.buildFullTitle()
    }

    override fun isTestBotConversationId(id: Long): Boolean {
        // A static check on a bare id, so it can be used before any Conversation has been loaded.
        return Conversation.isTestBotConversationId(id)
    }

    override fun isTestBotConversation(conversation: Conversation): Boolean {
        return conversation.isTestBotConversation
    }

    override suspend fun addConversationUser(conversation: Conversation, user: User): ConversationUser {
        return withContext(coroutineContext) {
            // Waits on the model's future and returns the ConversationUser it completes with.
            conversation.addConversationUser(user).get()
        }
    }

    override suspend fun addUsersLocalOnly(conversation: Conversation, users: List<User>) {
        withContext(coroutineContext) {
            // No future is involved; this returns once addUsersLocalOnly returns, and any value it
            // yields is discarded.
            conversation.addUsersLocalOnly(users)
        }
    }

    override suspend fun addUsersAndNotifyServer(conversation: Conversation, users: List<User>): ConversationPostResponse {
        return withContext(coroutineContext) {
            // The result comes back from this call directly, without a future. It still runs on
            // coroutineContext so the caller's thread is never blocked while it works.
            conversation.addUsersAndNotifyServer(users)
        }
    }

    override suspend fun removeUserLocalOnly(conversation: Conversation, user: User) {
        withContext(coroutineContext) {
            // The local-only removal runs through a top-level function, and nothing is returned.
            co.prisator.marcopolo.datalayer.repository.conversation.removeUserLocalOnly(conversation, user)
        }
    }

    override suspend fun removeUserAndNotifyServer(conversation: Conversation, user: User): ConversationRemoveUserResponse {
        return withContext(coroutineContext) {
            // The server-notifying removal returns the ConversationRemoveUserResponse from the
            // top-level function unchanged.
            co.prisator.marcopolo.datalayer.repository.conversation.removeUserAndNotifyServer(conversation, user)
        }
    }

    override suspend fun clearUsers(conversation: Conversation): Conversation {
        return withContext(coroutineContext) {
            // Waits on the future from clearUsers and returns the Conversation it completes with.
            conversation.clearUsers().get()
        }
    }

    override suspend fun postBestEffort(conversation: Conversation) {
        withContext(coroutineContext) {
            // Runs postBestEffort on coroutineContext and returns nothing, so the caller gets no
            // result from it.
            co.prisator.marcopolo.datalayer.repository.conversation.postBestEffort(conversation)
        }
    }

    override suspend fun deleteIcon(conversation: Conversation) {
        withContext(coroutineContext) {
            // Any value deleteIcon returns is discarded.
            conversation.deleteIcon()
        }
    }

    override suspend fun archiveConversationDevTool(conversation: Conversation): Response {
        return withContext(coroutineContext) {
            // Archiving goes through a future on the Conversation instance and waits on it with
            // get(). Freezing below uses a top-level function instead.
            conversation.archiveConversationDevTool().get()
        }
    }

    override suspend fun freezeConversationDevTool(conversation: Conversation): Response {
        return withContext(coroutineContext) {
            // The Response from the top-level freeze is returned unchanged.
            co.prisator.marcopolo.datalayer.repository.conversation.freezeConversationDevTool(conversation)
        }
    }

    override suspend fun syncAll(): Boolean {
        return withContext(coroutineContext) {
            // The Boolean from syncAll is passed straight back to the caller.
            co.prisator.marcopolo.datalayer.repository.conversation.syncAll()
        }
    }

    override suspend fun syncBookmarks() {
        withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.syncBookmarks()
        }
    }

    override suspend fun syncTrash() {
        withContext(coroutineContext) {
            co.prisator.marcopolo.datalayer.repository.conversation.runSyncTrash()
        }
    }

    override suspend fun syncConversation(payload: JSONObject) {
        withContext(coroutineContext) {
            // The payload is handed on untouched; any reading of its fields happens in
            // runSyncConversation.
            co.prisator.marcopolo.datalayer.repository.conversation.runSyncConversation(payload)
        }
    }

    override suspend fun fetchGroupShareLink(conversation: Conversation): String? {
        return withContext(coroutineContext) {
            // Called without any future, and a null link is returned as is.
            conversation.fetchGroupShareLink()
        }
    }

    override suspend fun updateWithPushPayload(
        conversation: Conversation,
        obj: JSONObject,
        defaultHiddenState: DefaultHiddenState
    ): Conversation {
        return withContext(coroutineContext) {
            // Returns the Conversation produced by runUpdateWithPushPayload, which may or may not
            // be the instance that was passed in.
            co.prisator.marcopolo.datalayer.repository.conversation.runUpdateWithPushPayload(conversation, obj, defaultHiddenState)
        }
    }

    override fun getConversationType(conversation: Conversation): ConversationType {
        // A plain property read on the caller's thread, with no context switch.
        return conversation.conversationType
    }
}
