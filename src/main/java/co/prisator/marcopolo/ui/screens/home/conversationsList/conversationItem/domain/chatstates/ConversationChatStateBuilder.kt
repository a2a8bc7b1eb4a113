/*
 * Works out the status and sub-status pair (ChatState) for one conversation row. forConversation
 * first tries an unread message with a text preview and turns it into a Transcribed status. If
 * there is none, it picks a builder by the resolved conversation type: one-on-one, highlighted
 * one-on-one, group, broadcast or test bot. It then may replace the sub-status with unread action
 * items or mentions. Each builder takes one snapshot from its DAO flows with first(), reads the
 * current user from userManager, and decides precedence by the order of its when branches, where
 * the first match wins.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import co.prisator.common.logging.LogProducer
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.elapsedHours
import co.prisator.common.utils.nonZeroInstant
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.emojiHighlight.EmojiHighlight
import co.prisator.datalayer.emojiHighlight.EmojiHighlightRepository
import co.prisator.datalayer.message.data.MessageSenderRoom
import co.prisator.datalayer.message.data.MessageWithSender
import co.prisator.datalayer.message.data.MessageWithTextPreviewRoom
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.hasDeletedName
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.room.entities.birthdayMessageType
import co.prisator.marcopolo.datalayer.room.entities.waveMessageType
import co.prisator.marcopolo.datalayer.room.entities.isCurrentUser
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.BirthdayMessageType
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.WaveMessageType
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastInteractionUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastResumeUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastUserUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1.ConversationPushHighlightChatStates
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds no mutable state of its own; every result comes from the injected DAOs, use cases and
 * feature flags at call time, so calling it twice can give different states if the database
 * changed in between.
 */
@Suppress("LargeClass")
class ConversationChatStateBuilder(
    private val conversationUserDao: ConversationUserDao,
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao,
    private val userDao: UserDao,
    private val suggestedFriendsDao: SuggestedFriendsDao,
    private val userManager: UserManagerIntf,
    private val userNameTitle: UserTitleBuilder,
    private val broadcastResumeUseCases: BroadcastResumeUseCases,
    private val broadcastUserUseCases: BroadcastUserUseCases,
    private val broadcastInteractionUseCases: BroadcastInteractionUseCases,
    private val conversationPushHighlightChatStates: ConversationPushHighlightChatStates,
    private val conversationApproval: ConversationApproval,
    private val resourceProvider: ResourceProviderIntf,
    private val conversationTypeResolver: ConversationTypeResolver,
    private val emojiHighlightRepository: EmojiHighlightRepository,
    private val featureManager: HomeScreenFeatureManager,
    private val proBetaActivationUseCases: ProBetaActivationUseCases
) : LogProducer {
    /**
     * Passing a highlight changes the one-on-one path to highlightedOneOnOne and also stops the
     * action-item or mention override from applying; group, broadcast and test bot ignore the
     * highlight apart from that.
     */
    suspend fun forConversation(
        conversation: ConversationRoom,
        highlight: HighlightSubStatusType? = null,
    ): ChatState {
        // A non-null result here returns at once and skips both the type-based builders and the
        // sub-status override below.
        val chatStateWithTranscriptionOrNotes = chatStateWithTranscriptionOrNotes(conversation, highlight)

        // The when is exhaustive over ConversationType, so adding a type forces a new branch here.
        return chatStateWithTranscriptionOrNotes ?: when (conversationTypeResolver.resolve(conversation)) {
            ConversationType.ONE_ON_ONE -> {
                if (highlight == null) {
                    oneOnOne(conversation)
                } else {
                    highlightedOneOnOne(conversation, highlight)
                }
            }

            ConversationType.GROUP -> group(conversation)
            ConversationType.BROADCAST -> broadcast(conversation)
            // Test bot conversations get a fixed state with no DAO reads.
            ConversationType.TESTBOT -> ChatState(ChatStateStatus.TestBot, ChatStateSubStatus.None)
        }.let { chatState ->
            chatState.copy(
                subStatus = when (val newSubStatus = overrideSubStatus(ConversationId(conversation.conversationId))) {
                    // The override replaces the sub-status only when overrideSubStatus returns
                    // non-null and no highlight was passed; in every other combination the
                    // builder's sub-status is kept.
                    null -> when (highlight) {
                        null -> chatState.subStatus
                        else -> chatState.subStatus
                    }

                    else -> when (highlight) {
                        null -> newSubStatus
                        else -> chatState.subStatus
                    }
                }

            )
        }
    }

    /**
     * Returns null when no override applies. The AI activity center branch is checked first, so
     * when both it and the action items flag are on, only the AI branch runs.
     */
    private suspend fun overrideSubStatus(
        cid: ConversationId
    ) = when {
        // Both unread mentions and unread action items are loaded, but action items win: if there
        // are any, the mentions are ignored.
        proBetaActivationUseCases.canShowAiActivityCenter() -> {
            val messageMentions = messageDao.unreadMessageMentions(cid)
            val actionItems = messageDao.unreadMessagesActionItems(cid)

            when {
                actionItems.isNotEmpty() ->
                    ChatStateSubStatus.ActionItem(actionItems.map { it.text }, isAiActivityCenterEnabled = true)

                // With no action items and no mentions there is nothing to override, so the caller
                // keeps its own sub-status.
                messageMentions.isEmpty() -> null

                else -> ChatStateSubStatus.MessageMentionItem(
                    senderOfFirstMention = messageMentions.firstOrNull()?.creatorId?.let {
                        // Only the first mention's creator is named; the count covers all unread
                        // mentions. For example, three mentions give the first creator's short
                        // title and mentionCount 3.
                        userNameTitle.getShortTitle(it)
                    },
                    mentionCount = messageMentions.size
                )
            }
        }

        // Whether or not the action items feature should be shown.
        featureManager.isActionItemsEnabled -> {
            // Without the AI activity center, any unread action items still produce an ActionItem
            // sub-status with isAiActivityCenterEnabled false; mentions are not looked at in this
            // branch.
            val items = messageDao.unreadMessagesActionItems(cid)
            when (messageDao.unreadMessagesActionItems(cid).isEmpty()) {
                true -> null
                false -> ChatStateSubStatus.ActionItem(items.map { it.text }, isAiActivityCenterEnabled = false)
            }
        }

        else -> null
    }

    /**
     * Builds the status from the latest message and the other participant, then picks a sub-status
     * that fits that status.
     */
    private suspend fun oneOnOne(conversation: ConversationRoom): ChatState {
        // first() takes the current value of the flow and does not keep watching it.
        val latestMessage = messageDao.getLatestMessageInConversation(ConversationId(conversation.conversationId)).first()
        val currentUserId = getCurrentUser(userManager)?.id
        // The current user's id is excluded from the member query, so the first remaining row is
        // taken as the recipient. If there is no current user, the exclusion list is empty and the
        // first member of any kind is used.
        val conversationWithRecipient = conversationUserDao.getConversationUsersWithUsers(
            conversation.conversationId,
            listOfNotNull(currentUserId?.toLong())
        ).first()

        val recipient = conversationWithRecipient.firstOrNull()?.user
        val status = oneOnOneStatus(conversation, latestMessage, recipient)
        // Only sent or received polo states and AddedUnregistered get a computed sub-status;
        // invite, video invite and the other terminal states map to a fixed value.
        val subStatus = when (status) {
            is ChatStateStatus.OneOnOne.AddedUnregistered,
            is ChatStateStatus.OneOnOne.PoloSentUnWatched,
            is ChatStateStatus.OneOnOne.PoloSentWatched -> subStatusForSentOneOnOneMessage(conversation)

            is ChatStateStatus.OneOnOne.PoloReceived -> subStatusForReceivedOneOnOneMessage(
                latestMessage,
                recipient,
                conversation
            )

            is ChatStateStatus.OneOnOne.Waved,
            is ChatStateStatus.OneOnOne.Emoji,
            is ChatStateStatus.OneOnOne.Deleted,
            is ChatStateStatus.OneOnOne.Blocked,
            is ChatStateStatus.OneOnOne.BirthdayWishesSent,
            is ChatStateStatus.OneOnOne.NeedsApproval,
            ChatStateStatus.OneOnOne.None -> ChatStateSubStatus.None

            // VideoInviteNeeded is the only status here whose sub-status mirrors it directly.
            ChatStateStatus.OneOnOne.VideoInviteNeeded -> ChatStateSubStatus.OneOnOne.VideoInviteNeeded

            ChatStateStatus.OneOnOne.InviteNeeded -> ChatStateSubStatus.None

            is ChatStateStatus.OneOnOne.VideoInviteSent,
            is ChatStateStatus.OneOnOne.InviteSent -> ChatStateSubStatus.None
        }

        return ChatState(status, subStatus)
    }

    /**
     * Birthday is checked before dormancy. checkHighlightSubstatus can return None instead of
     * null, which also ends the chain.
     */
    private suspend fun subStatusForSentOneOnOneMessage(conversation: ConversationRoom): ChatStateSubStatus =
        checkOneOnOneBirthdayStatus(conversation)
            ?: checkHighlightSubstatus(conversation)
            ?: ChatStateSubStatus.None

    /**
     * Shows a catch-up prompt when the latest message is unviewed and was received at least 48
     * hours ago. For example, 50 hours gives CatchUp and 47 hours falls through to the birthday
     * and dormant checks. A missing receivedAt or a missing recipient also falls through.
     */
    private suspend fun subStatusForReceivedOneOnOneMessage(
        latestMessage: MessageWithSender?,
        recipient: UserRoom?,
        conversation: ConversationRoom
    ): ChatStateSubStatus =
        if (recipient != null &&
            latestMessage?.message?.isViewed == false &&
            latestMessage?.message?.receivedAtInstant
                ?.let { isGreaterOrEqualToNHoursAgoFromNow(48, it) }
                ?: false
        ) {
            // A null short title becomes an empty name rather than skipping the catch-up.
            val recipientName = userNameTitle.getShortTitle(recipient)
            ChatStateSubStatus.OneOnOne.CatchUp(recipientName.orEmpty())
        } else {
            checkOneOnOneBirthdayStatus(conversation)
                ?: checkHighlightSubstatus(conversation)
                ?: ChatStateSubStatus.None
        }

    /**
     * Uses the same status logic as oneOnOne, but the sub-status comes only from the highlight
     * type. It loads the recipient before the latest message, the reverse of oneOnOne, which has
     * no effect on the result.
     */
    private suspend fun highlightedOneOnOne(conversation: ConversationRoom, highlight: HighlightSubStatusType): ChatState {
        val currentUserId = getCurrentUser(userManager)?.id
        val conversationWithRecipient = conversationUserDao.getConversationUsersWithUsers(
            conversation.conversationId,
            listOfNotNull(currentUserId?.toLong())
        ).first()

        val recipient = conversationWithRecipient.firstOrNull()?.user

        val latestMessage = messageDao.getLatestMessageInConversation(ConversationId(conversation.conversationId)).first()

        val status = oneOnOneStatus(conversation, latestMessage, recipient)
        val subStatus = when {
            // Without a resolvable recipient or recipient name, the highlight is dropped and the
            // sub-status is None.
            recipient == null -> ChatStateSubStatus.None
            else -> {
                val recipientName = userNameTitle.getShortTitle(recipient)
                when (recipientName) {
                    null -> ChatStateSubStatus.None
                    else -> highlightedSubStatus(highlight, recipientName)
                }
            }
        }
        return ChatState(status, subStatus)
    }

    /**
     * Exhaustive over HighlightSubStatusType. The highlighted flag is set to true here, while the
     * birthday and dormant checks elsewhere build the same classes with false.
     */
    private fun highlightedSubStatus(highlight: HighlightSubStatusType, recipientName: String) = when (highlight) {
        HighlightSubStatusType.DORMANT -> ChatStateSubStatus.OneOnOne.Dormant(
            name = recipientName,
            highlighted = true
        )

        HighlightSubStatusType.BIRTHDAY -> ChatStateSubStatus.OneOnOne.Celebrant(
            name = recipientName,
            highlighted = true
        )

        HighlightSubStatusType.REJOINED -> ChatStateSubStatus.OneOnOne.RejoiningUser(recipientName = recipientName)
    }

    /**
     * Branches are tried in order: blocked, deleted under either feature flag, approval needed, no
     * messages yet, last message received, then the states for a message the current user sent.
     */
    private suspend fun oneOnOneStatus(
        conversation: ConversationRoom,
        latestMessage: MessageWithSender?,
        recipient: UserRoom?
    ): ChatStateStatus.OneOnOne = when {
        // Blocking outranks every other condition, including deletion and pending approval.
        recipient?.isBlocked == true -> ChatStateStatus.OneOnOne.Blocked
        // Correct cases if this feature is enabled
        FeatureManager.deletedAccountsChatCellAndroid.get() && recipient?.isDeleted == true -> ChatStateStatus.OneOnOne.Deleted

        // Reached only when the first deleted-accounts flag is off or did not match. A deleted
        // recipient whose name counts as the deleted placeholder gets None, and others get
        // Deleted.
        FeatureManager.storylineEmptyWithArchiveDeletedUserAndroid.get() &&
            recipient?.isDeleted == true -> when {
            recipient.hasDeletedName(resourceProvider) -> ChatStateStatus.OneOnOne.None
            else -> ChatStateStatus.OneOnOne.Deleted
        }

        conversationApproval.needsApproval(conversation) -> ChatStateStatus.OneOnOne.NeedsApproval

        latestMessage == null -> when (recipient?.isRegistered == false) {
            false -> ChatStateStatus.OneOnOne.AddedUnregistered
            // With no messages yet, a video invite timestamp takes precedence over an SMS link
            // timestamp. Both pass through nonZeroInstant first, so a null result from it counts
            // as not sent.
            true -> {
                val videoInviteTime = conversation.inviteVideoSentAt?.let {
                    it.nonZeroInstant()
                }

                val inviteSMSTime = conversation.inviteLinkSentAt?.let {
                    it.nonZeroInstant()
                }

                when {
                    videoInviteTime != null -> {
                        ChatStateStatus.OneOnOne.VideoInviteSent(sentAt = videoInviteTime)
                    }

                    inviteSMSTime == null -> {
                        ChatStateStatus.OneOnOne.InviteNeeded
                    }

                    else -> when {
                        // The comparison is strict. An SMS invite with elapsedHours() of 5 gives
                        // VideoInviteNeeded, while 4 still gives InviteSent with its send time.
                        inviteSMSTime.elapsedHours() > 4 -> ChatStateStatus.OneOnOne.VideoInviteNeeded
                        else -> ChatStateStatus.OneOnOne.InviteSent(sentAt = inviteSMSTime)
                    }
                }
            }
        }

        // latestMessage is known non-null here because the previous branch handled null. A message
        // from anyone other than the current user counts as received.
        !latestMessage.sender.isCurrentUser(userManager) -> ChatStateStatus.OneOnOne.PoloReceived(
            latestMessage.message.createdAtInstant,
            latestMessage.message.isNotePolo
        )

        else -> {
            // The emoji lookup runs only when the emoji chat cell flag is on; otherwise
            // emojiHighlight stays null and the other states decide.
            val emojiHighlight = when (FeatureManager.emojiChatCellStatusAndroid.get()) {
                false -> null
                true -> getEmojiHighlight(latestMessage)
            }
            when {
                // For messages the current user sent, precedence is unseen emoji highlight, then
                // happy birthday message, then connect wave, then the watched or unwatched state.
                emojiHighlight != null -> ChatStateStatus.OneOnOne.Emoji(emojiHighlight)
                latestMessage.message.birthdayMessageType == BirthdayMessageType.HAPPY_BIRTHDAY -> {
                    ChatStateStatus.OneOnOne.BirthdayWishesSent(latestMessage.message.createdAtInstant)
                }

                latestMessage.message.waveMessageType == WaveMessageType.CONNECT_WAVE -> {
                    ChatStateStatus.OneOnOne.Waved(latestMessage.message.createdAtInstant)
                }

                else -> {
                    // Reads lastWatchedMessageAt of the first watcher of this message who is not
                    // the current user. A null list, no other watcher or a null field all give 0.
                    val otherLastWatched = conversationUserDao
                        .getConversationUsersLastWatchedForMessage(latestMessage.message.xid)
                        .first()
                        ?.filterNotNull()
                        ?.firstOrNull { !it.user.isCurrentUser(userManager) }
                        ?.conversationUser
                        ?.lastWatchedMessageAt ?: 0

                    when {
                        // Any positive lastWatchedMessageAt is treated as epoch seconds, and 0
                        // means nobody else has watched yet.
                        otherLastWatched > 0 -> ChatStateStatus.OneOnOne.PoloSentWatched(
                            watchedAt = Instant.ofEpochSecond(
                                otherLastWatched
                            )
                        )

                        else -> ChatStateStatus.OneOnOne.PoloSentUnWatched(
                            latestMessage.message.createdAtInstant
                        )
                    }
                }
            }
        }
    }

    /**
     * Same idea as oneOnOne for groups, but the watched state also names who watched, and the only
     * sub-status is a birthday one.
     */
    private suspend fun group(conversation: ConversationRoom): ChatState {
        // The member count is converted to Int before the checks below.
        val memberCount = conversationUserDao.countOfMembersInConversation(conversation.conversationId).toInt()
        val latestMessage = messageDao.getLatestMessageInConversation(ConversationId(conversation.conversationId)).first()
        val latestMessageSender = latestMessage?.sender
        val status = when {
            conversationApproval.needsApproval(conversation) -> ChatStateStatus.Group.NeedsApproval

            // A group with one member or none asks the user to add members before any message
            // state is looked at.
            memberCount <= 1 -> ChatStateStatus.Group.AddMembers

            // Both the message and its sender must be present; otherwise the row shows the plain
            // Chat status.
            latestMessage == null || latestMessageSender == null -> ChatStateStatus.Group.Chat

            // For a received message the sender's short title is shown, with an empty string when
            // no title exists.
            !latestMessage.sender.isCurrentUser(userManager) -> {
                ChatStateStatus.Group.PoloReceived(
                    userNameTitle.getShortTitle(latestMessageSender).orEmpty(),
                    latestMessage.message.createdAtInstant,
                    latestMessage.message.isNotePolo
                )
            }
            else -> {
                val emojiHighlight = when (FeatureManager.emojiChatCellStatusAndroid.get()) {
                    false -> null
                    true -> getEmojiHighlight(latestMessage)
                }

                // Like the one-on-one case, only the first non-current-user watcher of the latest
                // message is used, not every member.
                val latestWatcher = conversationUserDao
                    .getConversationUsersLastWatchedForMessage(latestMessage.message.xid)
                    .first()
                    ?.filterNotNull()
                    ?.firstOrNull { !it.user.isCurrentUser(userManager) }

                val conversationLastWatched = latestWatcher
                    ?.conversationUser
                    ?.lastWatchedMessageAt ?: 0

                when {
                    emojiHighlight != null -> ChatStateStatus.Group.Emoji(emojiHighlight)
                    // Watched needs both a positive timestamp and a watcher user; otherwise the
                    // state falls back to unwatched with the message creation time.
                    conversationLastWatched > 0 && latestWatcher?.user != null -> ChatStateStatus.Group.PoloSentWatched(
                        watcherName = userNameTitle.getShortTitle(latestWatcher.user).orEmpty(),
                        watchedAt = Instant.ofEpochSecond(conversationLastWatched)
                    )

                    else -> ChatStateStatus.Group.PoloSentUnWatched(latestMessage.message.createdAtInstant)
                }
            }
        }

        // Every message-based group status can show a birthday; approval and add-members never do.
        val subStatus = when (status) {
            is ChatStateStatus.Group.PoloReceived,
            is ChatStateStatus.Group.PoloSentWatched,
            is ChatStateStatus.Group.PoloSentUnWatched,
            is ChatStateStatus.Group.Emoji,
            ChatStateStatus.Group.Chat -> checkGroupBirthdayStatus(conversation) ?: ChatStateSubStatus.None

            ChatStateStatus.Group.NeedsApproval,
            ChatStateStatus.Group.AddMembers -> ChatStateSubStatus.None
        }

        return ChatState(status, subStatus)
    }

    /**
     * Status and sub-status are worked out separately here: the sub-status depends only on the
     * resume use cases, not on which status was chosen.
     */
    private suspend fun broadcast(conversation: ConversationRoom): ChatState {
        // The creator lookup is skipped when creatorXid is null. The creator is needed for the
        // invite texts and the viewer status.
        val broadcastCreator = conversation.creatorXid?.let {
            userDao.getByXid(it)
        }?.first()

        val status = when {
            // Approval, unfinished setup and new co-owner are checked before the join state, so a
            // pending-approval broadcast never shows its invite details.
            conversationApproval.needsApproval(conversation) -> ChatStateStatus.Broadcast.NeedsApproval
            broadcastResumeUseCases.shouldResume(conversation) -> ChatStateStatus.Broadcast.FinishSetup
            broadcastUserUseCases.isCurrentUserNewBroadcastCoowner(conversation) -> ChatStateStatus.Broadcast.NewCoOwner
            else -> when (conversation.joinState) {
                ConversationJoinState.BROADCAST_INVITED -> {
                    // The inviter is loaded only for direct invites. Missing users give null
                    // names, which are passed through as they are.
                    val invitedBy = conversation.invitedByXid?.let { userDao.getByXid(it) }?.first()
                    ChatStateStatus.Broadcast.Invited(
                        invitedByName = invitedBy?.let { userNameTitle.getShortTitle(it) },
                        ownerName = broadcastCreator?.let { userNameTitle.getShortTitle(it) },
                        isInvitedByOwner = conversation.creatorXid == conversation.invitedByXid
                    )
                }
                ConversationJoinState.BROADCAST_INVITED_INDIRECT -> {
                    ChatStateStatus.Broadcast.InvitedIndirect(
                        ownerName = broadcastCreator?.let { userNameTitle.getShortTitle(it) }
                    )
                }
                // A joined state, an unknown state and a missing state are all handled the same
                // way.
                ConversationJoinState.BROADCAST_JOINED,
                ConversationJoinState.UNKNOWN,
                null -> {
                    // The interaction is loaded before the role checks and is used only when the
                    // current user owns or co-owns the broadcast.
                    val significantInteraction =
                        broadcastInteractionUseCases.getMostSignificantNewInteractionInConversation(conversation)
                    when {
                        // An owner or co-owner with no significant new interaction falls through
                        // to the viewer check and then to plain Joined.
                        broadcastUserUseCases.isCurrentUserBroadcastOwnerOrCoowner(conversation) && significantInteraction != null -> {
                            ChatStateStatus.Broadcast.JoinedAsOwnerOrCoowner(
                                mostRecentInteraction = significantInteraction
                            )
                        }

                        // Viewers or invitees see the creator's name only when the creator row was
                        // found; otherwise they get Joined.
                        broadcastUserUseCases.isCurrentUserBroadcastViewerOrInvitee(conversation) && broadcastCreator != null -> {
                            ChatStateStatus.Broadcast.JoinedAsViewerOrInvitee(creator = userNameTitle.getShortTitle(broadcastCreator).orEmpty())
                        }

                        else -> ChatStateStatus.Broadcast.Joined
                    }
                }
            }
        }

        // Resuming at the intro message is checked before resuming at invite members, so the intro
        // wins when both apply.
        val subStatus = when {
            broadcastResumeUseCases.shouldResumeAtIntroMessage(conversation) -> {
                ChatStateSubStatus.Broadcast.BroadcastIntro
            }

            broadcastResumeUseCases.shouldResumeAtInviteMembers(conversation) -> {
                ChatStateSubStatus.Broadcast.BroadcastInvite
            }

            else -> {
                ChatStateSubStatus.None
            }
        }

        return ChatState(status, subStatus)
    }

    /**
     * Picks the sub-status that goes with a Transcribed status. Without a highlight or a recipient
     * it reuses the normal group or one-on-one sub-status logic; otherwise it uses the highlight.
     */
    private suspend fun subStatusForStatusWithText(
        conversation: ConversationRoom,
        highlight: HighlightSubStatusType?,
        convoType: ConversationType
    ): ChatStateSubStatus {
        val currentUser = getCurrentUser(userManager)
        val currentUserId = currentUser?.id
        // Same recipient lookup as oneOnOne: members minus the current user, first row.
        val conversationWithRecipient = conversationUserDao.getConversationUsersWithUsers(
            conversation.conversationId,
            listOfNotNull(currentUserId?.toLong())
        ).first()

        val recipient = conversationWithRecipient.firstOrNull()?.user

        return when {
            highlight == null || recipient == null -> when {
                // Groups only ever get the birthday sub-status on this path; the dormant check is
                // not used for them.
                convoType.isGroup -> {
                    // GC, show a birthday always
                    checkGroupBirthdayStatus(conversation) ?: ChatStateSubStatus.None
                }
                convoType.isOneOnOne -> {
                    val latestMessage = messageDao.getLatestMessageInConversation(ConversationId(conversation.conversationId)).first()
                    // Compares the latest sender's userId with the current user's id. A missing
                    // latest message gives null on the left, so it counts as received unless the
                    // current user id is also null.
                    when (latestMessage?.sender?.userId == currentUserId?.toLong()) {
                        false -> subStatusForReceivedOneOnOneMessage(
                            latestMessage,
                            recipient,
                            conversation
                        )
                        true -> subStatusForSentOneOnOneMessage(conversation)
                    }
                }
                else -> {
                    // Unknown, guard
                    ChatStateSubStatus.None
                }
            }
            else -> highlightedSubStatus(highlight, userNameTitle.getShortTitle(recipient).orEmpty())
        }
    }

    /**
     * Returns null when there is no unread message with a text preview, or when its preview is
     * null. forConversation then uses the type-based builders instead.
     */
    private suspend fun chatStateWithTranscriptionOrNotes(
        conversation: ConversationRoom,
        highlight: HighlightSubStatusType?
    ): ChatState? {
        val earliestUnreadMessageWithTextPreview = conversation.getEarliestUnreadMessageWithTextPreview()
            ?: return null
        val textPreview = earliestUnreadMessageWithTextPreview.textPreview
            ?: return null
        val type = conversationTypeResolver.resolve(conversation)
        val status = statusWithTextPreview(
            textPreview,
            earliestUnreadMessageWithTextPreview.sender,
            earliestUnreadMessageWithTextPreview.createdAt,
            type
        )
        // The sub-status is computed independently of the transcription text and still gets the
        // highlight.
        val subStatus = subStatusForStatusWithText(conversation, highlight, type)
        return ChatState(status, subStatus)
    }

    /**
     * In conversations with many users the sender's short title is added before the text.
     * Truncation happens after that, so the prefix counts toward the 100 characters. For example,
     * title T and content "hi\nthere" give "T: hi there".
     */
    private suspend fun statusWithTextPreview(
        content: String,
        sender: MessageSenderRoom?,
        createdAt: Instant?,
        convoType: ConversationType
    ): ChatStateStatus.Transcribed = ChatStateStatus.Transcribed(
        transcription = when {
            // If the short title is null, string templating inserts the text "null" before the
            // colon.
            convoType.hasManyUsers && sender != null -> "${userNameTitle.getShortTitle(sender)}: $content"
            else -> content
        }.take(100).replace("\n", " "),
        timestamp = createdAt ?: Instant.EPOCH
    )

    /**
     * A thin extension that wraps the conversation id for the DAO call.
     */
    private suspend fun ConversationRoom.getEarliestUnreadMessageWithTextPreview(): MessageWithTextPreviewRoom? {
        return conversationDao.getEarliestUnreadMessageWithTextPreview(ConversationId(conversationId))
    }

    /**
     * Takes the first other participant with a birthday today. It returns null when there is none,
     * or when that user already has a non-zero count of birthday messages, so the celebrant prompt
     * disappears once they have been wished.
     */
    private suspend fun checkOneOnOneBirthdayStatus(conversation: ConversationRoom): ChatStateSubStatus.OneOnOne? {
        conversation.isOneOnOne
        val birthdayUser = getOthersWithBirthdayToday(conversation).firstOrNull()
        return when {
            birthdayUser == null -> {
                null
            }

            // Only the first birthday user is checked; a second user celebrating the same day is
            // not considered even if the first was already wished.
            suggestedFriendsDao.countOfBirthdayMessages(birthdayUser.userId).toInt() != 0 ->
                null

            else -> {

                ChatStateSubStatus.OneOnOne.Celebrant(
                    userNameTitle.getShortTitle(birthdayUser).orEmpty(),
                    highlighted = false
                )
            }
        }
    }

    /**
     * Returns a group celebrant sub-status for the first birthday user picked by
     * getUserWithBirthday, or null.
     */
    private suspend fun checkGroupBirthdayStatus(conversation: ConversationRoom): ChatStateSubStatus? {
        conversation.isGroup
        getUserWithBirthday(conversation)?.let { userWithBirthday ->
            return ChatStateSubStatus.Group.Celebrant(userNameTitle.getShortTitle(userWithBirthday).orEmpty())
        }
        return null
    }

    /**
     * For a group, each birthday user is checked against their active one-on-one with the current
     * user. The user qualifies if no such one-on-one exists or it has zero messages. For other
     * types the conversation itself is counted. mapNotNull runs over the whole list before
     * firstOrNull, so every birthday user costs a query.
     */
    private suspend fun getUserWithBirthday(conversation: ConversationRoom): UserRoom? {
        return getOthersWithBirthdayToday(conversation).mapNotNull { birthdayUser ->
            // For 1:1 it's the conversation itself
            // for groups we want to look for a 1:1
            val oneOnOne = when (conversationTypeResolver.resolve(conversation)) {
                // A group conversation is looked up by the birthday user's id; every other type
                // reuses the given conversation.
                ConversationType.GROUP -> conversationDao.getActiveOneOneOneWithRecipient(birthdayUser.userId).first()
                else -> conversation
            }

            when {
                oneOnOne == null -> {
                    birthdayUser
                }

                // we only want to return the user if they have exactly zero messages with us
                messageDao.countMessagesInConversation(oneOnOne.conversationId).first().toInt() == 0 ->
                    birthdayUser

                else -> null
            }
        }
            .firstOrNull()
    }

    /**
     * Gives an empty list when there is no current user or the DAO emits null, and null entries
     * are dropped from the list.
     */
    private suspend fun getOthersWithBirthdayToday(conversation: ConversationRoom): List<UserRoom> = getCurrentUser(userManager)?.xid?.let { xid ->
        conversationUserDao.getOthersWithBirthdayToday(conversation, xid).first()?.filterNotNull()
    }
        ?: emptyList()

    /**
     * Not dormant gives null, so callers move on. Dormant with a recipient gives a Dormant
     * sub-status that is not highlighted. Dormant without a current user or recipient gives None,
     * which still ends the caller's elvis chain.
     */
    private suspend fun checkHighlightSubstatus(conversation: ConversationRoom): ChatStateSubStatus? {
        if (!conversationPushHighlightChatStates.isDormant(conversation)) return null
        return getCurrentUser(userManager)?.let {
            conversationUserDao.getRecipientForOneOnOne(conversation.conversationId, it.id.toLong()).firstOrNull()
        }?.let {
            ChatStateSubStatus.OneOnOne.Dormant(
                name = userNameTitle.getShortTitle(it.user).orEmpty(),
                highlighted = false
            )
        }
            ?: ChatStateSubStatus.None
    }

    /**
     * ChronoUnit.HOURS.between counts only whole hours, so 47 hours 59 minutes counts as 47 and
     * fails a 48-hour check. A date in the future gives a negative count.
     */
    private fun isGreaterOrEqualToNHoursAgoFromNow(hours: Int, date: Instant): Boolean = ChronoUnit.HOURS.between(date, Instant.now()) >= hours

    /**
     * Returns null if the message or its conversation id is null; otherwise it asks the repository
     * for that conversation's latest unseen emoji highlight.
     */
    private suspend fun getEmojiHighlight(latestMessage: MessageWithSender?): EmojiHighlight? {
        return latestMessage?.message?.conversationId?.let { conversationId ->
            emojiHighlightRepository.getLatestUnseenEmojiHighlightFromConversation(
                conversationId
            )
        }
    }
}
