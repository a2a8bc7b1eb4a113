/*
 * Describes one conversation-list row that Room fills from a single query. The row holds the
 * conversation plus an optional embedded recipient, transcription, latest message, broadcast
 * creator and inviter, and group celebrant, along with three counts. It also has derived flags and
 * a display title computed from these parts.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import co.prisator.datalayer.user.TestBotDataSource
import java.time.Clock
import java.time.MonthDay

data class ConversationItemFullInfoRoom(
    @Embedded val conversation: ConversationInfoRoom,
    @Embedded val recipient: RecipientInfoRoom? = null,
    @Embedded val nonReadTranscription: TranscribedMessageRoomV2? = null,
    @Embedded val latestMessage: LatestMessageRoom? = null,
    @Embedded val broadcastCreator: BroadcastCreatorRoom? = null,
    @Embedded val broadcastInviter: BroadcastInviterRoom? = null,
    @Embedded val groupCelebrant: GroupCelebrant? = null,
    @ColumnInfo(name = "_happyBirthdaysSendToRecipient") val happyBirthdaysSendToRecipient: Int,
    @ColumnInfo(name = "_messagesInConversation") val messagesInConversation: Int,
    @ColumnInfo(name = "_uniqueSendersInConversation") val uniqueMessageSendersInConversation: Int
) {
    @Ignore
    val conversationId: Long = conversation.conversationId

    @Ignore
    val isBroadcast: Boolean = conversation.isBroadcast

    @Ignore
    val isGroup: Boolean = conversation.isGroup

    /**
     * A conversation that is neither a broadcast nor a group is still not 1-on-1 when its id
     * belongs to a test bot.
     */
    @Ignore
    fun isOneOnOne(testBotDataSource: TestBotDataSource) =
        !conversation.isBroadcast && !conversation.isGroup && !testBotDataSource.isTestBot(conversationId)

    /**
     * Compares only the month and day in the clock's zone; with no recipient the left side is null
     * and the result is false.
     */
    fun isRecipientCelebrant(clock: Clock = Clock.systemDefaultZone()): Boolean = recipient?.recipientBirthday == MonthDay.now(clock)

    /**
     * False when there is no recipient.
     */
    @Ignore
    val isUserDeleted: Boolean = recipient != null && recipient.isDeleted

    /**
     * Groups and broadcasts use their title; other conversations join the recipient's first and
     * last name with one space.
     */
    val simpleTitle: String
        get() = when {
            isGroup || isBroadcast -> conversation.groupOrBroadcastTitle.toString()
            else -> "${recipient?.firstName} ${recipient?.lastName}"
        }
}
