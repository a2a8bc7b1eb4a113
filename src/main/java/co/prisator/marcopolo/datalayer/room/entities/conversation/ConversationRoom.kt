/*
 * Extension properties that link a Conversation model to its Room entity flow and classify that
 * entity as one-on-one, group, broadcast or test bot.
 */
package co.prisator.marcopolo.datalayer.room.entities.conversation

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.ConversationType
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Retrieve the ConversationRoom for this Conversation from Room.
 */
val Conversation.roomEntity: Flow<ConversationRoom?>
    get() = RoomStack.database.conversationDao.getById(this.id.toLong())

val ConversationRoom.isOneOnOne: Boolean
    get() = !isGroup && !isBroadcast

/**
 * If no test-bot id is stored, the default -1 is compared, so ordinary ids never match.
 */
val ConversationRoom.isTestBot: Boolean
    get() = conversationId == Preferences.getInstance().getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong()

val ConversationRoom.conversationType: ConversationType
    get() = when {
        // Order matters here: broadcast wins over group, and the test-bot check is reached only
        // for rows that are neither group nor broadcast.
        isBroadcast -> ConversationType.BROADCAST
        isGroup -> ConversationType.GROUP
        isTestBot -> ConversationType.TESTBOT
        else -> ConversationType.ONE_ON_ONE
    }
