/*
 * Applies broadcast conversation data from the server to the local models: conversations, members,
 * invitees, users, messages, videos, reactions, video responses and broadcast interactions. A full
 * sync enters through processBroadcasts, which calls processBroadcast for each payload; that call
 * runs processMembers, processInvitees, processUser and processMessage, and processMessage in turn
 * runs processVideo, processEmotes and processVideoResponses, before
 * updateConversationForNewMessages recomputes watch marks and unread counts. Each push handler
 * updates a single record and returns SYNC_NEEDED when a conversation, user, message or response
 * it refers to is not stored locally, or DONE otherwise. Most steps compare each stored field with
 * the payload and call update() only when something differs. Several steps block on the
 * default-priority task queue so that queued work finishes before later reads.
 */
package co.prisator.marcopolo.services

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.transcript.data.TranscriptState
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastActivityItemSyncPayload
import co.prisator.hbmx.mp.BroadcastActivitySyncPayload
import co.prisator.hbmx.mp.BroadcastAddedRemovedPushPayload
import co.prisator.hbmx.mp.BroadcastEmojisReactionPushPayload
import co.prisator.hbmx.mp.BroadcastEmoteSyncPayload
import co.prisator.hbmx.mp.BroadcastInviteType
import co.prisator.hbmx.mp.BroadcastMessageSyncPayload
import co.prisator.hbmx.mp.BroadcastMessageViewedPushPayload
import co.prisator.hbmx.mp.BroadcastNewMessagePushPayload
import co.prisator.hbmx.mp.BroadcastSyncPayload
import co.prisator.hbmx.mp.BroadcastUserSyncPayload
import co.prisator.hbmx.mp.BroadcastVideoResponseAcknowledgedPushPayload
import co.prisator.hbmx.mp.BroadcastVideoResponsePushPayload
import co.prisator.hbmx.mp.BroadcastVideoResponseSyncPayload
import co.prisator.hbmx.mp.BroadcastVideoSyncPayload
import co.prisator.hbmx.mp.BroadcastViewerInvitationPushPayload
import co.prisator.hbmx.mp.BroadcastViewerJoinedLeftPushPayload
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.TaskManager
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteraction.InteractionType
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.models.updateUnreadPrivateMessageCount
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import java.time.Instant
import kotlinx.coroutines.runBlocking

/**
 * Holds the entry points for full broadcast sync and activity sync. The file's private and public
 * extension functions (processMessage, processVideo, processEmotes) take this class as receiver
 * only so they can write to its `log` from LogProducer.
 */
@StabilityInferred(parameters = 0)
public class BroadcastSyncManager : LogProducer {
    val delegate: BroadcastSyncDelegate = BroadcastSyncDelegate(this)

    /**
     * Joined payloads are processed before invited ones. Any locally stored invited broadcast that
     * is neither in invitedBroadcastsIds nor among the invited payloads is then deleted on this
     * device only. Example: ids {a}, invited payloads for {b}, stored invites {a, b, c} gives an
     * allowed set {a, b}, so only c is deleted. Throws InterruptedException if the wait on the
     * task queue is interrupted.
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun processBroadcasts(
        payloads: ArrayList<BroadcastSyncPayload>,
        invitedPayloads: ArrayList<BroadcastSyncPayload>,
        invitedBroadcastsIds: ArrayList<String>,
        syncStartedAt: Instant,
        isInitialSync: Boolean
    ) {
        SyncJobService.assertRunningOnSyncQueue()

        for (broadcast in payloads) {
            processBroadcast(broadcast, syncStartedAt, InvitedSyncType.JOINED, isInitialSync)
        }

        // A mutable copy lets the ids from invited payloads be added without changing the caller's
        // list, and duplicates collapse in the set.
        val allowedInviteIds = invitedBroadcastsIds.toMutableSet()
        for (invite in invitedPayloads) {
            allowedInviteIds.add(invite.conversationId)
            processBroadcast(invite, syncStartedAt, InvitedSyncType.INVITED, isInitialSync)
        }

        // Blocks until the default-priority queue has no pending tasks, so the work queued by the
        // processBroadcast calls above completes before the stored invites are queried and pruned.
        TaskManager.getInstance().waitForPendingOnPriorityQueue(PriorityQueueTask.Priority.DEFAULT.rawValue)

        // Clean up deprecated invites
        val allInvites = Conversation.queryAllInvitedBroadcasts().get()
        for (invite in allInvites) {
            // The deletion uses NotifyServerState.FALSE, so removing a stale invite changes local
            // state only and sends nothing back.
            if (invite.xid !in allowedInviteIds) {
                invite.delete(Conversation.NotifyServerState.FALSE)
            }
        }
    }

    /**
     * For each broadcast id in the payload, the conversation must already be stored; unknown ids
     * are logged and skipped rather than created. Interactions are loaded in one batch, missing
     * ones are created, each is updated from its activity, and the owner's unread private message
     * count is recomputed per conversation. The method ends by waiting for the default-priority
     * queue to drain.
     */
    @WorkerThread
    fun processActivity(payload: BroadcastActivitySyncPayload) {
        SyncJobService.assertRunningOnSyncQueue()
        for ((cid, activities) in payload.activityByBroadcastId) {
            val conversation: Conversation? = Conversation.queryByXid(cid).get()
            if (conversation == null) {
                log.warn("Ignoring activity for unknown broadcast cid=$cid")
                continue
            }

            val existingInteractions = mutableMapOf<String, BroadcastInteraction>()
            val xids = activities.map { it.activityId }
            // One batch query covers every interaction that already exists; only the xids that are
            // still missing go through queryOrCreateByXid one at a time. If an activityId appears
            // twice, the later map entry wins and both activities update the same record.
            existingInteractions += BroadcastInteraction.queryByXids(xids).get().associateBy { it.xid }
            xids.forEach { xid ->
                if (!existingInteractions.containsKey(xid)) existingInteractions[xid] = BroadcastInteraction.queryOrCreateByXid(xid).get()
            }

            for (activity in activities) {
                // The `!!` holds because every activityId was put into the map by the loop above.
                val interaction = existingInteractions[activity.activityId]!!
                updateInteraction(interaction, conversation, activity)
            }

            updateUnreadPrivateMessageCount(conversation)
        }
        TaskManager.getInstance().waitForPendingOnPriorityQueue(PriorityQueueTask.Priority.DEFAULT.rawValue)
    }

    /**
     * Updates the `BroadcastInteraction` model with API data.
     */
    @WorkerThread
    private fun updateInteraction(
        interaction: BroadcastInteraction,
        conversation: Conversation,
        data: BroadcastActivityItemSyncPayload
    ) {
        // Each field is compared with the payload and only differing fields set `changed`; the
        // interaction is saved once at the end. The deleted-video-response branch returns early,
        // so the save at the end is skipped on that path.
        SyncJobService.assertRunningOnSyncQueue()
        var changed = false
        if (interaction.conversation !== conversation) {
            interaction.conversation = conversation
            changed = true
        }

        // The first matching case wins, in the order join, leave, view, video response, emojis.
        // Example: join = true with non-empty emojis yields JOIN. The `== true` checks treat a
        // null flag the same as false.
        val type = when {
            data.join == true -> BroadcastInteraction.InteractionType.JOIN
            data.leave == true -> BroadcastInteraction.InteractionType.LEAVE
            data.view == true -> BroadcastInteraction.InteractionType.VIEW
            data.videoResponse != null -> BroadcastInteraction.InteractionType.VIDEO_RESPONSE
            !data.emojis.isNullOrEmpty() -> BroadcastInteraction.InteractionType.REACT_EMOJI
            else -> {
                log.warn("Unknown broadcast interaction type activityId=${data.activityId}")
                BroadcastInteraction.InteractionType.UNKNOWN
            }
        }

        if (interaction.interactionType != type) {
            interaction.interactionType = type
            changed = true
        }

        // A missing emoji field is stored as an empty string, so receiving null again compares
        // equal to the stored value and does not count as a change.
        val emojis = data.emojis ?: ""
        if (interaction.emojis != emojis) {
            interaction.emojis = emojis
            changed = true
        }

        if (interaction.lastUpdatedAt != data.timestamp) {
            interaction.lastUpdatedAt = data.timestamp
            changed = true
        }

        if (interaction.userCount != data.viewerCount) {
            interaction.userCount = data.viewerCount
            changed = true
        }

        // activity can be generated by a multitude of users
        val senderXids = data.userIds ?: listOf(data.userId)
        // Senders are resolved by xid; ids with no stored user are dropped and payload order is
        // kept. Example: ids [u1, u2, u3] with only u1 and u3 stored gives [u1, u3].
        val senderUserById = User.queryAllWithXids(senderXids).get().associateBy { it.xid }
        val senders = senderXids.mapNotNull { senderUserById[it] }
        // List equality is order-sensitive, so the same users in a different order also cause the
        // sender rows to be rewritten; the write is awaited before continuing.
        if (senders != interaction.senders.get()) {
            BroadcastInteractionUser.updateSenders(interaction, senders).await()
        }

        // videoResponse may be null
        val videoPayload = data.videoResponse
        // The message is looked up by the activity's messageId and may be null; a null message is
        // still passed to createOrUpdate and also affects the unwatched rule below.
        val videoResponse = if (videoPayload != null) {
            val message = Message.queryByXid(data.messageId).get()
            // A deleted response is removed locally with reason USER_DELETE and the method
            // returns, so no other interaction field changed above is saved on this call.
            if (videoPayload.deleted == true) {
                VideoResponse.localDelete(xid = data.activityId, message = message, reason = TxCancelReason.USER_DELETE)
                return
            }
            // A response that arrives by push is already on the server, as synced ones are.
            val videoResponse = VideoResponse.createOrUpdate(
                id = data.activityId,
                creator = senders.firstOrNull(),
                message = message,
                createdAt = data.timestamp,
                put = true,
                videoXID = videoPayload.videoId,
                readToken = videoPayload.readToken
            ).get()
            // Changes to the video response are tracked apart from `changed`, because they are
            // saved on the response record, not on the interaction.
            var videoResponseChanged = false
            // if the video response is explicitly set to unwatched we don't want to override it
            // UNLESS un vs watched isn't understood in the context of this message (e.g. replying to your own video)
            if (videoResponse.unwatched && (videoPayload.unwatched == false || message == null)) {
                // Example: stored unwatched = true and payload unwatched = null with the message
                // found keeps it unwatched; the same with the message missing, or with payload
                // unwatched = false, clears it.
                videoResponse.unwatched = false
                videoResponseChanged = true
            }
            // Any non-null ack marks the response acknowledged. Nothing in this method sets it
            // back to false, so acknowledgement only moves one way.
            if (videoPayload.ack != null && !videoResponse.acknowledged) {
                videoResponse.acknowledged = true
                videoResponseChanged = true
            }

            if (videoResponseChanged) videoResponse.update()

            videoResponse
        } else {
            null
        }

        // Compared by reference, so a different instance for the same response record also counts
        // as a change and is reassigned.
        if (interaction.videoResponse !== videoResponse) {
            interaction.videoResponse = videoResponse
            changed = true
        }

        if (changed) interaction.update()
    }

    /**
     * A payload flagged deleted removes the broadcast locally and returns. Otherwise the
     * conversation is found or created, possibly undeleted, its fields are synced, members,
     * invitees, inviter and the current user's join time are applied, messages and the intro are
     * processed, and watch marks and unread counts are recomputed. The conversation's own fields
     * are saved last, and only if something changed.
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun processBroadcast(
        payload: BroadcastSyncPayload,
        syncStartedAt: Instant,
        invitedSyncType: InvitedSyncType,
        isInitialSync: Boolean
    ) {
        SyncJobService.assertRunningOnSyncQueue()
        // When the conversation is unknown, a hidden, not-posted placeholder is created, marked as
        // a broadcast and then deleted locally, so a deleted record exists for this xid. A known
        // conversation is deleted only if it is not already deleted; an already deleted one is
        // left as it is.
        if (payload.deleted == true) {
            val existingConversation: Conversation? = Conversation.queryByXid(payload.conversationId).get()
            if (existingConversation == null) {
                val conversation = Conversation.queryOrCreateByXid(
                    payload.conversationId,
                    Conversation.PostedState.NOT_POSTED,
                    Conversation.DefaultHiddenState.HIDDEN,
                    Conversation.GroupState.NOT_GROUP
                ).get()
                conversation.setBroadcast(true)
                conversation.delete(Conversation.NotifyServerState.FALSE)!!
            } else if (!existingConversation.isDeleted) {
                existingConversation.delete(Conversation.NotifyServerState.FALSE)
            }

            log.debug("Parsed deleted broadcast ${payload.conversationId} from $payload")
            return
        }

        // Must be computed before queryOrCreateByXid below, which would create the conversation
        // and make it look known. Approval is required only when the feature is enabled and this
        // broadcast was not stored before this payload.
        val isRequiringApproval = MPApplication.getInstance().appComponent.conversationApproval.isEnabled &&
            Conversation.queryByXid(payload.conversationId).get() == null

        val conversation: Conversation = Conversation.queryOrCreateByXid(
            payload.conversationId,
            Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN,
            Conversation.GroupState.NOT_GROUP
        ).get()

        // True only when the conversation is locally deleted, the sync started more than 10
        // seconds after the deletion, and the feature flag is on. Example: deleted at T and sync
        // started at T+15s gives true; sync started at T+5s gives false. When true, the
        // conversation is undeleted and the flag is passed to processMessage, which then undeletes
        // its messages too.
        val shouldIgnoreReload = conversation.let {
            it.isDeleted && syncStartedAt > it.deletedAt.plusSeconds(10) && FeatureManager.killSharecastResurrectionAndroid.get()
        }

        if (shouldIgnoreReload) {
            conversation.undelete().await()
        }

        var hasChanges = false

        if (!conversation.isBroadcast) {
            conversation.setBroadcast(true)
            hasChanges = true
        }
        if (conversation.isGroup) {
            conversation.setGroup(false)
            hasChanges = true
        }

        // The archive mark is kept as whole epoch seconds; a null payload mark clears the stored
        // one.
        val archiveMark = payload.archiveMark?.epochSecond
        if (conversation.archiveMarkSec != archiveMark) {
            conversation.archiveMarkSec = archiveMark
            hasChanges = true
        }

        if (conversation.createdAt != payload.createdAt) {
            // The `!!` throws if the payload has no createdAt while the stored value differs from
            // null.
            conversation.createdAt = payload.createdAt!!
            hasChanges = true
        }
        if (conversation.creatorXID != payload.creatorId) {
            conversation.creatorXID = payload.creatorId
            hasChanges = true
        }
        if (conversation.iconID != payload.iconId) {
            conversation.iconID = payload.iconId
            hasChanges = true
        }

        // JOINED payloads map straight to BROADCAST_JOINED. INVITED and UNKNOWN first apply the
        // approval settings and then map by invite type; a missing invite type yields null, which
        // leaves the stored join state unchanged, and is logged as a warning only for INVITED
        // payloads.
        val joinState = when (invitedSyncType) {
            InvitedSyncType.JOINED -> ConversationJoinState.BROADCAST_JOINED
            InvitedSyncType.INVITED, InvitedSyncType.UNKNOWN -> {
                if (isRequiringApproval) {
                    // An invite to a broadcast not seen before needs approval; it is flagged,
                    // muted, and the mute is recorded with source SYNC and awaited before
                    // continuing.
                    conversation.setNeedsApproval(true)
                    conversation.setMuted(true)
                    conversation.updateMuted(true, ConversationAnalytics.MuteSource.SYNC).await()
                    hasChanges = true
                }
                when (payload.inviteType) {
                    BroadcastInviteType.DIRECT -> ConversationJoinState.BROADCAST_INVITED
                    BroadcastInviteType.INDIRECT -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
                    null -> if (invitedSyncType == InvitedSyncType.INVITED) {
                        log.warn("invited broadcast payload w/o invite type cid=${conversation.xid} uid=${User.currentUserXID()}")
                        null
                    } else {
                        null
                    }
                }
            }
        }
        // A null join state means the payload gave no usable value, so the stored state is kept.
        if (joinState != null && conversation.joinState != joinState) {
            conversation.joinState = joinState
            hasChanges = true
        }

        // This setting, and the discovery and viewer-invite settings below, are applied only when
        // present in the payload; an absent value never clears what is stored.
        if (payload.broadcastSharingType != null && conversation.broadcastSharingType != payload.broadcastSharingType) {
            conversation.broadcastSharingType = payload.broadcastSharingType!!
            hasChanges = true
        }

        if (conversation.modifiedAt != payload.modifiedAt) {
            conversation.modifiedAt = payload.modifiedAt
            hasChanges = true
        }
        if (conversation.broadcastViewerCount != payload.viewerCount) {
            conversation.broadcastViewerCount = payload.viewerCount
            hasChanges = true
        }
        if (conversation.title != payload.title) {
            // Setters given NotifyServerState.FALSE change local state without sending the value
            // back, since it came from the server.
            conversation.setTitle(payload.title, Conversation.NotifyServerState.FALSE)
            hasChanges = true
        }
        if (payload.excludeFromUserDiscovery != null && conversation.excludeFromUserDiscovery != payload.excludeFromUserDiscovery) {
            conversation.setExcludeFromUserDiscovery(payload.excludeFromUserDiscovery!!, Conversation.NotifyServerState.FALSE)
            hasChanges = true
        }
        if (payload.broadcastViewersCanInvite != null && conversation.broadcastViewersCanInvite != payload.broadcastViewersCanInvite) {
            conversation.setBroadcastViewersCanInvite(payload.broadcastViewersCanInvite!!, Conversation.NotifyServerState.FALSE)
            hasChanges = true
        }
        // The string is upper-cased and matched against the BroadcastSpecialType constant names,
        // so "abc" is looked up as "ABC". A name with no match makes valueOf throw; the error is
        // logged and the stored type is kept.
        if (payload.broadcastSpecialType != null) {
            try {
                val broadcastSpecialType = BroadcastSpecialType.valueOf(payload.broadcastSpecialType!!.uppercase())
                if (conversation.broadcastSpecialType != broadcastSpecialType) {
                    conversation.setBroadcastSpecialType(broadcastSpecialType)
                    hasChanges = true
                }
            } catch (e: Exception) {
                log.error(e.message)
            }
        }

        // Members run before invitees. processMembers leaves other users' invitee rows out of its
        // previous set, and processInvitees only looks at those rows, so the two passes never
        // remove each other's users.
        processMembers(payload.adminsInfo, payload.viewers, payload.roles, payload.watchMark, conversation)
        processInvitees(payload.invitees, payload.roles, conversation)
        // The inviter is created or refreshed as a user first; only its xid is stored on the
        // conversation.
        if (payload.getInvitedByIntf() != null) {
            val invitedBy = processUser(payload.getInvitedByIntf()!!.getUser())
            if (conversation.invitedByXID != invitedBy.xid) {
                conversation.invitedByXID = invitedBy.xid
                hasChanges = true
            }
        }

        // Only the current user's join time is synced, and only onto an existing row.
        // processMembers above has already called queryOrCreate for the current user, so the row
        // normally exists by the time this runs.
        val joinedAt = payload.joinedAt
        if (joinedAt != null) {
            val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
            if (currentUser != null) {
                val conversationUser = ConversationUser.query(conversation, currentUser).get()
                if (conversationUser != null && joinedAt != conversationUser.joinedAt) {
                    conversationUser.joinedAt = joinedAt
                    conversationUser.update()
                }
            }
        }

        var hasNewVideo = false
        val messages = payload.getMessages()?.entries ?: ArrayList()
        messages.forEach { messagePayload ->
            val message: Message? = this.processMessage(messagePayload, conversation, shouldIgnoreReload)
            // Set for any returned message that has a video, not only for newly created messages.
            // Deleted or skipped messages return null and never set it.
            if (message?.video != null) hasNewVideo = true
        }

        // Runs after the messages are processed so that the new intro message can be found
        // locally. If the earliest viewed message found was viewed and created before the new
        // intro, the new intro is marked viewed too, so a re-recorded intro does not show up as
        // unwatched.
        if (payload.introMessageId != null && conversation.introMessageXID != payload.introMessageId) {
            conversation.introMessageXID = payload.introMessageId
            // handle a rerecord of the intro message when the old version was already watched
            val oldIntro = conversation.queryEarliestViewedMessage(false).get()
            if (oldIntro != null) {
                val newIntro = Message.queryByXid(conversation.introMessageXID).get()
                if (newIntro != null && oldIntro.isViewed && oldIntro.createdAt.isBefore(newIntro.createdAt)) {
                    log.debug("Setting re-recorded intro as viewed")
                    newIntro.isViewed = true
                    newIntro.update()
                }
            }
            hasChanges = true
        }

        // Called after all messages are written so that watch marks and unread counts include
        // them; the aggregate notification is refreshed, and isInitialSync is passed through.
        updateConversationForNewMessages(conversation, hasNewVideo, true, isInitialSync)

        // Only the conversation's own fields are saved here; member roles, messages and the
        // current user's role were saved by the steps above.
        if (hasChanges) {
            conversation.update()
        }
    }

    /**
     * Builds the set of member rows from admins and viewers, always adds the current user's row,
     * and compares the result with the stored non-invitee rows plus the current user. Rows only in
     * the new set are added and rows only in the old set are removed, both locally. The current
     * user's role on the conversation and their watch mark are also updated here.
     */
    @WorkerThread
    private fun processMembers(
        members: ArrayList<BroadcastUserSyncPayload>?,
        viewers: ArrayList<BroadcastUserSyncPayload>?,
        roles: HashMap<String?, ConversationUserRole?>?,
        currentUserWatchMark: Instant?,
        conversation: Conversation
    ) {
        // Invitees other than the current user are left out of the previous members
        val prevConversationUsers = conversation.conversationUsers.filter { it.user.isCurrentUser || !it.isInvitee }.toSet()
        val newConversationUser = mutableSetOf<ConversationUser>()

        for (admin in members ?: ArrayList()) {
            val conversationUser = processConversationUser(admin, roles, conversation)
            newConversationUser.add(conversationUser)
        }
        for (viewer in viewers ?: ArrayList()) {
            val conversationUser = processConversationUser(viewer, roles, conversation)
            newConversationUser.add(conversationUser)
        }

        val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
        if (currentUser != null) {
            val currentUserConversationRole = getRole(roles, currentUser, conversation)
            val currentUserConversationUser = ConversationUser.queryOrCreate(conversation, currentUser).get()!!
            // The current user is added even when absent from both payload lists, so this sync
            // never removes them. When absent, their role comes from getRole and is saved only if
            // it changed.
            if (!newConversationUser.contains(currentUserConversationUser)) {
                if (currentUserConversationUser.role !== currentUserConversationRole) {
                    currentUserConversationUser.role = currentUserConversationRole
                    currentUserConversationUser.update()
                }
                newConversationUser.add(currentUserConversationUser)
            }

            // The old role is kept in currentUserPreviousRole before being replaced, and the
            // conversation is saved at once rather than waiting for processBroadcast's final save.
            if (conversation.currentUserRole !== currentUserConversationRole) {
                conversation.currentUserPreviousRole = conversation.currentUserRole
                conversation.currentUserRole = currentUserConversationRole
                conversation.update()
            }

            if (currentUserWatchMark != null) {
                // runBlocking holds this worker thread until the repository finishes writing the
                // current user's watch mark.
                runBlocking {
                    MPApplication.getInstance().appComponent.messageRepository
                        .updateWatchMarkForConversationUser(
                            conversation.getID().toLong(),
                            currentUser.id.toLong(),
                            currentUserWatchMark
                        )
                }
            }
        }

        // Example: previous {A, B, me} and new {B, C, me} gives add {C} and remove {A}. Set
        // membership relies on ConversationUser equality.
        val conversationUserToAdd = newConversationUser.subtract(prevConversationUsers)
        val conversationUserToRemove = prevConversationUsers.subtract(newConversationUser)

        conversation.addUsersLocalOnly(conversationUserToAdd.map { it.user }.toList())
        for (conversationUser in conversationUserToRemove) {
            conversation.removeUserLocalOnly(conversationUser.user)
        }
    }
}

private const val MIN_RESURRECT_DELAY_SECONDS = 10L

/**
 * Processes the list of invitees from broadcast payload and performs the appropriate adds and
 * removals.
 * This is a very simplified version of Conversation.setUserList.
 */
@WorkerThread
fun processInvitees(
    invitees: ArrayList<BroadcastUserSyncPayload>?,
    roles: HashMap<String?, ConversationUserRole?>?,
    conversation: Conversation
) {
    // The previous invitees leave out the current user, so this pass never adds or removes them.
    // Every payload invitee first goes through processConversationUser, which saves its role and
    // inviter. Then users new to the set are added with addConversationUser and missing ones are
    // removed locally. Example: existing {A, B} and payload {B, C} adds C and removes A. A null
    // list removes every existing invitee.
    val conversationUserList = conversation.getConversationUsers()
    val existingUserList = ArrayList<User>()

    conversationUserList
        .filter { !it.user.isCurrentUser && it.isInvitee }
        .mapTo(existingUserList) { it.user }

    val existingInviteeSet = existingUserList.toSet()
    val newInviteeSet = HashSet<User>()
    for (payloadUser in invitees ?: arrayListOf<BroadcastUserSyncPayload>()) {
        val conversationUser = processConversationUser(payloadUser, roles, conversation)
        newInviteeSet.add(conversationUser.user)
    }

    // Add added users
    val addedUserSet = newInviteeSet.subtract(existingInviteeSet)
    for (user in addedUserSet) {
        conversation.addConversationUser(user)
    }

    // Remove removed users
    val removedUserSet = existingInviteeSet.subtract(newInviteeSet)
    for (user in removedUserSet) {
        conversation.removeUserLocalOnly(user)
    }
}

/**
 * Returns the role given for the user's xid in the map. If the map is null, has no entry, or maps
 * the xid to null, the conversation creator gets OWNER and everyone else gets VIEWER. Example:
 * roles {u1: COOWNER} gives COOWNER for u1, and VIEWER for a non-creator u2.
 */
fun getRole(
    roles: HashMap<String?, ConversationUserRole?>?,
    user: User,
    conversation: Conversation
): ConversationUserRole {
    var roleFromMap: ConversationUserRole? = null

    if (roles != null) {
        roleFromMap = roles[user.xid]
    }

    if (roleFromMap == null) {
        if (conversation.isCreator(user)) {
            return ConversationUserRole.OWNER
        }
        return ConversationUserRole.VIEWER
    }

    return roleFromMap
}

/**
 * Refreshes the user, then finds or creates their row in this conversation. A payload watch mark
 * is written straight through the message repository and is not part of needsSave. The role and
 * inviter are saved on the row with one update, and only if one of them changed.
 */
@WorkerThread
fun processConversationUser(
    conversationUserSyncPayload: BroadcastUserSyncPayload,
    roles: HashMap<String?, ConversationUserRole?>?,
    conversation: Conversation
): ConversationUser {
    val user = processUser(conversationUserSyncPayload)
    val conversationUser =
        ConversationUser.queryOrCreate(conversation, user).get() as ConversationUser
    var needsSave = false

    conversationUserSyncPayload.watchMark?.let { timestamp ->
        runBlocking {
            MPApplication.getInstance()
                .appComponent
                .messageRepository
                .updateWatchMarkForConversationUser(conversation.getID().toLong(), user.id.toLong(), timestamp)
        }
    }

    val role = getRole(roles, user, conversation)
    if (conversationUser.role !== role) {
        conversationUser.role = role
        needsSave = true
    }

    val invitedByPayload = conversationUserSyncPayload.invitedByIntf
    if (invitedByPayload != null) {
        val invitedByUserPayload = invitedByPayload.user
        val invitedByUser = processUser(invitedByUserPayload)
        // Compared with equality rather than by reference; the inviter is first created or
        // refreshed through processUser.
        if (conversationUser.invitedBy != invitedByUser) {
            conversationUser.invitedBy = invitedByUser
            needsSave = true
        }
    }

    if (needsSave) {
        conversationUser.update()
    }

    return conversationUser
}

/**
 * The user is found or created by external id or xid. Registration flags, access flags, the guest
 * pass, sign-up time and contact quality are copied from the payload, and the user is saved once
 * at the end if any of them changed.
 */
@WorkerThread
fun processUser(userSyncPayload: BroadcastUserSyncPayload): User {
    val user = User
        .queryOrCreateByExternalIdOrXID(userSyncPayload.externalId, userSyncPayload.userId)
        .get() as User
    var shouldSave = false

    if (user.isRegistered != userSyncPayload.isRegistered) {
        user.setRegistered(userSyncPayload.isRegistered)
        shouldSave = true
    }

    if (user.wasEverRegistered != userSyncPayload.wasEverRegistered) {
        user.setWasEverRegistered(userSyncPayload.wasEverRegistered)
        shouldSave = true
    }

    // Names are synced only for users who are not contacts and only when the payload has at least
    // one name part. Example: first name "A" with no last name sets the last name to null. A
    // contact's names are never changed here.
    if (!user.isContact &&
        (userSyncPayload.firstName != null || userSyncPayload.lastName != null)
    ) {
        if (user.firstName != userSyncPayload.firstName) {
            user.setFirstName(userSyncPayload.firstName)
            shouldSave = true
        }
        if (user.lastName != userSyncPayload.lastName) {
            user.setLastName(userSyncPayload.lastName)
            shouldSave = true
        }
    }
    if (user.hasEnthusiastAccess != userSyncPayload.enthusiast) {
        user.setHasEnthusiastAccess(userSyncPayload.enthusiast)
        shouldSave = true
    }
    if (user.hasStorageAccess() != userSyncPayload.storage) {
        user.setHasStorageAccess(userSyncPayload.storage)
        shouldSave = true
    }
    if (user.hasProAccess != userSyncPayload.pro) {
        user.setHasProAccess(userSyncPayload.pro)
        shouldSave = true
    }
    if (user.hasMaxAccess != userSyncPayload.max) {
        user.setHasMaxAccess(userSyncPayload.max)
        shouldSave = true
    }
    if (user.isUsingGuestPass != userSyncPayload.guestPass) {
        user.setIsUsingGuestPass(userSyncPayload.guestPass)
        shouldSave = true
    }
    if (userSyncPayload.iconID != null) {
        user.iconID = userSyncPayload.iconID
    }

    // Sign-up time is kept as whole epoch seconds, so a change below one second is not seen as a
    // change.
    userSyncPayload.signupAt?.let {
        val epochSecond = it.epochSecond
        if (user.signupDateSec != epochSecond) {
            user.signupDateSec = epochSecond
            shouldSave = true
        }
    }

    userSyncPayload.contactQuality?.let {
        val newContactQuality = it.toInt()
        if (user.serverContactQuality != newContactQuality) {
            user.serverContactQuality = newContactQuality
            shouldSave = true
        }
    }

    if (shouldSave) {
        user.update()
    }

    return user
}

/**
 * Returns null when the message is skipped: an event for a conversation where the current user is
 * a viewer or invitee, a deleted message, or a creator that is missing or unknown locally.
 * Otherwise it syncs the message fields, emotes and video responses, saves the message if needed,
 * then syncs its viewed state. With shouldResurrect set, a locally deleted message is undeleted
 * and its creation time rewritten.
 */
@WorkerThread
fun BroadcastSyncManager.processMessage(
    messageSyncPayload: BroadcastMessageSyncPayload,
    conversation: Conversation,
    shouldResurrect: Boolean
): Message? {
    // if mighty pony and there's an event, got a push for it, so no need for it in a message row
    if (messageSyncPayload.event != null && conversation.isCurrentUserBroadcastViewerOrInvitee) {
        // leaving any events that exists on disk alone
        return null
    }

    // A deleted message still gets a local record, created with the payload's creation time, and
    // is then deleted locally. Returning null keeps it out of processBroadcast's new-video check.
    if (true == messageSyncPayload.deleted) {
        // We received a message that has been deleted, but we do not have a record of it, so
        // create it for legacy/book-keeping purposes and flag it deleted.
        var message = Message.queryByXid(messageSyncPayload.messageId).get() as Message?
        if (message == null) {
            message = Message.queryOrCreateForConversation(messageSyncPayload.messageId, conversation).get() as Message
            message.createdAt = messageSyncPayload.createdAt
        }
        // delete locally without notifying the server
        message.delete(Message.NotifyServerState.FALSE, Message.AdminDeleteForGroup.FALSE)
        log.debug("Parsed deleted message " + messageSyncPayload.messageId + " from " + messageSyncPayload)
        return null
    }

    val creatorXid = messageSyncPayload.creator
    if (creatorXid == null) {
        // A null creator and an unknown creator both log the same warning and skip the message
        // without creating it.
        this.log.warn(
            "Creator xid " + messageSyncPayload.creator + " for unknown user in broadcast payload"
        )
        return null
    }

    // Creator _should_ exist since we've had to have seen them before.
    val creator = User.queryByXid(creatorXid).get() as User? ?: run {
        this.log.warn(
            "Creator xid " + messageSyncPayload.creator + " for unknown user in broadcast payload"
        )
        return null
    }

    // a resurrected message always gets its creation time rewritten
    var needsSave = shouldResurrect
    var message = Message.queryByXid(messageSyncPayload.messageId).get() as Message?
    if (message == null) {
        message = Message.queryOrCreateForConversation(messageSyncPayload.messageId, conversation).get() as Message
        needsSave = true
        // since we have a new message in this conversation ensure that notifications will now
        // be eligible to be posted
        MPApplication.getInstance().notificationManager.clearNotificationDeletedForConversation(
            conversation
        )
    }
    // Awaited so that the field writes below apply to the undeleted record.
    if (shouldResurrect && message.isDeleted) {
        message.undeleteLocal().await()
    }

    val messagePayloadCreatedAt = messageSyncPayload.createdAt
    // needsSave already true, for a new or resurrected message, forces the time to be written even
    // when it matches. Example: a resurrected message whose createdAt equals the payload's is
    // still assigned and saved.
    if (needsSave || message.createdAt != messagePayloadCreatedAt) {
        message.createdAt = messagePayloadCreatedAt
        needsSave = true
    }

    // Compared by xid, so a different User instance for the same person is not a change.
    if (message.creatorXID != creator.xid) {
        message.creator = creator
        needsSave = true
    }

    // A payload without video leaves any video already on the message in place.
    if (messageSyncPayload.video != null) {
        val video = processVideo(messageSyncPayload.video!!)
        if (message.videoXID != video.xid) {
            message.video = video
            needsSave = true
        }
    }

    val messageEvent = Message.getEventType(messageSyncPayload.event)
    if (message.event != messageEvent) {
        message.event = messageEvent
        needsSave = true
    }

    if (message.text != messageSyncPayload.text) {
        message.text = messageSyncPayload.text
        needsSave = true
    }

    // These optional fields (text background, urgency, animation, topic, label, label color) are
    // changed only when present, so a missing value keeps what is stored. The image id below, like
    // text and event, is always copied.
    messageSyncPayload.textBg?.let {
        val integerTextBg: Int = it.toInt()
        if (message.textBackgroundRaw != integerTextBg) {
            message.textBackgroundRaw = integerTextBg
            needsSave = true
        }
    }

    messageSyncPayload.urgent?.let {
        if (message.urgent != it) {
            message.urgent = it
            needsSave = true
        }
    }

    messageSyncPayload.animateText?.let {
        if (message.shouldAnimateText() != it) {
            message.setAnimateText(it)
            needsSave = true
        }
    }

    if (message.imageXID != messageSyncPayload.imageId) {
        message.imageXID = messageSyncPayload.imageId
        needsSave = true
    }

    messageSyncPayload.topicText?.let {
        if (message.topicText != it) {
            message.topicText = it
            needsSave = true
        }
    }

    messageSyncPayload.topicType?.let {
        if (message.topicType != it) {
            message.topicType = it
            needsSave = true
        }
    }

    messageSyncPayload.label?.let {
        if (message.label != it) {
            message.label = it
            needsSave = true
        }
    }

    // The color is compared by numeric id, and the new color is looked up from that id's decimal
    // string through fromPayloadId.
    messageSyncPayload.labelColor?.let {
        val labelColorId = it.toInt()
        if (message.labelColor.id != labelColorId) {
            message.labelColor = MessageLabelColor.fromPayloadId(Integer.toString(labelColorId))
            needsSave = true
        }
    }

    // Both run before the message save; processEmotes may also save the message itself when it
    // adds a reaction emoji.
    processEmotes(messageSyncPayload.emotes, message)
    processVideoResponses(messageSyncPayload.videoResponses, message)

    if (needsSave) {
        message.update()
    }

    // Runs after the save and blocks until the repository has synced viewed state for this
    // message, keyed by the message xid and its creator's id.
    runBlocking {
        val messageRepository = MPApplication.getInstance().appComponent.messageRepository
        messageRepository.syncViewedStateForMessage(MessageXid(message.xid), message.creator.id.toLong())
    }

    return message
}

/**
 * Finds or creates the video by id, copies its read token, transcript and completion flags,
 * records server transcript availability, and saves only when a field changed. The same video can
 * be reached from a message or from an emote.
 */
@WorkerThread
private fun BroadcastSyncManager.processVideo(videoSyncPayload: BroadcastVideoSyncPayload): Video {
    val video =
        Video.queryOrCreateByXid(videoSyncPayload.videoId).get() as Video
    var needsSave = false

    if (video.readToken != videoSyncPayload.readToken) {
        video.readToken = videoSyncPayload.readToken
        needsSave = true
    }

    if (video.transcript != videoSyncPayload.textTranscript) {
        video.setTranscript(videoSyncPayload.textTranscript)
        needsSave = true
    }

    // Only applied when the payload has the flag; a missing value keeps what is stored.
    if (videoSyncPayload.transcriptIncomplete?.let {
        if (video.transcriptIncomplete != it) {
            video.transcriptIncomplete = it
            needsSave = true
        }
        true
    } ?: false) {
        // Completeness processed
    }

    // This flag only moves from false to true here; a payload value of false never resets it.
    if (videoSyncPayload.serverUploadComplete?.let {
        if (it) {
            // TODO: What if they don't turn it back off?
            if (!video.serverUploadComplete) {
                video.serverUploadComplete = true
                needsSave = true
                log.debug("[pony] serverUploadComplete parsed from broadcast sync xid=${video.xid}")
            }
        }
        true
    } ?: false) {
        // Processed
    }

    // only a transcript known to be complete is marked as available on the server
    if (!videoSyncPayload.textTranscript.isNullOrEmpty() && videoSyncPayload.transcriptIncomplete == false) {
        val component = MPApplication.getInstance().appComponent.dataLayerComponent
        component.fullTranscriptDao.ensureAndUpdateTranscriptStateFromSyncBlocking(
            VideoXid(video.xid),
            TranscriptState.AVAILABLE_ON_SERVER
        )
    }

    if (needsSave) {
        video.update()
    }

    return video
}

/**
 * Local video reactions that need no upload are cleared first, then each payload emote is found or
 * created. Emotes with a video are keyed by message, user, symbol, playhead, video and text; the
 * others by message, user, symbol and playhead, with their text kept in sync separately. Newly
 * created reactions near the end of the list add their symbol to the message.
 */
@WorkerThread
private fun BroadcastSyncManager.processEmotes(
    emoteSyncPayloads: ArrayList<BroadcastEmoteSyncPayload>?,
    message: Message
) {
    // Clear the local video reactions that don't need uploading before applying the synced ones
    Reaction.deleteAllVideoReactionsNotNeedingUpload(message.xid)

    val emotes = emoteSyncPayloads ?: ArrayList()
    // The index is needed for the last-20 rule below.
    for ((index, emoteSyncPayload) in emotes.withIndex()) {
        var needsSave = false

        val reaction: Reaction
        if (emoteSyncPayload.video != null) {
            val syncVideo = processVideo(emoteSyncPayload.video!!)
            // Querying before creating shows whether the reaction is new; only a newly created one
            // sets needsSave.
            val existingReactionForVideo = Reaction.queryUnique(
                message,
                emoteSyncPayload.userId,
                emoteSyncPayload.symbol,
                emoteSyncPayload.playheadAt,
                syncVideo,
                emoteSyncPayload.text
            ).get() as Reaction?
            if (existingReactionForVideo != null) {
                reaction = existingReactionForVideo
            } else {
                reaction = Reaction.queryOrCreateUnique(
                    message,
                    emoteSyncPayload.userId,
                    emoteSyncPayload.symbol,
                    emoteSyncPayload.playheadAt,
                    syncVideo,
                    emoteSyncPayload.text,
                    false
                ).get() as Reaction
                needsSave = true
            }
        } else {
            val incomingReaction = emoteSyncPayload
            val syncReaction = Reaction.queryUnique(
                message,
                incomingReaction.userId,
                incomingReaction.symbol,
                incomingReaction.playheadAt
            ).get() as Reaction?

            reaction = syncReaction ?: Reaction.queryOrCreateUnique(
                message,
                incomingReaction.userId,
                incomingReaction.symbol,
                incomingReaction.playheadAt
            ).get() as Reaction

            if (syncReaction == null) {
                needsSave = true
            }

            // Keep the reaction text in sync with the payload
            if (reaction.text != incomingReaction.text) {
                reaction.text = incomingReaction.text
                reaction.update()
            }
        }

        if (needsSave) {
            // Only add to the emoji mod set for records in the last 20 of the payload, so that
            // stale records don't flood it.
            if (index >= emotes.size - 20) {
                // Example: 50 emotes gives 50 - 20 = 30, so only indices 30 to 49 qualify; 5
                // emotes gives -15, so all qualify. The message is saved after each added emoji.
                message.addReactionEmoji(reaction.symbol)
                message.update()
            }
        }
    }
}

/**
 * Deleted responses are removed locally with reason USER_DELETE, and each removal is awaited.
 * Entries without a video id or user id are reported and skipped. The rest are created or updated
 * with put set to true; unwatched is only ever cleared and acknowledged only ever set here.
 */
@WorkerThread
private fun processVideoResponses(
    videoResponses: List<BroadcastVideoResponseSyncPayload>?,
    message: Message
) {
    for (videoResponseSyncPayload in videoResponses.orEmpty()) {
        if (videoResponseSyncPayload.deleted == true) {
            VideoResponse.localDelete(
                videoResponseSyncPayload.videoResponseId,
                message,
                TxCancelReason.USER_DELETE
            ).await()
            continue
        }

        val videoXid = videoResponseSyncPayload.videoId
        if (videoXid == null) {
            PlatformUtils.AssertionFailure(
                "Missing video ID in payload for vrid=" + videoResponseSyncPayload.videoResponseId
            )
            continue
        }

        val userXid = videoResponseSyncPayload.userId
        if (userXid == null) {
            PlatformUtils.AssertionFailure(
                "Missing user ID in payload for vrid=" + videoResponseSyncPayload.videoResponseId
            )
            continue
        }

        // The creator may be null when the user is not stored locally; the response is still
        // created with it.
        val user = User.queryByXid(userXid).get() as User?
        val videoResponse = VideoResponse
            .createOrUpdate(
                videoResponseSyncPayload.videoResponseId,
                user,
                message,
                videoResponseSyncPayload.createdAt,
                true,
                videoXid,
                videoResponseSyncPayload.readToken
            )
            .get() as VideoResponse

        var needsUpdate = false
        // Unlike updateInteraction, unwatched is cleared only when the payload says false
        // explicitly; a missing message does not clear it.
        if (videoResponseSyncPayload.unwatched == false && videoResponse.unwatched) {
            videoResponse.unwatched = false
            needsUpdate = true
        }

        if (videoResponseSyncPayload.ack != null && !videoResponse.acknowledged) {
            videoResponse.acknowledged = true
            needsUpdate = true
        }

        if (needsUpdate) {
            videoResponse.update()
        }
    }
}

@WorkerThread
fun updateConversationForNewMessages(
    conversation: Conversation,
    processedNewVideos: Boolean,
    updateNotification: Boolean,
    isInitialSync: Boolean
) {
    // wait for the HBMX queue to be clear before processing watchversations set
    TaskManager.getInstance()
        .waitForPendingOnPriorityQueue(PriorityQueueTask.Priority.DEFAULT.rawValue)

    // Blocks while watch marks are processed for every user in the conversation, the current user
    // included, with a full sync flag set and the caller's initial-sync flag.
    runBlocking {
        val messageRepository = MPApplication.getInstance().appComponent.messageRepository
        messageRepository.processSyncWatchMarksForUsersInConversation(
            conversationId = conversation.getID().toLong(),
            userIds = conversation.usersIncludingCurrent.map { it.id.toLong() },
            isSyncAll = true,
            isInitialSync = isInitialSync
        )
    }

    // Unread counts are recomputed first. When updateNotification is set, the aggregate
    // notification is refreshed in the background once that finishes, with the updated
    // conversation.
    val observable = conversation.updateUnreadMessageCounts()
    if (updateNotification) {
        observable.completeInBackground(TaskResult { updatedConversation: Conversation? ->
            MPApplication.getInstance()
                .updateAggregateConversationNotification(updatedConversation!!)
        })
    }

    // Private message counts apply only when the current user owns or co-owns the broadcast.
    if (conversation.isCurrentUserBroadcastOwnerOrCoowner) {
        updateUnreadPrivateMessageCount(conversation)
    }

    // Only when the caller reported at least one message with a video.
    if (processedNewVideos) {
        TransmissionManager.getInstance().newTransmissionReceived(conversation)
    }
}

@WorkerThread
fun processEmojisReactionPush(
    payload: BroadcastEmojisReactionPushPayload
): PushProcessResult {
    SyncJobService.assertRunningOnSyncQueue()

    // If the conversation or user don't exist, that warrants a full sync,
    // unless the payload is for us (since we should not show ourselves)
    val conversationXid = payload.conversationId
    // Either lookup failing returns SYNC_NEEDED before anything is written.
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED
    val user = User.queryByXid(payload.userId).get() as User? ?: return PushProcessResult.SYNC_NEEDED

    // Only the broadcast owner records interactions, and never one made by themselves; both cases
    // return DONE without writing.
    if (!conversation.isCurrentUserBroadcastOwner || user.isCurrentUser) {
        // we don't want to show ourselves/etc
        return PushProcessResult.DONE
    }

    val interaction = BroadcastInteraction
        .queryOrCreateByXid(payload.activityId)
        .get() as BroadcastInteraction

    var needsUpdate = false

    if (interaction.conversation !== conversation) {
        interaction.conversation = conversation
        needsUpdate = true
    }

    // The emoji string is copied from the payload as is, unlike updateInteraction, which turns
    // null into an empty string.
    if (interaction.emojis != payload.emojis) {
        interaction.emojis = payload.emojis
        needsUpdate = true
    }

    if (interaction.interactionType !== InteractionType.REACT_EMOJI) {
        interaction.interactionType = InteractionType.REACT_EMOJI
        needsUpdate = true
    }

    if (interaction.lastUpdatedAt != payload.timestamp) {
        interaction.lastUpdatedAt = payload.timestamp
        needsUpdate = true
    }

    val senders = BroadcastInteractionUser.querySenders(interaction).get() as List<User>
    // Only the first stored sender is compared. Example: stored [user, other] counts as a match
    // and is kept; stored [other] is replaced by [user].
    if (user != senders.firstOrNull()) {
        BroadcastInteractionUser.updateSenders(interaction, listOf(user)).await()
    }

    if (needsUpdate) {
        interaction.update()
    }

    // modifiedAt only moves forward, so a push that arrives late never rolls it back.
    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    return PushProcessResult.DONE
}

@WorkerThread
fun processMessageViewedPush(
    payload: BroadcastMessageViewedPushPayload
): PushProcessResult {
    SyncJobService.assertRunningOnSyncQueue()

    // lookup the conversation
    val conversationXid = payload.conversationId
    // The conversation must be stored; every user in the payload must also be stored before
    // anything is written.
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED

    // lookup all the users, mapped by xid
    val usersByXid = (User.queryAllWithXids(payload.userIds)
        .get() as List<User>)
        .associateBy { it.xid }

    // if the payload has included a pair of xid/user combos that aren't already there locally,
    // we need to sync. but also don't barf if we have a user/xid mapping that we didn't get
    // in the payload
    val users = payload.userIds.mapNotNull { usersByXid[it] }
    // Example: ids [a, b] with only a stored gives 1 user against 2 ids, so SYNC_NEEDED. Unlike
    // the other pushes, this check runs before the owner check.
    if (users.size != payload.userIds.size) {
        return PushProcessResult.SYNC_NEEDED
    }

    // we don't want to show ourselves/etc
    if (!conversation.isCurrentUserBroadcastOwner) {
        return PushProcessResult.DONE
    }

    val interaction = BroadcastInteraction
        .queryOrCreateByXid(payload.activityId)
        .get() as BroadcastInteraction

    var needsUpdate = false

    if (interaction.conversation != conversation) {
        interaction.conversation = conversation
        needsUpdate = true
    }

    // A view carries no emojis, so any previous emoji string is cleared.
    if (interaction.emojis != "") {
        interaction.emojis = ""
        needsUpdate = true
    }

    if (interaction.interactionType !== InteractionType.VIEW) {
        interaction.interactionType = InteractionType.VIEW
        needsUpdate = true
    }

    if (interaction.lastUpdatedAt != payload.timestamp) {
        interaction.lastUpdatedAt = payload.timestamp
        needsUpdate = true
    }

    if (interaction.userCount != payload.viewerCount) {
        interaction.userCount = payload.viewerCount
        needsUpdate = true
    }

    val existingUsers = BroadcastInteractionUser.querySenders(interaction).get() as List<User>
    // The whole sender list is compared, in payload order, and replaced if it differs; the write
    // is awaited.
    if ((users != existingUsers)) {
        BroadcastInteractionUser.updateSenders(interaction, users).await()
    }

    if (needsUpdate) {
        interaction.update()
    }

    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    return PushProcessResult.DONE
}

/**
 * Process a conversation new message push.
 *
 * @param payload parsed new message push paylaod
 * @return PushProcessResult: Whether or not a full sync is needed in order to
 * get the full payload.
 */
@WorkerThread
fun processNewMessagePush(
    payload: BroadcastNewMessagePushPayload
): PushProcessResult {
    // The message is found or created and its fields are copied like processMessage, but without
    // labels, emotes, video responses or a viewed-state sync. The conversation's modifiedAt only
    // moves forward. Watch marks and counts are then recomputed without refreshing the
    // notification and with isInitialSync false.
    SyncJobService.assertRunningOnSyncQueue()

    // If the conversation or user don't exist, that warrants a full sync.
    val conversationXid = payload.conversationId
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED
    val creator = User.queryByXid(payload.userId).get() as User? ?: return PushProcessResult.SYNC_NEEDED

    var message = Message.queryByXid(payload.messageId).get() as Message?
    var needsUpdate = false

    val isMessageNew = message == null
    if (message == null) {
        // have to make one
        message = Message
            .queryOrCreateForConversation(payload.messageId, conversation)
            .get() as Message
        needsUpdate = true

        // since we have a new message in this conversation ensure that notifications will now
        // be eligible to be posted
        MPApplication.getInstance().notificationManager.clearNotificationDeletedForConversation(
            conversation
        )
    }

    if (isMessageNew || message.createdAt != payload.messageTimestamp) {
        message.createdAt = payload.messageTimestamp
        needsUpdate = true
    }

    if (message.creatorXID != creator.xid) {
        message.creator = creator
        needsUpdate = true
    }

    val videoXid = payload.videoId
    val readToken = payload.readToken
    // A video is attached only when both the id and the read token are present; otherwise the
    // message's current video is left as it is.
    if (videoXid != null && readToken != null) {
        val video = Video
            .queryOrCreateByXid(videoXid)
            .get() as Video

        if (video.readToken != readToken) {
            video.readToken = readToken
            video.update()
        }

        if (message.videoXID != videoXid) {
            message.video = video
            needsUpdate = true
        }
    }

    if (message.text != payload.text) {
        message.text = payload.text
        needsUpdate = true
    }

    payload.textBg?.let {
        val integerTextBg: Int = it.toInt()
        if (message.textBackgroundRaw != integerTextBg) {
            message.textBackgroundRaw = integerTextBg
            needsUpdate = true
        }
    }

    payload.urgent?.let {
        if (message.urgent != it) {
            message.urgent = it
            needsUpdate = true
        }
    }

    payload.animateText?.let {
        if (message.shouldAnimateText() != it) {
            message.setAnimateText(it)
            needsUpdate = true
        }
    }

    if (message.imageXID != payload.imageId) {
        message.imageXID = payload.imageId
        needsUpdate = true
    }

    payload.topicText?.let {
        if (message.topicText != it) {
            message.topicText = it
            needsUpdate = true
        }
    }

    payload.topicType?.let {
        if (message.topicType != it) {
            message.topicType = it
            needsUpdate = true
        }
    }

    // A new message is always stored as not viewed; an existing one keeps its own value, so this
    // check never changes it.
    val messageIsViewed = !isMessageNew && message.isViewed
    if (message.isViewed != messageIsViewed) {
        message.isViewed = messageIsViewed
        needsUpdate = true
    }

    if (needsUpdate) {
        message.update()
    }

    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    updateConversationForNewMessages(
        conversation,
        payload.videoId != null,
        false,
        false
    )

    return PushProcessResult.DONE
}

/**
 * Process user add/removed push
 *
 * @param payload parsed user add/remove push payload
 * @return PushProcessResult: Whether or not a full sync is needed in order to
 * get the full payload.
 */
@WorkerThread
fun processAddedRemovedPush(
    payload: BroadcastAddedRemovedPushPayload
): PushProcessResult {
    // if we don't already have the convo, a full sync is needed
    val conversationXid = payload.conversationId
    // When the user left, the local deletion is submitted to the sync queue instead of running
    // inline. The modifiedAt update below is applied to the conversation within this call either
    // way.
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED

    if (payload.left) {
        // delete the conversation locally on the sync queue
        SyncJobService.submitSyncTask { conversation.delete(Conversation.NotifyServerState.FALSE) }
    }

    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    return PushProcessResult.DONE
}

/**
 * Same handling as the indirect variant, differing only in the join state given.
 */
@WorkerThread
fun processViewerInvitationPush(
    payload: BroadcastViewerInvitationPushPayload
) = processViewerInvitationPushImpl(payload, ConversationJoinState.BROADCAST_INVITED)

/**
 * Same handling as the direct variant, differing only in the join state given.
 */
@WorkerThread
fun processViewerInvitationIndirectPush(
    payload: BroadcastViewerInvitationPushPayload
) = processViewerInvitationPushImpl(payload, ConversationJoinState.BROADCAST_INVITED_INDIRECT)

@WorkerThread
private fun processViewerInvitationPushImpl(
    payload: BroadcastViewerInvitationPushPayload,
    joinState: ConversationJoinState
): PushProcessResult {
    // if the current user never got the original add broadcast payload, we won't have the convo
    // yet, and we'll need to force a sync
    val conversationXid = payload.conversationId
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation?
        ?: return PushProcessResult.SYNC_NEEDED

    var needsSave = false
    /**
     * used if we have locally deleted the conversation, meaning that the full sync
     * is the only thing that will pick up the change and undelete the convo
     */
    var needsSync = false

    // A joined broadcast stays joined; every other state, null included, moves to the pushed
    // invite state. Example: JOINED with an indirect invite push stays JOINED; BROADCAST_INVITED
    // becomes BROADCAST_INVITED_INDIRECT.
    when (conversation.joinState) {
        ConversationJoinState.BROADCAST_JOINED -> pass
        null,
        ConversationJoinState.UNKNOWN,
        ConversationJoinState.BROADCAST_INVITED,
        ConversationJoinState.BROADCAST_INVITED_INDIRECT -> {
            if (conversation.joinState !== joinState) {
                conversation.joinState = joinState
                needsSave = true
            }
        }
    }

    // A missing or UNKNOWN role becomes INVITEE; any known role is kept.
    when (conversation.currentUserRole) {
        null,
        ConversationUserRole.UNKNOWN -> {
            conversation.currentUserRole = ConversationUserRole.INVITEE
            needsSave = true
        }
        ConversationUserRole.OWNER,
        ConversationUserRole.COOWNER,
        ConversationUserRole.VIEWER,
        ConversationUserRole.INVITEE -> pass
    }

    // A locally deleted conversation leaves bubbledAt alone and asks for a full sync. Otherwise
    // bubbledAt only moves forward. Example: bubbledAt T and push at T+1 moves it to T+1; a push
    // at T-1 changes nothing.
    if (conversation.isDeleted) {
        needsSync = true
    } else if (conversation.bubbledAt < payload.timestamp) {
        conversation.bubbledAt = payload.timestamp
        needsSave = true
    }

    // only update if needed
    if (needsSave) {
        conversation.update()
    }

    return if (needsSync) PushProcessResult.SYNC_NEEDED else PushProcessResult.DONE
}

@WorkerThread
fun processViewerJoinedLeftPush(
    payload: BroadcastViewerJoinedLeftPushPayload
): PushProcessResult {
    SyncJobService.assertRunningOnSyncQueue()

    // If the conversation or user don't exist, that warrants a full sync,
    // unless the payload is for us (since we should not show ourselves)
    val conversationXid = payload.conversationId
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED
    val user = User.queryByXid(payload.userId).get() as User? ?: return PushProcessResult.SYNC_NEEDED

    // Only the owner records joins and leaves, and never their own; both cases return DONE.
    if (!conversation.isCurrentUserBroadcastOwner || user.isCurrentUser) {
        // we don't want to show ourselves/etc
        return PushProcessResult.DONE
    }

    val interaction = BroadcastInteraction
        .queryOrCreateByXid(payload.activityId)
        .get() as BroadcastInteraction

    var needsUpdate = false

    if (interaction.conversation != conversation) {
        interaction.conversation = conversation
        needsUpdate = true
    }

    if (interaction.emojis != "") {
        interaction.emojis = ""
        needsUpdate = true
    }

    // The interaction type follows the push: LEAVE when the user left, JOIN otherwise.
    val newType =
        if (payload.left) InteractionType.LEAVE
        else InteractionType.JOIN
    if (interaction.interactionType !== newType) {
        interaction.interactionType = newType
        needsUpdate = true
    }

    if (interaction.lastUpdatedAt != payload.timestamp) {
        interaction.lastUpdatedAt = payload.timestamp
        needsUpdate = true
    }

    val senders = BroadcastInteractionUser.querySenders(interaction).get() as List<User>
    if (user != senders.firstOrNull()) {
        BroadcastInteractionUser.updateSenders(interaction, listOf(user)).await()
    }

    if (needsUpdate) {
        interaction.update()
    }

    // for join push only - convert invitee to viewer
    if (!payload.left) {
        (ConversationUser.query(conversation, user).get() as ConversationUser?)
            ?.let { conversationUser ->
                when (conversationUser.role) {
                    ConversationUserRole.OWNER,
                    ConversationUserRole.COOWNER,
                    ConversationUserRole.VIEWER -> pass
                    // Example: an INVITEE or UNKNOWN user who joins becomes VIEWER and is saved at
                    // once; OWNER, COOWNER and VIEWER are kept. A user with no row is skipped.
                    ConversationUserRole.UNKNOWN,
                    ConversationUserRole.INVITEE -> {
                        conversationUser.role = ConversationUserRole.VIEWER
                        conversationUser.update()
                    }
                }
            }
    }

    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    return PushProcessResult.DONE
}

@WorkerThread
fun processVideoResponsePush(
    payload: BroadcastVideoResponsePushPayload
): PushProcessResult {
    SyncJobService.assertRunningOnSyncQueue()

    // If the conversation, message or user don't exist, that warrants a full sync.
    val conversationXid = payload.conversationId
    // The conversation, the message and the creator must all be stored; any one missing returns
    // SYNC_NEEDED before anything is written.
    val conversation = Conversation.queryByXid(conversationXid).get() as Conversation? ?: return PushProcessResult.SYNC_NEEDED
    val message = Message.queryByXid(payload.messageId).get() as Message? ?: return PushProcessResult.SYNC_NEEDED
    val creator = User.queryByXid(payload.userId).get() as User? ?: return PushProcessResult.SYNC_NEEDED

    if (!conversation.isCurrentUserBroadcastOwner || creator.isCurrentUser) {
        // we don't want to show ourselves/etc
        return PushProcessResult.DONE
    }

    val responseXid = payload.responseId
    val timestamp = payload.timestamp
    val videoXid = payload.videoId
    val videoReadToken = payload.readToken
    val videoResponse = VideoResponse
        .createOrUpdate(responseXid, creator, message, timestamp, true, videoXid, videoReadToken)
        .get() as VideoResponse
    // Checked after createOrUpdate has run. A deleted response returns DONE without touching the
    // interaction or the conversation.
    if (videoResponse.deleted) {
        // Do nothing for a deleted response.
        return PushProcessResult.DONE
    }

    val interaction = BroadcastInteraction
        .queryOrCreateByXid(payload.activityId)
        .get() as BroadcastInteraction
    var needsUpdate = false

    if (interaction.conversation !== conversation) {
        interaction.conversation = conversation
        needsUpdate = true
    }

    if (interaction.emojis != "") {
        interaction.emojis = ""
        needsUpdate = true
    }

    if (interaction.interactionType !== InteractionType.VIDEO_RESPONSE) {
        interaction.interactionType = InteractionType.VIDEO_RESPONSE
        needsUpdate = true
    }

    if (interaction.lastUpdatedAt != payload.timestamp) {
        interaction.lastUpdatedAt = payload.timestamp
        needsUpdate = true
    }

    if (interaction.videoResponse !== videoResponse) {
        interaction.videoResponse = videoResponse
        needsUpdate = true
    }

    val senders = BroadcastInteractionUser.querySenders(interaction).get() as List<User>
    if (creator != senders.firstOrNull()) {
        BroadcastInteractionUser.updateSenders(interaction, listOf(creator)).await()
    }

    if (needsUpdate) {
        interaction.update()
    }

    if (conversation.modifiedAt < payload.conversationTimestamp) {
        conversation.modifiedAt = payload.conversationTimestamp
        conversation.update()
    }

    // Recomputed here because a new video response can change the owner's unread private message
    // count.
    updateUnreadPrivateMessageCount(conversation)

    return PushProcessResult.DONE
}

@WorkerThread
fun processVideoResponseAcknowledgedPush(
    payload: BroadcastVideoResponseAcknowledgedPushPayload
): PushProcessResult {
    SyncJobService.assertRunningOnSyncQueue()

    // If the video response doesn't exist, that warrants a full sync.
    val responseXid = payload.responseId
    // No sync-queue owner check follows. Any non-null emote marks the response acknowledged,
    // nothing here clears it, and the response is saved only when the flag actually changes.
    val videoResponse = VideoResponse.queryByXid(responseXid).get() as VideoResponse? ?: return PushProcessResult.SYNC_NEEDED

    var needsUpdate = false
    if (payload.emote != null && !videoResponse.acknowledged) {
        videoResponse.acknowledged = true
        needsUpdate = true
    }

    if (needsUpdate) {
        videoResponse.update()
    }

    return PushProcessResult.DONE
}
