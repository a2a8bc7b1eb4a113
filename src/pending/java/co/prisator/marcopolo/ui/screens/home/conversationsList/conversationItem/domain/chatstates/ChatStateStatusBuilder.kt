/*
 * Turns one home-list conversation row into a single ChatStateStatus that tells the cell what
 * state to show. build picks a branch by conversation kind: an unread transcription first (when
 * the preview flag is on), then group, then broadcast, then test bot, and otherwise one-on-one.
 * Each private builder is an ordered when, so the first matching branch wins and branch order sets
 * priority. The class holds no mutable state; it only reads the conversation row, injected
 * collaborators and static feature flags.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.elapsedHours
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserManager
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemFullInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.TranscribedMessageRoomV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastInteractionUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastResumeUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastUserUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus.Broadcast
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus.Group
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus.OneOnOne
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus.Transcribed
import co.prisator.marcopolo.utils.nonZeroInstant
import com.prisator.experiments.HomeScreenFeatureManager

class ChatStateStatusBuilder
    constructor(
        private val resourceProvider: ResourceProviderIntf,
        private val conversationApproval: ConversationApproval,
        private val userManager: UserManager,
        private val userTitleBuilder: UserTitleBuilder,
        private val broadcastResumeUseCases: BroadcastResumeUseCases,
        private val broadcastInteractionUseCases: BroadcastInteractionUseCases,
        private val broadcastUserUseCases: BroadcastUserUseCases,
        private val testBotDataSource: TestBotDataSource,
        private val featureManager: HomeScreenFeatureManager,
    ) {
        // Groups are checked before broadcasts, so a row for which both isGroup and isBroadcast
        // held would be given a Group status.
        suspend fun build(item: ConversationItemFullInfoRoom): ChatStateStatus =
            when {
                // If there is a non read transcription should be rendered no matter what type of conversation is
                featureManager.enablePreviewTranscripts && item.nonReadTranscription != null -> {
                    transcribed(item, item.nonReadTranscription!!)
                }
                item.isGroup() -> group(item)
                item.isBroadcast() -> broadcast(item)
                else -> {
                    // Rows that are neither group nor broadcast land here. A test bot conversation
                    // gets the fixed TestBot status and never reaches the one-on-one rules.
                    if (!testBotDataSource.isTestBot(item.conversationId)) {
                        oneOnOne(item)
                    } else {
                        ChatStateStatus.TestBot
                    }
                }
            }

        private suspend fun transcribed(
            item: ConversationItemFullInfoRoom,
            transcribedMessage: TranscribedMessageRoomV2,
        ): Transcribed {
            // The sender's short title is prefixed only when the conversation is not one-on-one
            // and a sender exists. For example, sender title "Ann" and text "hi" give "Ann: hi",
            // while a one-on-one keeps just "hi".
            val previewText =
                if (!item.isOneOnOne(testBotDataSource) && transcribedMessage.sender != null) {
                    "${userTitleBuilder.getShortTitle(transcribedMessage.sender!!)}: ${transcribedMessage.text}"
                } else {
                    transcribedMessage.text
                }

            // The cut to 100 characters happens before newlines become spaces, and the prefix
            // counts toward it. "Ann: " uses 5 of the 100, and since each swap keeps the length,
            // the result never exceeds 100 characters.
            return Transcribed(
                previewText.take(100).replace("\n", " "),
                transcribedMessage.createdAt,
            )
        }

        // Priority runs deleted user, approval, latest message, invite state for unregistered
        // recipients, and finally AddedUnregistered.
        private fun oneOnOne(item: ConversationItemFullInfoRoom): OneOnOne {
            val message = item.latestMessage

            return when {
                // With deletedAccountsChatCellAndroid on, a deleted user always shows Deleted,
                // ahead of approval and messages. The second flag is consulted only when this one
                // is off.
                FeatureManager.deletedAccountsChatCellAndroid.get() && item.isUserDeleted() -> OneOnOne.Deleted
                FeatureManager.storylineEmptyWithArchiveDeletedUserAndroid.get() && item.isUserDeleted() -> {
                    // hasDeletedName must be exactly true to give None, so a null recipient falls
                    // to Deleted.
                    if (item.recipient?.hasDeletedName(resourceProvider) == true) {
                        OneOnOne.None
                    } else {
                        OneOnOne.Deleted
                    }
                }
                // Approval outranks any message, so an unapproved chat with messages still shows
                // NeedsApproval.
                conversationApproval.needsApproval(item.conversation) -> OneOnOne.NeedsApproval
                message != null -> {
                    when {
                        // Birthday and wave results exist only under
                        // retention2023FindFriendsAndroid. Without it, own messages split only on
                        // whether a watcher has a watchedAt.
                        message.isFromCurrentUser(userManager) ->
                            when {
                                FeatureManager.retention2023FindFriendsAndroid.get() && message.isBirthdayMessage() ->
                                    OneOnOne.BirthdayWishesSent(message.createdAt)

                                FeatureManager.retention2023FindFriendsAndroid.get() && message.isWaveMessage() ->
                                    OneOnOne.Waved(message.createdAt)

                                // The watched status carries the watch time, while the unwatched
                                // one carries the message's creation time.
                                message.watcher?.watchedAt != null ->
                                    OneOnOne.PoloSentWatched(message.watcher!!.watchedAt)
                                else -> OneOnOne.PoloSentUnWatched(message.createdAt)
                            }

                        else -> OneOnOne.PoloReceived(message.createdAt)
                    }
                }
                // This branch is reached only when there is no latest message. A null recipient
                // gives null, which is not equal to false, so it goes to AddedUnregistered rather
                // than the invite logic.
                item.recipient?.isUserRegistered() == false -> {
                    val videoInviteCreatedAt =
                        item.recipient?.inviteVideoSentAt?.let {
                            // Each send time goes through nonZeroInstant, and a null result counts
                            // the same as no invite being sent.
                            it.nonZeroInstant()
                        }
                    val linkInviteCreatedAt =
                        item.recipient?.inviteLinkSentAt?.let {
                            it.nonZeroInstant()
                        }

                    when {
                        // A video invite wins over any link invite.
                        videoInviteCreatedAt != null -> OneOnOne.VideoInviteSent(videoInviteCreatedAt)

                        linkInviteCreatedAt == null -> OneOnOne.InviteNeeded

                        // A link invite older than 4 elapsed hours asks for a video invite. For
                        // example, 5 hours gives VideoInviteNeeded, while 3 or exactly 4 hours
                        // gives InviteSent.
                        linkInviteCreatedAt.elapsedHours() > 4 -> OneOnOne.VideoInviteNeeded

                        else -> OneOnOne.InviteSent(linkInviteCreatedAt)
                    }
                }
                else -> OneOnOne.AddedUnregistered
            }
        }

        // Order is approval, then no other members, then no message at all (Chat), then own versus
        // received message.
        private suspend fun group(item: ConversationItemFullInfoRoom): Group {
            val message = item.latestMessage

            return when {
                conversationApproval.needsApproval(item.conversation) -> Group.NeedsApproval
                // This check comes before the message, so a group whose other members are all gone
                // shows AddMembers even if it has history.
                item.conversation.notCurrentUserMembers == 0 -> Group.AddMembers
                message == null -> Group.Chat

                // An own message that someone watched shows the watcher's title with handle and
                // the watch time. If it was not watched, it shows the send time.
                message.isFromCurrentUser(userManager) ->
                    message.watcher?.watchedAt?.let {
                        Group.PoloSentWatched(
                            userTitleBuilder.build(message.watcher!!, true),
                            message.watcher?.watchedAt,
                        )
                    } ?: Group.PoloSentUnWatched(message.createdAt)
                else ->
                    Group.PoloReceived(
                        userTitleBuilder.build(message.sender, withHandle = true),
                        message.createdAt,
                    )
            }
        }

        // Approval, unfinished setup and new co-ownership each outrank the join state, in that
        // order.
        private suspend fun broadcast(item: ConversationItemFullInfoRoom): Broadcast =
            when {
                conversationApproval.needsApproval(item.conversation) -> Broadcast.NeedsApproval

                broadcastResumeUseCases.shouldResume(item.conversation) -> Broadcast.FinishSetup

                broadcastUserUseCases.isCurrentUserNewBroadcastCoowner(item.conversation) -> Broadcast.NewCoOwner

                else ->
                    when (item.conversation.joinState) {
                        // An unknown or missing join state is handled the same as joined.
                        ConversationJoinState.BROADCAST_JOINED,
                        ConversationJoinState.UNKNOWN,
                        null,
                        -> {
                            val interaction =
                                broadcastInteractionUseCases
                                    .getMostSignificantNewInteractionInConversation(
                                        item.conversation
                                    )
                            // An owner or co-owner gets a result only when there is a new
                            // interaction, and a viewer or invitee only when the creator has a
                            // non-null xid. Every other case yields null, and the elvis returns
                            // Joined straight from the function.
                            when {
                                broadcastUserUseCases
                                    .isCurrentUserBroadcastOwnerOrCoowner(item.conversation) && interaction != null ->
                                    Broadcast.JoinedAsOwnerOrCoowner(interaction)
                                // The creator is re-read with !! inside let, which runs only after
                                // the creator and its xid were found non-null.
                                broadcastUserUseCases
                                    .isCurrentUserBroadcastViewerOrInvitee(item.conversation) ->
                                    item.broadcastCreator
                                        ?.xid
                                        ?.let {
                                            Broadcast.JoinedAsViewerOrInvitee(
                                                userTitleBuilder.getShortTitle(
                                                    item.broadcastCreator!!
                                                )
                                            )
                                        }

                                else -> null
                            }
                                ?: return Broadcast.Joined
                        }

                        // Both inviter and creator are required, and if either is missing the
                        // status is None. The invite counts as direct from the creator when both
                        // xids are equal.
                        ConversationJoinState.BROADCAST_INVITED -> {
                            val inviter = item.broadcastInviter ?: return Broadcast.None
                            val creator = item.broadcastCreator ?: return Broadcast.None
                            Broadcast.Invited(
                                inviterNickname = userTitleBuilder.getShortTitle(inviter),
                                creatorNickname = userTitleBuilder.getShortTitle(creator),
                                isViaCreatorDirectly = inviter.xid == creator.xid,
                            )
                        }

                        // An indirect invite needs only the creator's name, and with no creator
                        // the function returns None.
                        ConversationJoinState.BROADCAST_INVITED_INDIRECT ->
                            Broadcast.InvitedIndirect(
                                ownerName =
                                    item.broadcastCreator
                                        ?.let { userTitleBuilder.getShortTitle(it) }
                                        ?: return Broadcast.None
                            )
                    }
            }
    }
