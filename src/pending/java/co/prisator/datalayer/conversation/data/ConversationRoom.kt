package co.prisator.datalayer.conversation.data

/**
 * Same rule as IS_1_ON_1: neither group nor broadcast.
 */
fun ConversationRoom.isOneOnOne() = !isGroup && !isBroadcast
