package co.prisator.marcopolo.services

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastActivityItemSyncPayload
import co.prisator.hbmx.mp.BroadcastActivitySyncPayload
import co.prisator.hbmx.mp.BroadcastInviteType
import co.prisator.hbmx.mp.BroadcastSyncPayload
import co.prisator.hbmx.mp.BroadcastUserSyncPayload
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.TaskManager
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.models.updateUnreadPrivateMessageCount
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.utils.getCurrentUser
import java.time.Instant
import kotlinx.coroutines.runBlocking

@StabilityInferred(parameters = 0)
public class BroadcastSyncManager : LogProducer {
    val delegate: BroadcastSyncDelegate = BroadcastSyncDelegate(this)

    /**
     * Joined broadcasts are applied first, then invited ones, then stale invites are deleted. The
     * stale-invite step must run last.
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
        // Every entry point checks that it runs on the sync queue, since the writes below are not
        // ordered against other threads.
        SyncJobService.assertRunningOnSyncQueue()

        for (broadcast in payloads) {
            processBroadcast(broadcast, syncStartedAt, InvitedSyncType.JOINED, isInitialSync)
        }

        // Holds the xids whose invites stay local. It combines the listed invite ids with every
        // invited payload, so an invite is kept if it appears in either.
        val allowedInviteIds = invitedBroadcastsIds.toMutableSet()
        for (invite in invitedPayloads) {
            allowedInviteIds.add(invite.conversationId)
            processBroadcast(invite, syncStartedAt, InvitedSyncType.INVITED, isInitialSync)
        }

        // Waits for work queued at DEFAULT priority by the calls above, so the invite query below
        // sees the invites just written.
        TaskManager.getInstance().waitForPendingOnPriorityQueue(PriorityQueueTask.Priority.DEFAULT.rawValue)

        // Clean up deprecated invites
        val allInvites = Conversation.queryAllInvitedBroadcasts().get()
        for (invite in allInvites) {
            if (invite.xid !in allowedInviteIds) {
                // The delete is local only (NotifyServerState.FALSE). It removes a stored invite
                // whose xid the server no longer lists.
                invite.delete(Conversation.NotifyServerState.FALSE)
            }
        }
    }

    /**
     * Applies activity per broadcast. Activity for a broadcast not stored locally is skipped with
     * a warning.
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

            // Loads every interaction in one query, then creates only the missing xids. Every
            // activityId therefore has an entry, which the !! below relies on.
            val existingInteractions = mutableMapOf<String, BroadcastInteraction>()
            val xids = activities.map { it.activityId }
            existingInteractions += BroadcastInteraction.queryByXids(xids).get().associateBy { it.xid }
            xids.forEach { xid ->
                if (!existingInteractions.containsKey(xid)) existingInteractions[xid] = BroadcastInteraction.queryOrCreateByXid(xid).get()
            }

            for (activity in activities) {
                val interaction = existingInteractions[activity.activityId]!!
                updateInteraction(interaction, conversation, activity)
            }

            // Recomputed once per broadcast, after all of its interactions are updated.
            updateUnreadPrivateMessageCount(conversation)
        }
        // Waits so that the DEFAULT-priority work queued above finishes before the method returns.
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
        SyncJobService.assertRunningOnSyncQueue()
        var changed = false
        if (interaction.conversation !== conversation) {
            interaction.conversation = conversation
            changed = true
        }

        // The first matching flag wins. For example, a payload with both join and view true
        // becomes JOIN. Anything with no flag, no video response and no emojis is stored as
        // UNKNOWN.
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

        // A null emojis value is stored as an empty string, so a payload without emojis does not
        // count as a change on every sync.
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
        val senderUserById = User.queryAllWithXids(senderXids).get().associateBy { it.xid }
        // Xids with no local User are dropped. The rest keep the payload order, and the first
        // becomes the video response sender.
        val senders = senderXids.mapNotNull { senderUserById[it] }
        if (senders != interaction.senders.get()) {
            BroadcastInteractionUser.updateSenders(interaction, senders).await()
        }

        // videoResponse may be null
        val videoPayload = data.videoResponse
        val videoResponse = if (videoPayload != null) {
            val message = Message.queryByXid(data.messageId).get()
            if (videoPayload.deleted == true) {
                VideoResponse.localDelete(forActivityId = data.activityId, forMessage = message, cancelReason = TxCancelReason.USER_DELETE)
                // A deleted response is removed locally and the method ends here. The
                // interaction.update() at the end is not reached on this path.
                return
            }
            val videoResponse = VideoResponse.createOrUpdate(
                xid = data.activityId,
                sender = senders.firstOrNull(),
                replyToMessage = message,
                modifiedAt = data.timestamp,
                validateSender = true,
                videoId = videoPayload.videoId,
                videoReadToken = videoPayload.readToken
            ).get()
            var videoResponseChanged = false
            // if the video response is explicitly set to unwatched we don't want to override it
            // UNLESS un vs watched isn't understood in the context of this message (e.g. replying to your own video)
            if (videoResponse.unwatched && (videoPayload.unwatched == false || message == null)) {
                videoResponse.unwatched = false
                videoResponseChanged = true
            }
            // The ack only ever sets acknowledged. A later payload without ack never clears it.
            if (videoPayload.ack != null && !videoResponse.acknowledged) {
                videoResponse.acknowledged = true
                videoResponseChanged = true
            }

            if (videoResponseChanged) videoResponse.update()

            videoResponse
        } else {
            null
        }

        if (interaction.videoResponse !== videoResponse) {
            interaction.videoResponse = videoResponse
            changed = true
        }

        if (changed) interaction.update()
    }

    @WorkerThread
    @Throws(InterruptedException::class)
    fun processBroadcast(
        payload: BroadcastSyncPayload,
        syncStartedAt: Instant,
        invitedSyncType: InvitedSyncType,
        isInitialSync: Boolean
    ) {
        SyncJobService.assertRunningOnSyncQueue()
        if (payload.deleted == true) {
            val existingConversation: Conversation? = Conversation.queryByXid(payload.conversationId).get()
            if (existingConversation == null) {
                // An unknown deleted broadcast still gets a hidden, not-posted row. The row is
                // flagged as a broadcast and deleted locally.
                val conversation = Conversation.queryOrCreateByXid(
                    payload.conversationId,
                    Conversation.PostedState.NOT_POSTED,
                    Conversation.DefaultHiddenState.HIDDEN,
                    Conversation.GroupState.NOT_GROUP
                ).get()
                conversation.isBroadcast = true
                conversation.delete(Conversation.NotifyServerState.FALSE)!!
            } else if (!existingConversation.isDeleted) {
                existingConversation.delete(Conversation.NotifyServerState.FALSE)
            }

            log.debug("Parsed deleted broadcast ${payload.conversationId} from $payload")
            return
        }

        // This must be checked before queryOrCreateByXid below, which would create the row.
        // Approval applies only to broadcasts first seen in this sync while the feature is
        // enabled.
        val isRequiringApproval = MPApplication.getInstance().appComponent.conversationApproval.isEnabled &&
            Conversation.queryByXid(payload.conversationId).get() == null

        val conversation: Conversation = Conversation.queryOrCreateByXid(
            payload.conversationId,
            Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN,
            Conversation.GroupState.NOT_GROUP
        ).get()

        // Undelete applies only if the deletion happened more than 10 seconds before the sync
        // started. For example, with deletedAt at T and the sync starting at T+11s the broadcast
        // is restored, but at T+5s it stays deleted. The flag is also passed to processMessage.
        val shouldIgnoreReload = conversation.let {
            it.isDeleted && syncStartedAt > it.deletedAt.plusSeconds(10) && FeatureManager.killSharecastResurrectionAndroid.get()
        }

        if (shouldIgnoreReload) {
            conversation.undelete().await()
        }

        var hasChanges = false

        if (!conversation.isBroadcast) {
            conversation.isBroadcast = true
            hasChanges = true
        }
        if (conversation.isGroup) {
            conversation.isGroup = false
            hasChanges = true
        }

        // Stored as whole epoch seconds. A null mark clears the stored value.
        val archiveMark = payload.archiveMark?.epochSecond
        if (conversation.archiveMarkSec != archiveMark) {
            conversation.archiveMarkSec = archiveMark
            hasChanges = true
        }

        if (conversation.createdAt != payload.createdAt) {
            // payload.createdAt must be non-null whenever it differs from the stored value.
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

        val joinState = when (invitedSyncType) {
            InvitedSyncType.JOINED -> ConversationJoinState.BROADCAST_JOINED
            // INVITED and UNKNOWN are treated alike, except that a missing inviteType only logs a
            // warning for INVITED.
            InvitedSyncType.INVITED, InvitedSyncType.UNKNOWN -> {
                if (isRequiringApproval) {
                    // A broadcast needing approval is muted both on the model and through
                    // updateMuted, with SYNC as the source.
                    conversation.needsApproval = true
                    conversation.isMuted = true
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
        // A null joinState leaves the stored state unchanged.
        if (joinState != null && conversation.joinState != joinState) {
            conversation.joinState = joinState
            hasChanges = true
        }

        // For these optional fields, null means unchanged, whereas title, modifiedAt and
        // viewerCount are overwritten even with null.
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
        if (payload.broadcastSpecialType != null) {
            try {
                // The server name is matched to the enum by its uppercase form. valueOf throws for
                // an unknown name, which is logged and leaves the stored type as it was.
                val broadcastSpecialType = BroadcastSpecialType.valueOf(payload.broadcastSpecialType!!.uppercase())
                if (conversation.broadcastSpecialType != broadcastSpecialType) {
                    conversation.broadcastSpecialType = broadcastSpecialType
                    hasChanges = true
                }
            } catch (e: Exception) {
                log.error(e.message)
            }
        }

        // Members run before invitees, and both run before the joinedAt step. processMembers
        // creates the current user's ConversationUser, which the query below then finds.
        processMembers(payload.adminsInfo, payload.viewers, payload.roles, payload.watchMark, conversation)
        processInvitees(payload.invitees, payload.roles, conversation)
        if (payload.getInvitedByIntf() != null) {
            val invitedBy = processUser(payload.getInvitedByIntf()!!.getUser())
            if (conversation.invitedByXID != invitedBy.xid) {
                conversation.invitedByXID = invitedBy.xid
                hasChanges = true
            }
        }

        val joinedAt = payload.joinedAt
        if (joinedAt != null) {
            val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
            if (currentUser != null) {
                val conversationUser = ConversationUser.query(conversation, currentUser).get()
                // joinedAt is only written to an existing row. A null query result is skipped.
                if (conversationUser != null && joinedAt != conversationUser.joinedAt) {
                    conversationUser.joinedAt = joinedAt
                    conversationUser.update()
                }
            }
        }

        var hasNewVideo = false
        // A payload without messages is treated as an empty list.
        val messages = payload.getMessages()?.entries ?: ArrayList()
        messages.forEach { messagePayload ->
            val message: Message? = this.processMessage(messagePayload, conversation, shouldIgnoreReload)
            if (message?.video != null) hasNewVideo = true
        }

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

        // Runs after every message is processed, so hasNewVideo reflects the whole payload.
        updateConversationForNewMessages(conversation, hasNewVideo, true, isInitialSync)

        // Field changes are batched into one update. Helpers such as setTitle and updateMuted
        // persist on their own.
        if (hasChanges) {
            conversation.update()
        }
    }

    @WorkerThread
    private fun processMembers(
        members: ArrayList<BroadcastUserSyncPayload>?,
        viewers: ArrayList<BroadcastUserSyncPayload>?,
        roles: HashMap<String, ConversationUserRole>,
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
            // The current user is always added to the new set, so the diff below never removes
            // them.
            val currentUserConversationRole = getRole(roles, currentUser, conversation)
            val currentUserConversationUser = ConversationUser.queryOrCreate(conversation, currentUser).get()
            // When the current user also came in the payload, processConversationUser's row is
            // used and the role set here is skipped.
            if (!newConversationUser.contains(currentUserConversationUser)) {
                if (currentUserConversationUser.role !== currentUserConversationRole) {
                    currentUserConversationUser.role = currentUserConversationRole
                    currentUserConversationUser.update()
                }
                newConversationUser.add(currentUserConversationUser)
            }

            // The old role is kept in currentUserPreviousRole before it is replaced.
            if (conversation.currentUserRole !== currentUserConversationRole) {
                conversation.currentUserPreviousRole = conversation.currentUserRole
                conversation.currentUserRole = currentUserConversationRole
                conversation.update()
            }

            if (currentUserWatchMark != null) {
                // Blocks the sync thread until the watch mark is stored.
                runBlocking {
                    MPApplication.getInstance().appComponent.getMessageRepository()
                        .updateWatchMarkForConversationUser(
                            conversation.getID(),
                            currentUser.getId(),
                            currentUserWatchMark
                        )
                }
            }
        }

        // A plain set diff: users in the payload but not stored are added, and stored users
        // missing from the payload are removed. Both changes are local only.
        val conversationUserToAdd = newConversationUser.subtract(prevConversationUsers)
        val conversationUserToRemove = prevConversationUsers.subtract(newConversationUser)

        conversation.addUsersLocalOnly(conversationUserToAdd.map(ConversationUser::getUser).toList())
        for (conversationUser in conversationUserToRemove) {
            conversation.removeUserLocalOnly(conversationUser.user)
        }
    }
}
