/*
 * Holds the message mention table name, compiled into the class MessageMentionRoomKt.
 */
@file:JvmName("MessageMentionRoomKt")

package co.prisator.datalayer.mention

const val TABLE_NAME_MESSAGE_MENTION = "message_mention"
