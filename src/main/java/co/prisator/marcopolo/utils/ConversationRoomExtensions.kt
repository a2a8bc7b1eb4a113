/*
 * Marks a conversation room as the test bot when its id matches a stored preference.
 */
package co.prisator.marcopolo.utils

import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationRoom

val ConversationRoom.isTestBot: Boolean
    get() = conversationId == Preferences.getInstance().getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong()
