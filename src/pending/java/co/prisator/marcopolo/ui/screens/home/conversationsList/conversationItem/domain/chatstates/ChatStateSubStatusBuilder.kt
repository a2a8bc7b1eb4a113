/*
 * Chooses the secondary status shown under a conversation's chat state. It can yield a celebrant
 * title, a catch-up or dormant prompt, a broadcast resume step, a video invite hint, or None.
 * build dispatches on the ChatStateStatus variant. One-on-one paths chain nullable checks with the
 * elvis operator, so the first non-null result wins, in the order catch-up, birthday, dormant.
 * Display titles come from UserTitleBuilder, and the birthday and dormant checks read the injected
 * Clock.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.didElapsed
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserManager
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemFullInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastResumeUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1.ConversationPushHighlightChatStates
import java.time.Clock
import java.time.temporal.ChronoUnit

class ChatStateSubStatusBuilder(
    private val userTitleBuilder: UserTitleBuilder,
    private val broadcastResumeUseCases: BroadcastResumeUseCases,
    private val dormantState: ConversationPushHighlightChatStates,
    private val userManager: UserManager,
    private val testBotDataSource: TestBotDataSource,
    private val clock: Clock,
) : LogProducer {
    suspend fun build(
        item: ConversationItemFullInfoRoom,
        status: ChatStateStatus
    ): ChatStateSubStatus {
        // The when covers every ChatStateStatus variant, and a TestBot chat never gets a
        // sub-status.
        return when (status) {
            is ChatStateStatus.Transcribed -> transcribed(item)
            is ChatStateStatus.OneOnOne -> oneOnOne(item, status)
            is ChatStateStatus.Group -> groups(item, status)
            is ChatStateStatus.Broadcast -> broadcast(item)
            is ChatStateStatus.TestBot -> ChatStateSubStatus.None
        }
    }

    private suspend fun transcribed(item: ConversationItemFullInfoRoom): ChatStateSubStatus {
        // Groups are handled before the latest message is looked at, so a transcribed group can
        // only show a celebrant or None.
        if (item.isGroup) {
            return checkForGroupCelebrant(item)
        }
        val lastMessage = item.latestMessage ?: return ChatStateSubStatus.None
        // The sender of the latest message picks the chain, and only the received-message chain
        // includes the catch-up check.
        return if (item.isOneOnOne(testBotDataSource)) {
            if (lastMessage.isFromCurrentUser(userManager)) {
                checkSendLastOneOnOneMessage(item)
            } else {
                checkReceivedLastOneOnOneMessage(item)
            }
        } else {
            ChatStateSubStatus.None
        }
    }

    private suspend fun oneOnOne(
        item: ConversationItemFullInfoRoom,
        status: ChatStateStatus.OneOnOne,
    ): ChatStateSubStatus =
        when (status) {
            is ChatStateStatus.OneOnOne.BirthdayWishesSent,
            is ChatStateStatus.OneOnOne.Waved,
            is ChatStateStatus.OneOnOne.NeedsApproval,
            is ChatStateStatus.OneOnOne.Deleted,
            is ChatStateStatus.OneOnOne.None -> ChatStateSubStatus.None
            // These sent-side states reuse the same chain as a transcribed one-on-one whose latest
            // message is the user's own.
            ChatStateStatus.OneOnOne.AddedUnregistered,
            is ChatStateStatus.OneOnOne.PoloSentUnWatched,
            is ChatStateStatus.OneOnOne.PoloSentWatched -> checkSendLastOneOnOneMessage(item)
            is ChatStateStatus.OneOnOne.PoloReceived -> checkReceivedLastOneOnOneMessage(item)
            // This state maps straight across without inspecting the conversation item.
            ChatStateStatus.OneOnOne.VideoInviteNeeded -> ChatStateSubStatus.OneOnOne.VideoInviteNeeded
            ChatStateStatus.OneOnOne.InviteNeeded,
            is ChatStateStatus.OneOnOne.InviteSent,
            is ChatStateStatus.OneOnOne.VideoInviteSent -> ChatStateSubStatus.None
        }

    private suspend fun groups(
        item: ConversationItemFullInfoRoom,
        status: ChatStateStatus.Group,
    ): ChatStateSubStatus =
        when (status) {
            is ChatStateStatus.Group.Chat,
            is ChatStateStatus.Group.PoloSentWatched,
            is ChatStateStatus.Group.PoloSentUnWatched,
            is ChatStateStatus.Group.PoloReceived -> checkForGroupCelebrant(item)

            is ChatStateStatus.Group.AddMembers,
            is ChatStateStatus.Group.NeedsApproval -> ChatStateSubStatus.None
        }

    private suspend fun broadcast(item: ConversationItemFullInfoRoom): ChatStateSubStatus {
        // Intro is checked before invite, so a conversation that qualifies for both resumes at the
        // intro.
        if (broadcastResumeUseCases.shouldResumeAtIntroMessage(item.conversation)) {
            return ChatStateSubStatus.Broadcast.BroadcastIntro
        }
        if (broadcastResumeUseCases.shouldResumeAtInviteMembers(item.conversation)) {
            return ChatStateSubStatus.Broadcast.BroadcastInvite
        }
        return ChatStateSubStatus.None
    }

    private suspend fun checkOneOnOneBirthdayStatus(item: ConversationItemFullInfoRoom): ChatStateSubStatus.OneOnOne? {
        val recipient = item.recipient ?: return null
        if (!item.isRecipientCelebrant(clock)) return null
        // The birthday prompt shows only while no happy-birthday messages have been sent to the
        // recipient. Once the count is nonzero, returning null lets the caller fall through to the
        // dormant check.
        if (item.happyBirthdaysSendToRecipient == 0) {
            val title = userTitleBuilder.getShortTitle(recipient)
            return ChatStateSubStatus.OneOnOne.Celebrant(title, false)
        }
        return null
    }

    private suspend fun checkForGroupCelebrant(item: ConversationItemFullInfoRoom): ChatStateSubStatus {
        // A group without a celebrant gets None; no dormant or catch-up check exists for groups.
        val celebrant = item.groupCelebrant ?: return ChatStateSubStatus.None
        val title = userTitleBuilder.getShortTitle(celebrant)
        return ChatStateSubStatus.Group.Celebrant(title)
    }

    /**
     * For example, an unviewed message received 50 hours ago yields CatchUp even on the
     * recipient's birthday. A viewed one falls to the birthday check, then the dormant check, then
     * None.
     */
    private suspend fun checkReceivedLastOneOnOneMessage(item: ConversationItemFullInfoRoom): ChatStateSubStatus =
        item.userToCatchUp()?.let { ChatStateSubStatus.OneOnOne.CatchUp(it) }
            ?: checkOneOnOneBirthdayStatus(item) ?: checkForDormant(item) ?: ChatStateSubStatus.None

    private suspend fun checkSendLastOneOnOneMessage(item: ConversationItemFullInfoRoom): ChatStateSubStatus =
        checkOneOnOneBirthdayStatus(item) ?: checkForDormant(item) ?: ChatStateSubStatus.None

    private suspend fun checkForDormant(item: ConversationItemFullInfoRoom): ChatStateSubStatus.OneOnOne.Dormant? {
        val lastMessage = item.latestMessage ?: return null
        val elapsedDays = lastMessage.elapsedDaysFromCreation(clock)
        val recipient = item.recipient ?: return null
        // Returning null rather than None keeps the callers' elvis chain going until it reaches
        // its final None.
        if (!dormantState.isDormant(elapsedDays, item.messagesInConversation, item.uniqueMessageSendersInConversation)) return null
        val title = userTitleBuilder.getShortTitle(recipient)
        return ChatStateSubStatus.OneOnOne.Dormant(title, false)
    }

    // Title of the recipient when the latest message is unviewed and older than 48 hours
    @Suppress("MagicNumber")
    private suspend fun ConversationItemFullInfoRoom.userToCatchUp(): String? {
        // A missing latest message, receipt time or recipient ends the check with null, so the
        // caller moves on to the birthday check.
        val lastMessage = latestMessage ?: return null
        val receivedAt = lastMessage.receivedAt ?: return null
        val recipient = recipient ?: return null

        if (lastMessage.isViewed) return null
        // Unlike the birthday and dormant checks, this age test does not read the injected clock.
        if (receivedAt.didElapsed(48, ChronoUnit.HOURS)) {
            return userTitleBuilder.getShortTitle(recipient)
        }
        return null
    }
}
