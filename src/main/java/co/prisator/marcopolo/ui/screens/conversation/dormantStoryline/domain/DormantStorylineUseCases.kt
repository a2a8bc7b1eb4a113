/*
 * Computes, per conversation, flows that classify a storyline as dormant in one of three ways
 * (archived, trashed or permanently removed), decide whether the chat can be deleted, and expose
 * the other member's seconds subscription and preview. The dormancy and deletability checks all
 * map one cached flow that pairs the conversation row with its storyline message count. On each
 * emission they also read a per-xid debug-state map from preferences, and a matching state forces
 * the result to true. Seconds data comes from chains of transformLatest, so each new outer
 * emission cancels the previous inner query and switches to a new one. deleteChat and otherUser
 * read the conversation synchronously on the main thread.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel.DebugState
import co.prisator.marcopolo.utils.userXid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class DormantStorylineUseCases(
    private val conversationRepository: ConversationRepository,
    private val conversationUserDao: ConversationUserDao,
    private val conversationDao: ConversationDao,
    private val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf,
    private val getSubscriptionWithLatestSecondUseCase: GetSubscriptionsWithLatestSecondUseCase,
    private val currentUserManager: CurrentUserManager,
    private val preferences: KeyValueStore,
) : DormantStorylineUseCasesIntf {
    /**
     * Holds one combined flow per conversation id, reused by every check on later calls. Nothing
     * in this class removes entries.
     */
    private val cachedStorylineDataFlows = mutableMapOf<Long, Flow<ConversationWithStorylineCountData?>>()

    /**
     * True only when no storyline messages remain, at least one polo is archived and none is
     * trashed. For example, count 0, archive 3 and trash 0 gives true, while trash 1 gives false.
     */
    override fun areAllPolosInArchive(conversationId: Long): Flow<Boolean> {
        return conversationWithStorylineData(conversationId).map { data ->
            when (data?.conversation) {
                // A missing conversation row reaches here as null data, because the combined flow
                // maps a null room to null. The result is then false.
                null -> {
                    return@map false
                }
            }

            // Debug states stored per conversation xid override the computed result
            val debugStates = preferences.getObject(
                "DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES",
            ) as? HashMap<String, DebugState> ?: mutableMapOf()

            // Only EverythingInArchive overrides the result. Any other debug state falls through
            // to the computed check, so it cannot force false.
            when (debugStates[data.conversation.xid]) {
                DebugState.EverythingInArchive -> true
                else -> (data.storylineMessagesCount == 0 &&
                    data.conversation.archiveCount > 0 &&
                    data.conversation.trashCount == 0)
            }
        }
    }

    /**
     * Mirrors the archive check with the counts swapped: nothing is archived and at least one polo
     * is trashed.
     */
    override fun areAllPolosInTrash(conversationId: Long): Flow<Boolean> {
        return conversationWithStorylineData(conversationId).map { data ->
            when (data?.conversation) {
                null -> {
                    return@map false
                }
            }

            // The map is read again on every upstream emission. A changed debug state therefore
            // only shows after the conversation row or the message count emits again.
            val debugStates = preferences.getObject(
                "DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES",
            ) as? HashMap<String, DebugState> ?: mutableMapOf()

            when (debugStates[data.conversation.xid]) {
                DebugState.EverythingInTrash -> true
                else -> (data.storylineMessagesCount == 0 &&
                    data.conversation.archiveCount == 0 &&
                    data.conversation.trashCount > 0)
            }
        }
    }

    /**
     * Needs all three counts at zero and a non-null trashMark. A conversation with zero counts but
     * a null trashMark yields false here.
     */
    override fun areAllPolosPermanentlyRemoved(conversationId: Long): Flow<Boolean> {
        return conversationWithStorylineData(conversationId).map { data ->
            when (data?.conversation) {
                null -> {
                    return@map false
                }
            }

            val debugStates = preferences.getObject(
                "DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES",
            ) as? HashMap<String, DebugState> ?: mutableMapOf()

            when (debugStates[data.conversation.xid]) {
                DebugState.EverythingRemoved -> true
                else -> (data.storylineMessagesCount == 0 &&
                    data.conversation.archiveCount == 0 &&
                    data.conversation.trashCount == 0 &&
                    data.conversation.trashMark != null)
            }
        }
    }

    override fun isConversationDeletable(conversationId: Long): Flow<Boolean> {
        // The feature flag is read once, when the flow is built. Flipping it later does not change
        // a flow that was already returned.
        if (!FeatureManager.deletedAccountsConversationAndroid.get()) {
            return flowOf(false)
        }

        // combine emits nothing until both sources have emitted. otherUser emits exactly one
        // value, which is then paired with every later data emission.
        return combine(
            conversationWithStorylineData(conversationId),
            otherUser(conversationId),
        ) { data, user ->
            when (data?.conversation) {
                null -> {
                    return@combine false
                }
            }
            when (user) {
                null -> {
                    return@combine false
                }
            }

            val debugStates = preferences.getObject(
                "DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES",
            ) as? HashMap<String, DebugState> ?: mutableMapOf()

            when (debugStates[data.conversation.xid]) {
                // The Deletable debug state forces true even when the other user is not deleted.
                DebugState.Deletable -> true
                else -> {
                    // Without that override, the other user must be deleted and all three counts
                    // must be zero. Unlike the permanently-removed check, trashMark is not
                    // consulted.
                    when (user.isDeleted) {
                        false -> false
                        else -> (data.storylineMessagesCount == 0 &&
                            data.conversation.archiveCount == 0 &&
                            data.conversation.trashCount == 0)
                    }
                }
            }
        }
    }

    /**
     * Wraps the publisher xid of the regular subscription for the other member, or emits null when
     * there is none.
     */
    override fun dormantStorylineSecondsSubscription(conversationId: Long): Flow<DormantStorylineSecondsSubscription?> {
        return secondsSubscription(conversationId).map { secondsSubscription ->
            when {
                secondsSubscription != null -> DormantStorylineSecondsSubscription(secondsSubscription.publisherXid.raw)
                else -> null
            }
        }
    }

    override fun secondsPreviewData(conversationId: Long): Flow<DormantStorylineUseCasesIntf.SecondsPreviewData?> {
        // otherUser emits once, so transformLatest here starts a single inner flow, which follows
        // that user's latest subscription.
        return otherUser(conversationId).transformLatest { user: User? ->
            val flow = when (user) {
                null -> flowOf(null)
                else ->
                    getSubscriptionWithLatestSecondUseCase.fromUser(user.userXid).map { sub ->
                        when (sub) {
                            null -> null
                            else ->
                                user.userXid?.let {
                                    DormantStorylineUseCasesIntf.SecondsPreviewData(
                                        second = sub.latestSecond,
                                        isSubscriptionUnread = sub.isUnread(),
                                        userFirstName = user.firstName ?: "",
                                        userXid = it,
                                    )
                                }
                        }
                    }
            }
            emitAll(flow)
        }
    }

    override suspend fun deleteChat(conversationId: Long) {
        // Loads the conversation with a blocking read on the main thread, then deletes it and asks
        // for the server to be notified.
        Conversation.queryById(conversationId.toInt()).getSynchronouslyOnMain().delete(
            Conversation.NotifyServerState.TRUE,
        )
    }

    private fun otherUser(conversationId: Long): Flow<User?> {
        // Read once at call time, so the returned flow is a snapshot that never reflects later
        // changes to the conversation.
        val conversation = Conversation.queryById(conversationId.toInt())
            .getSynchronouslyOnMain()

        return when {
            conversation == null -> {
                flowOf(null)
            }

            // Group conversations have no single other user, so they emit null.
            !conversation.isOneOnOne -> {
                flowOf(null)
            }

            else -> {
                flowOf(conversation.otherUser)
            }
        }
    }

    private fun secondsSubscription(conversationId: Long): Flow<SecondsSubscriptionRoom?> {
        // With no current user id, the whole chain collapses to a single null.
        return currentUserManager.currentUserId?.let { userId ->
            conversationRepository
                .getById(conversationId)
                .transformLatest { room ->
                    emitAll(
                        when {
                            // A missing or group conversation switches to a null flow and cancels
                            // any recipient lookup still running.
                            room == null || !room.isOneOnOne -> flowOf(null)
                            else ->
                                conversationUserDao
                                    .getRecipientForOneOnOne(conversationId, userId)
                                    .transformLatest {
                                        // Each new recipient emission cancels the previous
                                        // subscription query and starts one for the new publisher.
                                        emitAll(
                                            secondsSubscriptionRepository
                                                .getRegularSubscription(
                                                    publisherXid = UserXid(it?.user?.xid.orEmpty()),
                                                    includeHidden = false,
                                                ),
                                        )
                                    }
                        },
                    )
                }
        } ?: flowOf(null)
    }

    private fun conversationWithStorylineData(conversationId: Long): Flow<ConversationWithStorylineCountData?> {
        // The cached value is a cold flow. Each collector still runs both queries, and the cache
        // only reuses the flow object.
        if (conversationId in cachedStorylineDataFlows) {
            return cachedStorylineDataFlows.getValue(conversationId)
        }

        // Emits after both the row and the count have emitted, and again whenever either changes.
        // A null room yields null whatever the count is; a present room with count 2 yields data
        // holding that room and 2.
        val newFlow =
            combine(
                conversationRepository.getById(conversationId),
                conversationDao.getStorylineMessagesCount(conversationId),
            ) { room, postCount -> room?.let { ConversationWithStorylineCountData(it, postCount) } }

        cachedStorylineDataFlows[conversationId] = newFlow

        return newFlow
    }

    /**
     * Pairs a conversation row with the number of storyline messages it currently has.
     */
    data class ConversationWithStorylineCountData(
        val conversation: ConversationRoom,
        val storylineMessagesCount: Int,
    )
}
