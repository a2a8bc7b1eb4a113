package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.Embedded
import androidx.room.Ignore
import co.prisator.datalayer.user.TestBotDataSource

/**
 * @param conversation Basic quick info about the conversation
 * @param recipient For 1-1, who [conversation] is with.
 */
data class ConversationItemQuickInfoRoom(
    @Embedded
    val conversation: ConversationInfoRoom,
    @Embedded
    val recipient: RecipientInfoRoom? = null,
) {
    /**
     * Both flags are computed once at construction and are excluded from Room's column mapping.
     */
    @Ignore
    val isBroadcast = conversation.isBroadcast

    @Ignore
    val isGroup = conversation.isGroup

    /**
     * One-on-one means not broadcast, not group, and not a test bot conversation.
     */
    fun isOneOnOne(testBotDataSource: TestBotDataSource) =
        !isBroadcast && !isGroup && !testBotDataSource.isTestBot(conversation.conversationId)
}
